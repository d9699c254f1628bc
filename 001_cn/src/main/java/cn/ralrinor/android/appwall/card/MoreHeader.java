/*
 * Builds a vertical section with a header row on top and a two-column AppGridView below. The
 * header has a fixed title on the left and an 80x25dp button (icon plus text) on the right. The
 * grid is public and gets no items here, so the owner fills it. Tapping the button runs a
 * MoreClickListener that is given this header and the context.
 */
package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.appwall.style.BackgroundDrawables;
import cn.ralrinor.android.appwall.view2.AppGridView;

/**
 * 更多的头
 */
public class MoreHeader extends LinearLayout {

    /**
     * Header row holding the title and the more button.
     */
    RelativeLayout headerLayout;
    LayoutParams headerParams;

    /**
     * Public so the owner can set the grid's adapter and listeners after construction; it stays
     * null if construction throws before the grid is created.
     */
    public AppGridView gridView = null;
    LayoutParams gridParams;

    TextView titleText;
    RelativeLayout.LayoutParams titleParams;

    ImageView moreIcon;
    TextView moreText;

    RelativeLayout.LayoutParams moreIconParams;
    RelativeLayout.LayoutParams moreTextParams;

    RelativeLayout moreButton;
    RelativeLayout.LayoutParams moreButtonParams;


    boolean showing = true;

    public MoreHeader(final Context context, final int index, final Handler handler) {

        super(context);
        try {


            setOrientation(LinearLayout.VERTICAL);


            headerLayout = new RelativeLayout(context);
            // The header fills the width and wraps its height, which comes from the 25dp button
            // and the title.
            headerParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

            headerParams.bottomMargin = DensityUtils.dipToPx(context, 5);
            headerParams.bottomMargin = DensityUtils.dipToPx(context, 5);

            setOrientation(LinearLayout.VERTICAL);


            gridView = new AppGridView(context, null);
            gridView.setGravity(Gravity.CENTER_HORIZONTAL);
            // Two columns with 10-pixel spacing both ways; GridView takes these values in pixels,
            // and unlike the margins they are not passed through DensityUtils.
            gridView.setNumColumns(2);
            // A transparent selector hides the default highlight drawn on a pressed item.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setHorizontalSpacing(10);
            gridView.setVerticalSpacing(10);

            // The grid's 15dp side margins match the title's 15dp left margin and the button's
            // 15dp right margin, so the grid lines up with the header edges.
            gridParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

            gridParams.rightMargin = DensityUtils.dipToPx(context, 15);
            gridParams.leftMargin = DensityUtils.dipToPx(context, 15);
            gridParams.bottomMargin = DensityUtils.dipToPx(context, 10);


            //标题
            titleText = new TextView(context);
            titleText.setText("大家都在看：");
            titleText.setTextSize(16);
            titleText.setTextColor(Color.parseColor("#3fb2cf"));
            titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.leftMargin = DensityUtils.dipToPx(context, 15);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL);


            //更多
            moreButton = new RelativeLayout(context);
            moreButton.setPadding(DensityUtils.dipToPx(context, 4), 0, DensityUtils.dipToPx(context, 4), 0);

            moreIcon = new ImageView(context);

            // The icon is 20dp square with 4dp margins on both sides. With the button's 4dp
            // padding, the text starts 4 + 4 + 20 + 4 = 32dp from the button's left edge.
            moreIconParams = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(context, 20), DensityUtils.dipToPx(context, 20));

            moreIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            moreIconParams.rightMargin = DensityUtils.dipToPx(context, 4);
            moreIconParams.leftMargin = DensityUtils.dipToPx(context, 4);
            moreIcon.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "aduu_res/2-action-search.png", true)));
            // Id 201 is the anchor for moreText's RIGHT_OF rule.
            moreIcon.setId(200 + 1);


            moreTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            moreTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
            moreTextParams.addRule(RelativeLayout.RIGHT_OF, 200 + 1);
            moreText = new TextView(context);
            moreText.setPadding(0, 0, 0, 0);
            moreText.setText("更 多");
            moreText.setTextSize(16);


            moreButton.setBackgroundDrawable(BackgroundDrawables.getButtonBackground(context));
            // The listener holds this header and the context.
            moreButton.setOnClickListener(new MoreClickListener(this, context));

            moreText.setTextColor(Color.WHITE);

            moreButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            moreButtonParams.height = DensityUtils.dipToPx(context, 25);


            // The button has a fixed 80dp width. After the 32dp before the text and the 4dp right
            // padding, 44dp are left for the 16sp label.
            moreButtonParams.width = DensityUtils.dipToPx(context, 80);
            moreButtonParams.rightMargin = DensityUtils.dipToPx(context, 15);
            moreButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            moreButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);

            // The button's children can be added before or after it joins the header. However, the
            // header must be added to this layout before the grid, so it sits above the grid in
            // vertical order.
            headerLayout.addView(titleText, titleParams);
            moreButton.addView(moreIcon, moreIconParams);
            moreButton.addView(moreText, moreTextParams);
            headerLayout.addView(moreButton, moreButtonParams);

            addView(headerLayout, headerParams);
            addView(gridView, gridParams);


        } catch (Exception e) {
        }
    }


}
