package cn.taldelix.sdk.internal.image;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView.ScaleType;

import cn.taldelix.sdk.internal.AdLoadListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;

import java.io.ByteArrayOutputStream;

/**
 * Each request answers the listener it was made with; the base loader batches the listeners of
 * one URL.
 */
public final class CachedImageLoader extends ImageLoader {
	private final BitmapLruCache imageCache;

	public CachedImageLoader(RequestQueue queue, BitmapLruCache imageCache) {
		super(queue, imageCache);
		this.imageCache = imageCache;
	}

	public final BitmapLruCache getImageCache() {
		return imageCache;
	}

	/**
	 * Kept for the views that let go of the loader: the pending requests belong to their own
	 * listeners, so there is nothing to release.
	 */
	public final void destroy() {
	}

	/**
	 * Must be called on the main thread. A cached bitmap is re-decoded to the bounds, a non-empty
	 * URL not starting with "http" is loaded locally, and anything else goes to the network.
	 */
	@Override
	public final ImageContainer get(String requestUrl, ImageListener listener,
			int maxWidth, int maxHeight, ScaleType scaleType) {
		// only fulfill requests that were initiated from the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
		}
		// Try to look up the request in the cache of remote images.
		Bitmap cachedBitmap = null;
		if (getImageCache() != null) {
			cachedBitmap = getImageCache().getBitmap(requestUrl);
		}

