/*
 * Builds a header with two equally wide, 50 dip tabs above a vertical bottomRow that fills the
 * remaining space. AppWallPageView adds its content panels to bottomRow and attaches click
 * handlers to leftTab and rightTab. Each tab shows a white, 20 sp centred label, and the right tab
 * also shows a red bold " NEW!" badge beside its label. Tab backgrounds come from nine-patch asset
 * images. Each tab falls back to plain colours on its own when its image fails to load.
 */
package cn.ralrinor.android.appwall.view2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.AssetDrawableLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.appwall.style.ColorConfig;

class AppWallTabHeaderView extends RelativeLayout {

	public AppWallTabHeaderView(Context context) {
		super(context);

		try {
			root = new RelativeLayout(context);
			// The theme colour on root, tabRow and both tabs shows through any padding gap around
			// the tab contents, such as the 1 dip strips set in the fallback branches.
			root.setBackgroundColor(Color.parseColor(ColorConfig.themeColor()));
			rootParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			root.setPadding(0, 0, 0, 0);

			content = new RelativeLayout(context);
			content.setBackgroundColor(Color.WHITE);
			contentParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			tabRow = new LinearLayout(context);
			tabRow.setBackgroundColor(Color.parseColor(ColorConfig.themeColor()));
			tabRow.setOrientation(LinearLayout.HORIZONTAL);
			// weightSum 2 with weight 1 on each tab splits the row width in half; on a 720 px row
			// each tab gets 360 px.
			tabRow.setWeightSum(2);
			// Id 101 anchors bottomRow's BELOW rule. The right label also uses 101, but in a
			// different parent, and a RelativeLayout resolves anchors only among its own children.
			tabRow.setId(101);
			tabRowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			tabRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			leftTab = new LinearLayout(context);
			leftTab.setBackgroundColor(Color.parseColor(ColorConfig.themeColor()));
			leftTabParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// Overriding height replaces FILL_PARENT, giving each tab a fixed 50 dip height.
			leftTabParams.height = DensityUtils.dipToPx(context, 50);
			leftTabParams.weight = 1;
			rightTab = new LinearLayout(context);
			rightTab.setBackgroundColor(Color.parseColor(ColorConfig.themeColor()));
			rightTabParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			rightTabParams.height = DensityUtils.dipToPx(context, 50);
			rightTabParams.weight = 1;

			leftTabContent = new RelativeLayout(context);
			leftTabContentParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			rightTabContent = new RelativeLayout(context);
			rightTabContentParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			// fall back to plain colors when the tab images cannot be loaded
			try {
				// A throw while loading or applying the image sends this tab to the colour
				// fallback. The right tab's attempt below is independent, so one tab can show an
				// image while the other shows colour.
				Drawable backgroundLeft = AssetDrawableLoader.loadDrawable(context, "aduu_res/menu_on_bg.9.png");

				// The left image is set on leftTab itself, while the right image is set on
				// rightTabContent. In the fallbacks, both colours paint the content layer.
				leftTab.setBackgroundDrawable(backgroundLeft);
			} catch (Exception le) {
				leftTabContent.setBackgroundColor(Color.parseColor(ColorConfig.themeColor()));
				// The 1dip right padding leaves a thin strip of leftTab's theme colour beside
				// the content.
				leftTab.setPadding(0, 0, DensityUtils.dipToPx(context, 1), 0);
			}

			try {
				Drawable backgroundRight = AssetDrawableLoader.loadDrawable(context, "aduu_res/menu_off_bg.9.png");

				rightTabContent.setBackgroundDrawable(backgroundRight);
			} catch (Exception e) {
				rightTabContent.setBackgroundColor(Color.parseColor(ColorConfig.inactiveTabColor()));
				// In this fallback the inactive colour fills the content, and the 1 dip left and
				// bottom padding exposes theme-coloured strips on those edges of rightTab.
				rightTab.setPadding(DensityUtils.dipToPx(context, 1), 0, 0, DensityUtils.dipToPx(context, 1));
			}

			rightLabel = new TextView(context);
			leftLabel = new TextView(context);

			// Within rightTabContent this id anchors the badge's RIGHT_OF rule.
			rightLabel.setId(101);
			rightLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			leftLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rightLabel.setText("最新热门");
			leftLabel.setText("热门推荐");
			rightLabel.setTextColor(Color.WHITE);
			leftLabel.setTextColor(Color.WHITE);
			rightLabel.setTextSize(20);
			leftLabel.setTextSize(20);
			leftLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rightLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			leftLabelParams.leftMargin = DensityUtils.dipToPx(context, 10);
			rightLabelParams.leftMargin = DensityUtils.dipToPx(context, 10);
			leftTabContent.addView(leftLabel, leftLabelParams);

			TextView extra = new TextView(context);
			extra.setText(" NEW!");
			extra.setTextColor(Color.parseColor("#FF4444"));
			// Fake bold draws thicker strokes with the paint's current typeface instead of
			// switching to a bold one.
			extra.getPaint().setFakeBoldText(true);

			RelativeLayout.LayoutParams extraParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			extraParams.setMargins(0, DensityUtils.dipToPx(context, 4), DensityUtils.dipToPx(context, 4), 0);
			// The badge sits to the right of the label and is pushed 4 dip down from the top.
			extraParams.addRule(RelativeLayout.RIGHT_OF, 101);

			rightTabContent.addView(rightLabel, rightLabelParams);
			rightTabContent.addView(extra, extraParams);

			leftTab.addView(leftTabContent, leftTabContentParams);
			rightTab.addView(rightTabContent, rightTabContentParams);
			tabRow.addView(leftTab, leftTabParams);
			tabRow.addView(rightTab, rightTabParams);

			// bottomRow stays empty here until AppWallPageView adds its panels. Its vertical
			// orientation stacks them, and a panel set to GONE takes no space.
			bottomRow = new LinearLayout(context);
			bottomRow.setOrientation(LinearLayout.VERTICAL);
			bottomRowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			bottomRowParams.addRule(RelativeLayout.BELOW, 101);

			content.addView(tabRow, tabRowParams);
			content.addView(bottomRow, bottomRowParams);
			root.addView(content, contentParams);
			// root is attached last, so an exception anywhere above leaves this header empty.
			this.addView(root, rootParams);
		} catch (Exception e) {
		}
	}

	RelativeLayout root;
	RelativeLayout.LayoutParams rootParams;

	RelativeLayout content;
	RelativeLayout.LayoutParams contentParams;

	LinearLayout tabRow;
	RelativeLayout.LayoutParams tabRowParams;

	LinearLayout leftTab;
	LinearLayout.LayoutParams leftTabParams;

	LinearLayout rightTab;
	LinearLayout.LayoutParams rightTabParams;

	RelativeLayout leftTabContent;
	RelativeLayout.LayoutParams leftTabContentParams;

	RelativeLayout rightTabContent;
	RelativeLayout.LayoutParams rightTabContentParams;

	TextView leftLabel;
	RelativeLayout.LayoutParams leftLabelParams;

	TextView rightLabel;
	RelativeLayout.LayoutParams rightLabelParams;

	LinearLayout bottomRow;
	RelativeLayout.LayoutParams bottomRowParams;
}
