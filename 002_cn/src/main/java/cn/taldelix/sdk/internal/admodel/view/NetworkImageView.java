/*
 * An ImageView that fetches its bitmap from a URL through CachedImageLoader, using the Volley
 * ImageLoader callback types. setImageUrl stores the URL and the loader and defers the first load
 * to the next pre-draw. Every onLayout also calls loadImageIfNeeded. That method waits until the
 * view has a size, shows the default image for an empty URL, ignores a repeat request for the same
 * URL and cancels a request for an old URL. The result sets the bitmap, the default image or the
 * error image. Detaching cancels the request, clears the image and destroys the loader.
 */
package cn.taldelix.sdk.internal.admodel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.taldelix.sdk.internal.admodel.loader.ResourceLoader;
import cn.taldelix.sdk.internal.image.CachedImageLoader;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public class NetworkImageView extends ImageView {

    private String imageUrl;

    private int defaultImageResId;

    private int errorImageResId;

    private CachedImageLoader imageLoader;

    private ImageLoader.ImageContainer imageContainer;

    private ResourceLoader.Callback imageLoadListener;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Nothing loads here. A one-shot pre-draw listener runs the load when the view is about to
     * draw and its size is known.
     */
    public void setImageUrl(String url, CachedImageLoader imageLoader) {
        imageUrl = url;
        this.imageLoader = imageLoader;
        getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public final boolean onPreDraw() {
                        // The listener removes itself first so it runs for one frame only. It
                        // passes false because it does not run inside layout, and returns true so
                        // the draw goes ahead.
                        getViewTreeObserver().removeOnPreDrawListener(this);

                        loadImageIfNeeded(false);

                        return true;
                    }
                }
        );
    }

    public void setDefaultImageResId(int defaultImage) {
        defaultImageResId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        errorImageResId = errorImage;
    }

    /**
     * Sets the listener for the network image loading.
     *
     * @param imageLoadListener the listener, may be null
     */
    public void setOnGetNetImgListener(ResourceLoader.Callback imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    final void loadImageIfNeeded(final boolean isInLayout) {
        int width = getWidth();
        int height = getHeight();
        ImageView.ScaleType scaleType = getScaleType();

        boolean wrapWidth = false, wrapHeight = false;
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // With no size yet and no wrap-content on both axes, the load waits for a later onLayout
        // call.
        if (width == 0 && height == 0 && !(wrapWidth && wrapHeight))
            return;

        // A null or empty URL cancels any pending request and shows the default image, or no image
        // if none is set.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }

            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId);
            } else {
                setImageBitmap(null);
            }
            return;
        }

        // A request for the same URL is left alone, so repeated layouts do not restart it. A
        // request for a different URL is cancelled, and the placeholder shows while the new one
        // loads.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            if (imageContainer.getRequestUrl().equals(imageUrl)) { // if the request is from the same URL, return
                return;
            } else {
                imageContainer.cancelRequest();

                if (defaultImageResId != 0) {
                    setImageResource(defaultImageResId);
                } else {
                    setImageBitmap(null);
                }
            }
        }

        // A wrap-content axis passes 0 rather than the current size.
        int maxWidth = wrapWidth ? 0 : width;
        int maxHeight = wrapHeight ? 0 : height;

        // With no loader, nothing is requested. That happens before setImageUrl and after a
        // detach.
        if (imageLoader == null) {
            return;
        }

        imageContainer = imageLoader.get(imageUrl, new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Without an error image set, the current image stays.
                if (errorImageResId != 0) {
                    setImageResource(errorImageResId);
                }
                if (imageLoadListener != null) {
                }
            }

            @Override
            public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                final ImageLoader.ImageListener self = this;
                // An immediate response that arrives while onLayout is running is posted again
                // with isImmediate false. The bitmap is then set after the layout pass, not inside
                // it.
                if (isImmediate && isInLayout) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            self.onResponse(response, false);
                        }
                    });
                    return;
                }

                // A response without a bitmap shows the default image if one is set, and otherwise
                // leaves the current image.
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                    if (imageLoadListener != null) {
                    }
                } else if (defaultImageResId != 0) {
                    setImageResource(defaultImageResId);
                }
            }

        }, maxWidth, maxHeight, scaleType);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        loadImageIfNeeded(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loader is destroyed and dropped here, so setImageUrl must be called again after
        // reattaching before any new load.
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            setImageBitmap(null);
            imageContainer = null;
        }
        if (imageLoader != null) {
            imageLoader.destroy();
            imageLoader = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws after the drawable state changes, for example when the view is pressed.
        invalidate();
    }
}