		if (cachedBitmap != null) {
			// Cache hits are always sized as CENTER_INSIDE, ignoring the scaleType argument.
			// RGB_565 applies only on the unbounded branch.
			Config config = Config.RGB_565;
			ScaleType scaleType1 = ScaleType.CENTER_INSIDE;
			Bitmap src = cachedBitmap;
			// Re-encode the cached bitmap so it can be decoded with the requested bounds.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			src.compress(CompressFormat.PNG, 100, baos);
			byte[] datas = baos.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap image = null;
			// Zero for both bounds means no limit, so the image is decoded at its natural size.
			if (maxWidth == 0 && maxHeight == 0) {
				options.inPreferredConfig = config;
				image = BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
			} else {
				// If we have to resize this image, first get the natural bounds.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
				int actualWidth = options.outWidth;
				int actualHeight = options.outHeight;
				// Then compute the dimensions we would ideally like to decode to.
				int desiredWidth = computeTargetSize(maxWidth, maxHeight,
						actualWidth, actualHeight, scaleType1);
				int desiredHeight = computeTargetSize(maxHeight, maxWidth,
						actualHeight, actualWidth, scaleType1);
				// Decode to the nearest power of two scaling factor.
				options.inJustDecodeBounds = false;
				// For example, 1000x800 decoded to 300x240 gives a ratio of about 3.3, so the
				// sample size is 2. That decodes to 500x400, which is then scaled to 300x240.
				options.inSampleSize =
						computeSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
				Bitmap tempBitmap =
						BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
				// If necessary, scale down to the maximal acceptable size.
				if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth ||
						tempBitmap.getHeight() > desiredHeight)) {
					image = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
					tempBitmap.recycle();
				} else {
					image = tempBitmap;
				}
			}
			if (image == null) {
				image = null;
			}
			// The container has no cache key or listener, and the listener is called synchronously
			// with isImmediate true.
			ImageContainer imageContainer = new ImageContainer(image, requestUrl, null, null);
			listener.onResponse(imageContainer, true);
			return imageContainer;
		} else {
			// A local bitmap is cached under the URL only when it loads. The listener is called
			// even when the bitmap is null.
			if (!TextUtils.isEmpty(requestUrl) && !requestUrl.startsWith("http")) {
				cachedBitmap = AdLoadListener.loadBitmap(this, requestUrl);
				if (cachedBitmap != null) {
					if (getImageCache() != null) {
						getImageCache().putBitmap(requestUrl, cachedBitmap);
					}
				}
				ImageContainer imageContainer =
						new ImageContainer(cachedBitmap, requestUrl, null, null);
				listener.onResponse(imageContainer, true);
				return imageContainer;
			} else {
				return super.get(requestUrl, listener, maxWidth, maxHeight, scaleType);
			}
		}
	}

	@Override
	protected final Request makeImageRequest(final String requestUrl,
			final int maxWidth,
			final int maxHeight,
			final ScaleType scaleType,
			final String cacheKey) {
		// With no bounds, the result is also cached under the raw URL, the same key get() looks
		// up. Every result then reaches the listeners of its cache key through the base loader.
		final Response.Listener<Bitmap> loadlistener = new Response.Listener<Bitmap>() {

			@Override
			public final void onResponse(Bitmap response) {
				if (maxHeight == 0 && maxWidth == 0) {
					getImageCache().putBitmap(requestUrl, response);
				}
				onGetImageSuccess(cacheKey, response);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public final void onErrorResponse(VolleyError error) {
				onGetImageError(cacheKey, error);

			}
		};

		// RGB_565 uses 2 bytes per pixel instead of 4.
		return new ImageRequest(requestUrl, loadlistener, maxWidth, maxHeight, scaleType,
				Config.RGB_565, errorListener) {

			@Override
			public final RetryPolicy getRetryPolicy() {
				// Initial timeout of 10 seconds, with two retries. Each retry grows the timeout by
				// the 2.0 backoff multiplier.
				return new DefaultRetryPolicy(10000,
						2,
						2.0F);
			}

			@Override
			public final Priority getPriority() {
				return Priority.NORMAL;
			}
		};
	}


	/**
	 * A length of 0 means unspecified. For example, requesting 0x200 from an 800x600 image gives
	 * width 600*0.25... rather, the missing width is scaled by 200/600, giving 266.
	 */
	private static int computeTargetSize(int requestedLength, int secondaryRequestedLength,
			int actualLength, int actualSecondaryLength, ScaleType scaleType) {
		// If no dominant value at all, just return the actual.
		if (requestedLength == 0 && secondaryRequestedLength == 0) {
			return actualLength;
		}
		// If ScaleType.FIT_XY fill the whole rectangle, ignore ratio.
		if (scaleType == ScaleType.FIT_XY) {
			if (requestedLength == 0) {
				return actualLength;
			} else {
				return requestedLength;
			}
		}
		// If primary is unspecified, scale primary to match secondary's scaling ratio.
		if (requestedLength == 0) {
			double ratio = (double) secondaryRequestedLength / (double) actualSecondaryLength;
			return (int) (actualLength * ratio);
		}
		if (secondaryRequestedLength == 0) {
			// If secondary is unspecified, just use the primary.
			return requestedLength;
		}
		// If both primary and secondary are specified, ScaleType.CENTER_CROP fills the entire
		// area of the destination, which means one dimension will be of the target size and the
		// other dimension will be larger than or equal to the target size.
		double actualRatio = (double) actualSecondaryLength / actualLength;
		int resized = requestedLength;
		if (scaleType == ScaleType.CENTER_CROP) {
			if (resized * actualRatio < secondaryRequestedLength) {
				resized = (int) (secondaryRequestedLength / actualRatio);
			}
			return resized;
		}
		// Other scale types keep the image inside the requested bounds.
		if (resized * actualRatio > secondaryRequestedLength) {
			resized = (int) (secondaryRequestedLength / actualRatio);
		}
		return resized;
	}

	/**
	 * Returns the largest power-of-two divisor for use in downscaling a bitmap
	 * that will not result in the scaling past the desired dimensions.
	 * 
	 * @param actualWidth Actual width of the bitmap
	 * @param actualHeight Actual height of the bitmap
	 * @param desiredWidth Desired width of the bitmap
	 * @param desiredHeight Desired height of the bitmap
	 */
	private static int computeSampleSize(int actualWidth, int actualHeight,
			int desiredWidth, int desiredHeight) {
		// Figure out how much to scale down by.
		double wr = actualWidth / (double) desiredWidth;
		double hr = actualHeight / (double) desiredHeight;
		double ratio = Math.min(wr, hr);
		float n = 1.0f;
		// n stays a power of two, and it stays 1 when either ratio is below 2.
		while ((n * 2) <= ratio) {
			n *= 2;
		}
		return (int) n;
	}
}
