/*
 * Builds a fixed-height list row. A left column holds a 60 dip icon. In the right column, the
 * name, a user-count sentence and a one-line description stack down the left side, while a 90 by
 * 30 dip download button sits at the top right. The row sets its own AbsListView layout params, so
 * it can be handed to a ListView as an item view as it is. Callers set content through the
 * getters, and the prefix and suffix words are fixed here. An exception during construction is
 * swallowed, leaving whatever was built so far.
 */
package cn.ralrinor.android.appwall.view2;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.appwall.style.BackgroundDrawables;
import cn.ralrinor.android.appwall.style.ColorConfig;

public class AppListRowView extends LinearLayout {

	public AppListRowView(Context context) {
		super(context);
		try {
			this.setOrientation(LinearLayout.HORIZONTAL);
			// AbsListView.LayoutParams is the params type a ListView expects on its children. The
			// height is fixed at 80 dip rather than wrapping the content.
			this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, DensityUtils.dipToPx(context, 80)));
			this.setBackgroundDrawable(BackgroundDrawables.listRowBackground(context));

			leftColumn = new LinearLayout(context);
			rightColumn = new LinearLayout(context);

			// The left column wraps the icon's width, and the right column fills whatever width
			// the horizontal row has left.
			leftColumnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
			rightColumnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

			leftContainer = new RelativeLayout(context);
			// The 15 dip left padding here and the 10 dip padding on the right container set the
			// gaps between row edge and icon, and between icon and text.
			leftContainer.setPadding(DensityUtils.dipToPx(context, 15), 0, 0, 0);

			rightContainer = new RelativeLayout(context);
			rightContainer.setPadding(DensityUtils.dipToPx(context, 10f), 0, 0, 0);
			leftContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			rightContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

			leftColumn.addView(leftContainer, leftContainerParams);
			rightColumn.addView(rightContainer, rightContainerParams);

			icon = new ImageView(context);
			iconParams = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(context, 60), DensityUtils.dipToPx(context, 60));

			iconParams.addRule(RelativeLayout.ALIGN_LEFT);
			iconParams.addRule(RelativeLayout.CENTER_VERTICAL);

			nameText = new TextView(context);
			nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			nameText.setId(101);
			nameText.setTextColor(Color.BLACK);
			nameText.setTextSize(16);
			nameText.setMaxLines(1);
			nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			nameParams.topMargin = DensityUtils.dipToPx(context, 10);
			// The 120 dip right margin keeps the name out of the button's column. The button is 90
			// dip wide plus a 15 dip right margin, which makes 105 dip and leaves a 15 dip gap.
			// The user row uses the same margin.
			nameParams.rightMargin = DensityUtils.dipToPx(context, 120);

			descText = new TextView(context);
			descText.setTextSize(12);
			descText.setLines(1);
			descParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			descParams.topMargin = DensityUtils.dipToPx(context, 2f);

			// Unlike the name and user row, the description keeps only a 15 dip right margin, so
			// it may be wider than the text above it.
			descParams.rightMargin = DensityUtils.dipToPx(context, 15);
			// The anchor 102 is userRow, whose id is set later. RelativeLayout resolves anchors
			// among its children at layout time, so neither the order of id assignment nor the
			// order of addView calls affects placement.
			descParams.addRule(RelativeLayout.BELOW, 102);

			userCountText = new TextView(context);
			countParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			downloadButton = new Button(context);

			downloadButton.setBackgroundDrawable(BackgroundDrawables.buttonBackground(context));
			downloadButton.setText("免费下载");
			downloadButton.setTextColor(Color.WHITE);
			downloadButton.setTextSize(16);
			downloadButton.setId(103);
			downloadButton.setPadding(0, 0, 0, 0);
			// Kept unfocusable so the ListView still receives clicks on the row itself.
			downloadButton.setFocusable(false);

			buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			buttonParams.height = DensityUtils.dipToPx(context, 30);
			buttonParams.width = DensityUtils.dipToPx(context, 90);
			// The button is anchored to the container's top right, 10 dip down and 15 dip in,
			// independent of the text views.
			buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			buttonParams.topMargin = DensityUtils.dipToPx(context, 10);
			buttonParams.rightMargin = DensityUtils.dipToPx(context, 15);

			userRow = new LinearLayout(context);
			userRow.setId(102);
			
			userRow.setOrientation(LinearLayout.HORIZONTAL);

			userRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			userRowParams.rightMargin = DensityUtils.dipToPx(context, 120);
			userRowParams.topMargin = DensityUtils.dipToPx(context, 2f);
			// The vertical chain is name (101), then userRow (102), then description. Changing
			// either id requires updating the matching BELOW rule.
			userRowParams.addRule(RelativeLayout.BELOW, 101);

			prefixText = new TextView(context);
			suffixText = new TextView(context);
			prefixText.setText("有");

			prefixText.setLines(1);
			suffixText.setLines(1);
			userCountText.setLines(1);
			suffixText.setText("人正在使用");

			userCountText.setTextSize(12);
			// Only the count takes the accent colour. A malformed colour string makes parseColor
			// throw, which ends construction here.
			userCountText.setTextColor(Color.parseColor(ColorConfig.accentColor()));
			prefixText.setTextSize(12);
			suffixText.setTextSize(12);

			userRow.addView(prefixText);
			userRow.addView(userCountText);
			userRow.addView(suffixText);

			leftContainer.addView(icon, iconParams);
			rightContainer.addView(nameText, nameParams);
			rightContainer.addView(descText, descParams);

			// The description is added before userRow even though it is placed below it. The add
			// order only sets drawing order here, not position.
			rightContainer.addView(downloadButton, buttonParams);
			rightContainer.addView(userRow, userRowParams);

			this.addView(leftColumn, leftColumnParams);
			this.addView(rightColumn, rightColumnParams);
		} catch (Exception e) {

		}
	}

	/**
	 * The fields are package-private, so code outside this package reaches the views through these
	 * getters.
	 */
	public ImageView getIcon() {
		return icon;
	}

	public Button getDownloadButton() {
		return downloadButton;
	}

	public TextView getNameText() {
		return nameText;
	}

	public TextView getDescText() {
		return descText;
	}

	public TextView getUserCountText() {
		return userCountText;
	}

	ImageView icon;
	Button downloadButton;
	TextView nameText;
	TextView descText;
	TextView userCountText;
	TextView prefixText;
	TextView suffixText;

	RelativeLayout.LayoutParams iconParams;
	RelativeLayout.LayoutParams buttonParams;
	RelativeLayout.LayoutParams nameParams;
	RelativeLayout.LayoutParams descParams;
	RelativeLayout.LayoutParams countParams;

	LinearLayout leftColumn;
	LinearLayout rightColumn;
	LinearLayout.LayoutParams leftColumnParams;
	LinearLayout.LayoutParams rightColumnParams;

	RelativeLayout leftContainer;
	RelativeLayout rightContainer;
	RelativeLayout.LayoutParams leftContainerParams;
	RelativeLayout.LayoutParams rightContainerParams;

	LinearLayout userRow;
	RelativeLayout.LayoutParams userRowParams;
}
