/*
 * Builds a vertical section with a header row on top and a two-column AppGridView below. The
 * header has a fixed title on the left and an 80x25dp refresh button (icon plus text) on the
 * right. Tapping the button runs a RefreshClickListener given this header, the context, the index
 * and the handler; that listener is the only place these last two arguments go in this class. The
 * grid is public and gets no items here.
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
 * Header头
 */
public class RefreshHeader extends LinearLayout {

    /**
     * Header row holding the title and the refresh button.
     */
    RelativeLayout headerLayout;
    LayoutParams headerParams;

    /**
     * Public so the owner or the refresh listener can reach the grid after construction; it stays
     * null if construction throws before the grid is created.
     */
    public AppGridView gridView = null;
    LayoutParams gridParams;

    TextView titleText;
    RelativeLayout.LayoutParams titleParams;

    ImageView refreshIcon;
    TextView refreshText;

    RelativeLayout.LayoutParams refreshIconParams;
    RelativeLayout.LayoutParams refreshTextParams;

    RelativeLayout refreshButton;
    RelativeLayout.LayoutParams refreshButtonParams;


    boolean showing = true;


    public RefreshHeader(final Context context, final int index, final Handler handler) {

        super(context);
        try {


            setOrientation(LinearLayout.VERTICAL);


            headerLayout = new RelativeLayout(context);
            // The header fills the width and wraps its height, which is set by the 25dp button and
            // the title.
            headerParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

            headerParams.bottomMargin = DensityUtils.dipToPx(context, 5);
            headerParams.bottomMargin = DensityUtils.dipToPx(context, 5);

            setOrientation(LinearLayout.VERTICAL);


            gridView = new AppGridView(context, null);
            gridView.setGravity(Gravity.CENTER_HORIZONTAL);
            // Two columns with 10-pixel spacing; GridView reads these values as pixels, while the
            // margins go through DensityUtils.
            gridView.setNumColumns(2);
            // A transparent selector removes the default pressed-item highlight.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setHorizontalSpacing(10);
            gridView.setVerticalSpacing(10);

            // The 15dp side margins line the grid up with the title's left margin and the button's
            // right margin.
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


            //换一批
            refreshButton = new RelativeLayout(context);
            refreshButton.setPadding(DensityUtils.dipToPx(context, 4), 0, DensityUtils.dipToPx(context, 4), 0);

            refreshIcon = new ImageView(context);

            // The icon is 20dp square with only a 4dp right margin. With the button's 4dp padding,
            // the text starts 4 + 20 + 4 = 28dp from the button's left edge.
            refreshIconParams = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(context, 20), DensityUtils.dipToPx(context, 20));

            refreshIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            refreshIconParams.rightMargin = DensityUtils.dipToPx(context, 4);
            refreshIcon.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "aduu_res/1_navigation_refresh_white.png", true)));
            // Id 201 anchors refreshText's RIGHT_OF rule; the two must change together.
            refreshIcon.setId(200 + 1);


            refreshTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            refreshTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
            refreshTextParams.addRule(RelativeLayout.RIGHT_OF, 200 + 1);
            refreshText = new TextView(context);
            refreshText.setPadding(0, 0, 0, 0);
            refreshText.setText("换一批");
            refreshText.setTextSize(16);


            refreshButton.setBackgroundDrawable(BackgroundDrawables.getButtonBackground(context));
            // index and handler are handed to the listener as they are, so a tap can act for this
            // section and report back through the caller's handler.
            refreshButton.setOnClickListener(new RefreshClickListener(this, context, index, handler));

            refreshText.setTextColor(Color.WHITE);

            refreshButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            refreshButtonParams.height = DensityUtils.dipToPx(context, 25);
            // With a fixed 80dp width, 28dp before the text and 4dp right padding, the 16sp label
            // has 48dp.
            refreshButtonParams.width = DensityUtils.dipToPx(context, 80);
            refreshButtonParams.rightMargin = DensityUtils.dipToPx(context, 15);
            refreshButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            refreshButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);

            headerLayout.addView(titleText, titleParams);
            refreshButton.addView(refreshIcon, refreshIconParams);
            refreshButton.addView(refreshText, refreshTextParams);
            // The refresh button joins the header after its icon and text are in place.
            headerLayout.addView(refreshButton, refreshButtonParams);

            // The header is added before the grid so it sits above the grid in this vertical
            // layout.
            addView(headerLayout, headerParams);
            addView(gridView, gridParams);


        } catch (Exception e) {
        }
    }


}
