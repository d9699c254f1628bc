/*
 * Builds a vertical block with three parts: a description label, the app's description text capped
 * at four lines, and a full-width arrow row beneath them. The arrow row gets a
 * DescriptionToggleListener built with this view, the context and the same text. toggleContent
 * takes that text and swaps the text view for a fresh one, with or without the four-line cap, and
 * changes the arrow image. isExtended carries the state between calls and starts true, which
 * matches the capped text the constructor builds.
 */
package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.appwall.style.ColorConfig;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;

public class AppDescriptionView extends LinearLayout {

    TextView titleText = null;
    TextView contentText = null;
    ImageView arrowIcon = null;

    LinearLayout.LayoutParams titleParams;
    LinearLayout.LayoutParams contentParams;
    RelativeLayout.LayoutParams arrowParams;

    /**
     * Holds only the description TextView, so toggleContent can remove and re-add that view
     * without disturbing the order of the label and the arrow row in the outer layout.
     */
    LinearLayout contentContainer = null;

    RelativeLayout arrowContainer = null;
    RelativeLayout.LayoutParams arrowContainerParams = null;

    /**
     * This view's own state. When it is true, the next toggle removes the 4-line cap and shows the
     * up arrow. When it is false, the next toggle restores the cap and the down arrow.
     */
    boolean isExtended = true;

    /**
     * Replaces contentText instead of changing it in place. The arrow image is swapped, the old
     * view is removed from contentContainer, and a new one with the same size and color is added
     * with the shared contentParams. Any exception, such as a failed bitmap load, is swallowed,
     * and the changes made before it stay.
     */
    protected void toggleContent(Context paramContext, String paramString) {
        try {
            // Expand branch: the new view gets no setMaxLines call, so the full text shows, and
            // the flag flips to false so the next call restores the cap.
            if (this.isExtended) {
                this.arrowIcon.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(paramContext,
                        "aduu_res/ic_more_arrow_up.png", true)));
                this.contentContainer.removeView(this.contentText);

                this.contentText = new TextView(paramContext);
                this.contentText.setTextSize(16.0F);
                this.contentText.setText(paramString);
                this.contentText.setTextColor(Color.parseColor("#484848"));
                this.contentContainer.addView(this.contentText, this.contentParams);
                this.isExtended = false;
                return;
            } else if (this.isExtended)
                return;

            // Collapse branch: mirrors the constructor's text view, including the four-line cap,
            // so the block returns to its first look.
            this.arrowIcon.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(paramContext,
                    "aduu_res/ic_more_arrow_down.png", true)));
            this.contentContainer.removeView(this.contentText);

            this.contentText = new TextView(paramContext);
            this.contentText.setTextSize(16.0F);
            this.contentText.setMaxLines(4);
            this.contentText.setText(paramString);
            this.contentText.setTextColor(Color.parseColor("#484848"));
            this.contentContainer.addView(this.contentText, this.contentParams);
            this.isExtended = true;
        } catch (Exception localException) {
        }

    }

    /**
     * Parts are added in order (label, text container, arrow row), and the vertical LinearLayout
     * stacks them top to bottom in that order. A failure midway is swallowed and keeps the parts
     * added so far, while later fields stay null.
     */
    public AppDescriptionView(Context context, String content) {
        super(context);
        try {
            setOrientation(VERTICAL);

            this.titleText = new TextView(context);
            this.titleText.setText("软件介绍：");
            this.titleText.setTextSize(16.0F);
            this.titleText.setTextColor(Color.parseColor(ColorConfig.getLabelColor()));

            this.titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.titleParams.leftMargin = DensityUtils.dipToPx(context, 15);
            this.titleParams.rightMargin = DensityUtils.dipToPx(context, 15);
            this.titleParams.topMargin = DensityUtils.dipToPx(context, 10);

            addView(this.titleText, this.titleParams);

            this.contentContainer = new LinearLayout(context);
            this.contentText = new TextView(context);
            this.contentText.setText(content);
            this.contentText.setMaxLines(4);
            this.contentText.setTextSize(16.0F);
            this.contentText.setTextColor(Color.parseColor("#484848"));

            this.contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            this.contentParams.leftMargin = DensityUtils.dipToPx(context, 15);
            this.contentParams.rightMargin = DensityUtils.dipToPx(context, 15);
            this.contentParams.topMargin = DensityUtils.dipToPx(context, 5);
            this.contentParams.bottomMargin = DensityUtils.dipToPx(context, 5);

            this.contentContainer.addView(this.contentText, this.contentParams);

            addView(this.contentContainer);
            this.arrowContainer = new RelativeLayout(context);
            this.arrowContainerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            this.arrowIcon = new ImageView(context);
            this.arrowIcon.setBackgroundColor(Color.TRANSPARENT);
            this.arrowIcon.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                    "aduu_res/ic_more_arrow_down.png", true)));

            // The listener holds the original text rather than a view. Since toggleContent
            // recreates contentText, a held TextView would stop being the one on screen.
            this.arrowContainer.setOnClickListener(new DescriptionToggleListener(this, context, content));

            this.arrowParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dipToPx(context, 18),
                    DensityUtils.dipToPx(context, 18));
            // Pins the 18 dp arrow to the right edge of the full-width row; the row, not the icon,
            // carries the click listener, so the whole strip responds.
            this.arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.arrowContainer.addView(this.arrowIcon, this.arrowParams);
            // Set after addView on the same params object; it still takes effect because the first
            // layout pass reads it.
            this.arrowParams.rightMargin = DensityUtils.dipToPx(context, 15);
            addView(this.arrowContainer, this.arrowContainerParams);
        } catch (Exception localException) {
        }
    }

}
