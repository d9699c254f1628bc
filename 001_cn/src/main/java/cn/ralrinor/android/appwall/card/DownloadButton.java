/*
 * Builds an install button. A 60dp-tall container with a button background and 3dp side margins is
 * centred vertically in this RelativeLayout. Inside it, a wrap-content group holds a 40dp icon
 * with a bold, shadowed white label to its right, and the group is centred. Everything is set up
 * in the constructor, and no click listener is attached in this class.
 */
package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.appwall.style.BackgroundDrawables;

/**
 * 下载按钮
 */
public class DownloadButton extends RelativeLayout {

    RelativeLayout container = null;
    RelativeLayout innerLayout;
    ImageView downloadIcon;
    TextView label;

    LayoutParams innerLayoutParams;
    LayoutParams containerParams;
    LayoutParams iconParams;
    LayoutParams labelParams;


    public DownloadButton(final Context context) {
        super(context);
        try {
            container = new RelativeLayout(context);
            try {
                // A failed background lookup is caught on its own, so the rest of the button is
                // still built, just without that drawable.
                container.setBackgroundDrawable(BackgroundDrawables.getButtonBackground(context));
            } catch (Exception e2) {
            }
            containerParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            containerParams.rightMargin = DensityUtils.dipToPx(context, 3);
            containerParams.leftMargin = DensityUtils.dipToPx(context, 3);
            // The FILL_PARENT height set above is replaced by a fixed 60dp.
            containerParams.height = DensityUtils.dipToPx(context, 60);

            containerParams.addRule(RelativeLayout.CENTER_VERTICAL);

            innerLayout = new RelativeLayout(context);
            //icon
            downloadIcon = new ImageView(context);
            // Id 101 anchors the label's RIGHT_OF rule, so the two must change together.
            downloadIcon.setId(100 + 1);
            downloadIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "aduu_res/ic_down_normal.png", true)));
            iconParams = new LayoutParams(DensityUtils.dipToPx(context, 40), DensityUtils.dipToPx(context, 40));

            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);


            label = new TextView(context);
            labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelParams.addRule(RelativeLayout.RIGHT_OF, 100 + 1);
            labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            label.setText("免费安装  ");
            // The 10dp padding on both sides and the trailing spaces in the text both widen the
            // centred group.
            label.setPadding(DensityUtils.dipToPx(context, 10), 0, DensityUtils.dipToPx(context, 10), 0);
            label.setTextColor(Color.WHITE);
            label.setLines(1);
            label.setTextSize(24);
            TextPaint tp = label.getPaint();
            // Shadow radius 3dp, offset 2dp right and 1dp down, dark grey, applied through the
            // label's paint rather than the view.
            tp.setShadowLayer(DensityUtils.dipToPx(context, 3), DensityUtils.dipToPx(context, 2), DensityUtils.dipToPx(context, 1), Color.parseColor("#303030"));

            // The paint fakes the bold weight, so it applies whatever font the label uses.
            tp.setFakeBoldText(true); // 设置字体为粗体

            //最终把icon和label放到真正的堆叠容器中(居中)

            innerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Centring the wrap-content group, rather than each child, keeps the icon and label
            // together as one unit in the middle of the container.
            innerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            innerLayout.addView(this.downloadIcon, iconParams);
            innerLayout.addView(this.label, labelParams);

            container.addView(innerLayout, innerLayoutParams);
            addView(container, containerParams);


        } catch (Exception e) {
        }
    }


}
