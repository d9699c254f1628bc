/*
 * Builds a one-line footer strip: a single-line text on the left and three 16dp icons chained in
 * from the right edge, all inside one RelativeLayout that fills this horizontal LinearLayout. The
 * constructor does all the work. Placement depends on the child ids 101 to 103 and the LEFT_OF
 * rules that point at them, so ids and rules must change together.
 */
package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.appwall.style.ColorConfig;

/**
 * 管推条
 */
public class AdsBannerBar extends LinearLayout {

    /**
     * Single RelativeLayout holding the text and all three icons; the relative rules below
     * position them against each other.
     */
    RelativeLayout iconRow;


    /**
     * Text part of the strip; it is right-aligned against the first icon.
     */
    TextView adsText;

    /**
     * Three icons, each given an id so the next one to the left can anchor to it.
     */
    ImageView icon360;
    ImageView iconJinshan;
    ImageView iconTencent;


    /**
     * Layout params are kept as fields, but they are only configured inside the constructor.
     */
    RelativeLayout.LayoutParams iconRowParams;


    RelativeLayout.LayoutParams adsTextParams;

    RelativeLayout.LayoutParams icon360Params;
    RelativeLayout.LayoutParams iconJinshanParams;
    RelativeLayout.LayoutParams iconTencentParams;


    public AdsBannerBar(Context context) {
        super(context);
        try {
            setOrientation(LinearLayout.HORIZONTAL);
            // 5dp padding left and right, none on top and 2dp at the bottom, all converted through
            // DensityUtils.
            setPadding(DensityUtils.dipToPx(context, 5), 0, DensityUtils.dipToPx(context, 5), DensityUtils.dipToPx(context, 2));
            iconRow = new RelativeLayout(context);

            // The row fills the bar's width, so ALIGN_PARENT_RIGHT below means this bar's right
            // padding edge.
            iconRowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

            adsText = new TextView(context);
            adsTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            adsTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
            adsText.setText("Ads By adnetwork.example 应用,游戏均通过安全认证 ");
            adsText.setTextColor(Color.parseColor(ColorConfig.getTextColor()));
            // One line only, so a narrow screen cuts the text rather than growing the bar's
            // height.
            adsText.setMaxLines(1);
            adsText.setTextSize(12);
            adsText.setId(100);


            icon360 = new ImageView(context);
            // RelativeLayout looks up these ids only among the siblings inside iconRow.
            icon360.setId(101);
            iconJinshan = new ImageView(context);
            iconJinshan.setId(102);
            iconTencent = new ImageView(context);
            iconTencent.setId(103);


            icon360Params = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(context, 16), DensityUtils.dipToPx(context, 16));
            iconJinshanParams = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(context, 16), DensityUtils.dipToPx(context, 16));
            iconTencentParams = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(context, 16), DensityUtils.dipToPx(context, 16));

            icon360Params.addRule(RelativeLayout.CENTER_VERTICAL);
            iconJinshanParams.addRule(RelativeLayout.CENTER_VERTICAL);
            iconTencentParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The chain starts at the right edge: 103 is pinned right, 102 sits left of 103, 101
            // sits left of 102, and the text sits left of 101, so the text gets whatever width the
            // icons leave.
            iconTencentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconJinshanParams.addRule(RelativeLayout.LEFT_OF, 103);
            icon360Params.addRule(RelativeLayout.LEFT_OF, 102);

            adsTextParams.addRule(RelativeLayout.LEFT_OF, 101);


            // If a bitmap load throws, the catch below ends construction, and the remaining icons
            // and every addView call are skipped, leaving an empty bar.
            icon360.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "aduu_res/ic_360.png", true)));
            iconJinshan.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "aduu_res/ic_jinshan.png", true)));
            iconTencent.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "aduu_res/ic_tencent.png", true)));


            // The order of adding does not decide position here; the rules set above do.
            iconRow.addView(adsText, adsTextParams);
            iconRow.addView(icon360, icon360Params);
            iconRow.addView(iconJinshan, iconJinshanParams);
            iconRow.addView(iconTencent, iconTencentParams);

            addView(iconRow, iconRowParams);
        } catch (Exception e) {
        }
    }


}
