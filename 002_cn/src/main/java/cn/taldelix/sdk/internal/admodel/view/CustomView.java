/*
 * A RelativeLayout that fills its parent and can carry one square icon centred on its bottom edge,
 * plus a LinearLayout above it that holds extra views from callers. The resource-id and Bitmap
 * forms of setBottomImg turn the icon into a Drawable and pass it to the Drawable form. The URL
 * form loads the icon through NetworkImageView. Only the first setBottomImg call has any effect,
 * and addBottomView works only after that call, because the call creates bottomLayout.
 */
package cn.taldelix.sdk.internal.admodel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.taldelix.sdk.internal.admodel.AdViewFactory;

public class CustomView extends RelativeLayout {

    private NetworkImageView imageView;

    private LinearLayout bottomLayout;

    /**
     * Keeps any layout params that are already set. Otherwise the view fills its parent in both
     * directions.
     */
    public CustomView(Context context) {
        super(context);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null)
            lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        setLayoutParams(lp);
    }

    /**
     * 放置底部图标
     *
     * @param icon：图标资源
     * @param iconLength：图标边长
     */
    public void setBottomImg(int icon, int iconLength, View.OnClickListener onClickListener) {
        // Every overload returns at once if an icon already exists. So the first call of any
        // overload builds the bottom views, and later calls change nothing.
        if (imageView != null)
            return;
        // Resolves the resource against the context theme before delegating.
        setBottomImg(ResourcesCompat.getDrawable(getResources(), icon, getContext().getTheme()), iconLength, onClickListener);
    }

    public void setBottomImg(Bitmap icon, int iconLength, View.OnClickListener onClickListener) {
        if (imageView != null)
            return;
        setBottomImg(new BitmapDrawable(getResources(), icon), iconLength, onClickListener);
    }

    public void setBottomImg(Drawable icon, int iconLength, View.OnClickListener onClickListener) {
        if (imageView != null)
            return;
        bottomLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The bottom margin is half the icon side. With iconLength 80 the layout stops 40 px above
        // the bottom edge, so the 80 px icon aligned to that edge sticks 40 px up into the layout.
        layoutParams.setMargins(0, 0, 0, iconLength / 2);
        addView(bottomLayout, layoutParams);

        imageView = new NetworkImageView(getContext());
        LayoutParams p = new LayoutParams(iconLength, iconLength);
        p.addRule(ALIGN_PARENT_BOTTOM, getId());
        p.addRule(CENTER_HORIZONTAL);
        imageView.setImageDrawable(icon);
        imageView.setOnClickListener(onClickListener);
        // The icon is added after bottomLayout, so it draws on top where the two overlap.
        addView(imageView, p);
    }

    public void setBottomImg(String imgUrl, int iconLength, View.OnClickListener onClickListener) {
        if (imageView != null)
            return;
        bottomLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layoutParams.setMargins(0, 0, 0, iconLength / 2);
        addView(bottomLayout, layoutParams);

        imageView = new NetworkImageView(getContext());
        LayoutParams p = new LayoutParams(iconLength, iconLength);
        p.addRule(ALIGN_PARENT_BOTTOM, getId());
        p.addRule(CENTER_HORIZONTAL);
        // The image is not set here. NetworkImageView starts the request on its next pre-draw,
        // using the loader returned by AdViewFactory.
        imageView.setImageUrl(imgUrl, AdViewFactory.getImageLoader(getContext()));
        imageView.setOnClickListener(onClickListener);
        addView(imageView, p);
    }

    /**
     * Returns the layout that holds the views added with addBottomView.
     *
     * @return the bottom layout, or null before setBottomImg was called
     */
    public final LinearLayout getBottomLayout() {
        return bottomLayout;
    }

    /**
     * bottomLayout is null until setBottomImg has run, and then this throws IllegalStateException.
     */
    public final void addBottomView(View child, LinearLayout.LayoutParams params) throws IllegalStateException {
        if (bottomLayout == null)
            throw new IllegalStateException("First set BottomImg. with setBottomImg(@DrawableRes int roucesId, int imgSize, View.OnClickListener onClickListener)");
        bottomLayout.addView(child, params);
    }
}
