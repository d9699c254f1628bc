/*
 * White container that holds a GalleryView 200dp tall, wrapped in an inner RelativeLayout, with
 * 3dp top and 8dp bottom padding. The gallery field is public so callers can fill it after
 * construction. It stays null if creating the GalleryView throws, because the catch drops the
 * error.
 */
package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;

/**
 * 大画廊container
 */
public class AppGalleryContainer extends RelativeLayout {

    RelativeLayout innerLayout;
    public GalleryView gallery = null;
    private RelativeLayout.LayoutParams galleryParams;


    public AppGalleryContainer(Context context) {
        super(context);
        try {
            setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            innerLayout = new RelativeLayout(context);

            gallery = new GalleryView(context);
            gallery.setItemSpacing(10);

            galleryParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.dipToPx(context, 200));
            setPadding(0, DensityUtils.dipToPx(context, 3), 0, DensityUtils.dipToPx(context, 8));

            innerLayout.addView(gallery, galleryParams);
            addView(innerLayout);

        } catch (Exception ex) {
        }


    }

}
