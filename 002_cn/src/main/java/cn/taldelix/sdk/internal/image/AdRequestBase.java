package cn.taldelix.sdk.internal.image;

import android.content.Context;

import cn.taldelix.sdk.internal.AdLog;
import cn.taldelix.sdk.internal.admodel.AdViewFactory;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A GET through the SDK's Volley queue: the answer's body reaches onSuccess; a failure reaches
 * onFailure with the error's body as text (null when there is none).
 */
public abstract class AdRequestBase {
	private final Context context;

	public AdRequestBase(Context context) {
		this.context = context;
		AdViewFactory.init(context);
	}

	protected final void request(String tag, String url) {
		AdLog.warn("AdRequest", (tag == null ? "" : tag + " ") + url);
		ByteArrayRequest request = new ByteArrayRequest(url, new Response.Listener<byte[]>() {
			@Override
			public void onResponse(byte[] data) {
				onSuccess(data);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onFailure(error, error.networkResponse == null || error.networkResponse.data == null ? null
						: new String(error.networkResponse.data));
			}
		});
		request.setTag(this);
		AdViewFactory.getRequestQueue().add(request);
	}

	/** Drops the answers of this object's requests still under way. */
	public void cancel() {
		AdViewFactory.getRequestQueue().cancelAll(this);
	}

	public abstract void onSuccess(byte[] data);

	public abstract void onFailure(VolleyError error, String body);
}
