/*
 * Draws the detail page's header strip. It has an icon at the left, a bold white title and light
 * grey subtitle with black shadows to its right, a fixed-size action button at the top right, and
 * a thin grey line along the bottom. The button always starts with the download label.
 * AppDetailView reads it through getDownloadButton to change its text and set its click listener.
 * Ids on the icon and title anchor the RIGHT_OF and BELOW rules for the text.
 */
package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrinor.android.appwall.style.BackgroundDrawables;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.util.AssetDrawableLoader;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.ui.AdTextView;

public class AppInfoHeader extends RelativeLayout {
    boolean enabled = true;
    ImageView iconView;
    AdTextView titleView;
    AdTextView subtitleView;
    Button downloadButton;
    LinearLayout divider;

    RelativeLayout.LayoutParams iconParams;
    RelativeLayout.LayoutParams titleParams;
    RelativeLayout.LayoutParams subtitleParams;
    RelativeLayout.LayoutParams dividerParams;
    RelativeLayout.LayoutParams buttonParams;

    public AdTextView getTitleView() {
        return this.titleView;
    }

    public Button getDownloadButton() {
        return this.downloadButton;
    }

    public AppInfoHeader(Context context, AdInfo app, String iconUrl, String title, String subtitle,
                         String downUrl) {
        super(context);
        // Only the background load has its own catch: a failure there keeps the default background
        // and the rest still builds. Errors later in this constructor are not caught here and
        // reach the caller.
        try {
            setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/appinfotitle_bg.9.png"));
        } catch (Exception localThrowable1) {
        }

        this.iconView = new ImageView(context);
        this.iconView.setId(101);
        // The bitmap from iconUrl is shown in the 50 by 50 dp box that iconParams sets below.
        this.iconView.setImageBitmap(BitmapLoader.loadBitmap(context, iconUrl));
        this.titleView = new AdTextView(context);
        this.titleView.setId(102);

        Typeface mFace = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        this.titleView.setTypeface(mFace);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        this.titleView.setTextColor(Color.WHITE);

        // Shadow radius 2 dp, offset 2 dp right and 1 dp down, each converted to pixels so the
        // effect keeps its size across densities; fake bold thickens strokes on top of the bold
        // typeface.
        TextPaint tp = this.titleView.getPaint();
        tp.setShadowLayer(DensityUtils.dipToPx(context, 2), DensityUtils.dipToPx(context, 2),
                DensityUtils.dipToPx(context, 1), Color.BLACK);
        tp.setFakeBoldText(true);

        this.titleView.setAdText(title);
        this.subtitleView = new AdTextView(context);
        this.subtitleView.setId(103);

        this.subtitleView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        this.subtitleView.setTextColor(Color.parseColor("#e0e0e0"));
        this.subtitleView.setAdText(subtitle);

        tp = this.subtitleView.getPaint();
        tp.setShadowLayer(DensityUtils.dipToPx(context, 2), DensityUtils.dipToPx(context, 2),
                DensityUtils.dipToPx(context, 1), Color.BLACK);
        tp.setFakeBoldText(true);

        // Both text params take the width left of the icon. The title's 120 dp right margin clears
        // the 90 dp button plus its 15 dp margin, leaving a 15 dp gap.
        this.titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.subtitleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        this.iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.iconParams.height = DensityUtils.dipToPx(context, 50);
        this.iconParams.width = DensityUtils.dipToPx(context, 50);
        this.iconParams.leftMargin = DensityUtils.dipToPx(context, 15);
        this.iconParams.bottomMargin = DensityUtils.dipToPx(context, 5);
        this.iconParams.topMargin = DensityUtils.dipToPx(context, 5);
        this.iconParams.rightMargin = DensityUtils.dipToPx(context, 5);

        this.iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.titleParams.addRule(RelativeLayout.RIGHT_OF, 101);
        this.titleParams.topMargin = DensityUtils.dipToPx(context, 10);
        this.titleParams.leftMargin = DensityUtils.dipToPx(context, 5);
        this.titleParams.rightMargin = DensityUtils.dipToPx(context, 120);

        this.subtitleParams.addRule(RelativeLayout.RIGHT_OF, 101);
        // Puts the subtitle under the title (id 102) and right of the icon (id 101).
        this.subtitleParams.addRule(RelativeLayout.BELOW, 102);
        this.subtitleParams.topMargin = DensityUtils.dipToPx(context, 5);
        this.subtitleParams.bottomMargin = DensityUtils.dipToPx(context, 5);
        this.subtitleParams.leftMargin = DensityUtils.dipToPx(context, 5);
        this.subtitleParams.rightMargin = DensityUtils.dipToPx(context, 15);

        this.divider = new LinearLayout(context);
        this.divider.setBackgroundColor(Color.parseColor("#c0c0c0"));
        // Height is 4 raw pixels, not dp, so the line gets physically thinner on denser screens.
        this.dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4);
        this.dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        this.downloadButton = new Button(context);
        this.downloadButton.setBackgroundDrawable(BackgroundDrawables.getDownloadButtonBackground(context));
        this.downloadButton.setText("免费下载");

        this.downloadButton.setTextColor(Color.WHITE);
        this.downloadButton.setTextSize(16.0F);
        this.downloadButton.setId(103);
        this.downloadButton.setPadding(0, 0, 0, 0);
        // Not focusable, so it takes no keyboard focus; touch clicks still reach its listener.
        this.downloadButton.setFocusable(false);

        this.buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // 90 by 25 dp, pinned right with a 10 dp top margin; within the 70 dp header height
        // AppDetailView sets, it sits in the upper part.
        this.buttonParams.height = DensityUtils.dipToPx(context, 25);
        this.buttonParams.width = DensityUtils.dipToPx(context, 90);
        this.buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.buttonParams.topMargin = DensityUtils.dipToPx(context, 10);
        this.buttonParams.rightMargin = DensityUtils.dipToPx(context, 15);

        // Children are added in drawing order, so the divider is drawn last, over anything that
        // reaches the bottom edge.
        addView(this.iconView, this.iconParams);
        addView(this.titleView, this.titleParams);
        addView(this.subtitleView, this.subtitleParams);
        addView(this.downloadButton, this.buttonParams);
        addView(this.divider, this.dividerParams);
    }
}
