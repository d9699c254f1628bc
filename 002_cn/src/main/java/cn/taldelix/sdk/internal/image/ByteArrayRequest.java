/*
 * A Volley GET request that delivers the raw response body as a byte array, with a cache entry
 * parsed from the response headers. The listener is dropped on finish or on cancel, so any
 * response delivered after either is discarded.
 */
package cn.taldelix.sdk.internal.image;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ByteArrayRequest extends Request {
	/**
	 * The listener that will be notified of responses that complete.
	 */
	private Response.Listener<byte[]> mListener;

	public ByteArrayRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.mListener = listener;
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		mListener = null;
	}

	@Override
	public void cancel() {
		super.cancel();
		mListener = null;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		// The body passes through unparsed, so this request cannot fail at parse time.
		return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(Object response) {
		// Null after finish or cancel, in which case nothing is delivered.
		if (mListener != null) {
			mListener.onResponse((byte[]) response);
		}
	}
}
