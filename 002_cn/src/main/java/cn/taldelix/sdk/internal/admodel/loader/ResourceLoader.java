/*
 * Preloads a batch of image materials through the shared Volley ImageLoader and fires Callback
 * once. It calls onLoaded when every queued material has returned a bitmap, or onFailed with the
 * first URL that fails. The pending list shrinks as bitmaps arrive, and onLoaded() reports whether
 * it is empty. After either outcome, or after release(), the callback and the list are dropped, so
 * late responses notify no one.
 */
package cn.taldelix.sdk.internal.admodel.loader;

import android.content.Context;
import android.widget.ImageView;

import cn.taldelix.sdk.internal.AdLog;
import cn.taldelix.sdk.internal.model.ImageMaterial;
import cn.taldelix.sdk.internal.admodel.AdViewFactory;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public final class ResourceLoader {
	/**
	 * Materials still waiting for a bitmap; null once the batch finishes, fails or is released.
	 * Duplicates are kept, and each copy is removed by its own response.
	 */
	ArrayList<ImageMaterial> resources;
	private Context context;
	/**
	 * Cleared right after it fires, so at most one of onLoaded and onFailed is ever called.
	 */
	Callback callback;


	public interface Callback {
		public void onLoaded();
		public void onFailed(String url);
	}

	public ResourceLoader(Context context, Callback callback) {
		this.context = context;
		this.callback = callback;

	}

	/**
	 * New materials are appended to any still pending, and requests go out for the whole list, so
	 * pending earlier ones are requested again. With a null callback, materials are only queued.
	 */
	public final void addResources(ImageMaterial[] materials) {
		if(materials != null) {
			if(resources == null) {
				resources = new ArrayList<>();
			}
			for(final ImageMaterial material : materials) {
				resources.add(material);
			}
		}

		if (callback != null) {
			if(resources != null && !resources.isEmpty()) {
				// 缓存命中时回调会同步修改列表,故遍历副本
				for (final ImageMaterial material : new ArrayList<>(resources)) {
					// A synchronous cache response can finish or fail the batch in the middle of
					// the loop; once the callback is cleared, no further requests start.
					if(callback != null) {
						AdViewFactory.getImageLoader(context).get(material.url, new ImageLoader.ImageListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								if (error != null) {
									AdLog.error("SynLoadResource", "onErrorResponse:" + error.toString());
								}

								if (callback != null) {
									callback.onFailed(material.url);
									callback = null;
								}
								callback = null;
								if(resources != null) {
									resources.clear();
									resources = null;
								}


							}
	
							@Override
							public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
								if (response.getBitmap() != null) {
									if(resources != null && resources.contains(material)) {
										resources.remove(material);
									}
									// A null list here means the batch was already finished or
									// released; the callback is then null too, so nothing fires.
									if(resources == null || resources.isEmpty()) {
										if (callback != null) {
											callback.onLoaded();
											callback = null;
										}
										callback = null;
										if(resources != null) {
											resources.clear();
											resources = null;
										}
									}
								} else {
									AdLog.error("SynLoadResource", "onResponse  isImmeditate:" + isImmediate);
									// Volley answers at once with no bitmap when the image is not
									// cached; that call is skipped and the real answer arrives
									// later.
									if (isImmediate) {
										return;
									}
									if (callback != null) {
										callback.onFailed(material.url);
										callback = null;
									}
									callback = null;
									if(resources != null) {
										resources.clear();
										resources = null;
									}
								}
	
	
							}
	
						}, 0, 0, ImageView.ScaleType.CENTER_INSIDE);
					} else {
						return;
					}
				}
			} else {
				// With nothing to load, such as a null or empty array on an empty loader, onLoaded
				// fires at once.
				if (callback != null) {
					callback.onLoaded();
					callback = null;
				}
				callback = null;
				if (resources != null) {
					resources.clear();
					resources = null;
				}
			}
		}
	}

	/**
	 * Also true before any materials are added and after a failure or release, so it does not tell
	 * success from failure.
	 */
	public final boolean onLoaded() {
		return resources == null || resources.isEmpty();
	}


	public final void release() {
		callback = null;
		if(resources != null) {
			resources.clear();
			resources = null;
		}
	}
	
}
