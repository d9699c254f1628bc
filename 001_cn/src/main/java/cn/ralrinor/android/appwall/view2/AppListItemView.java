/*
 * Builds a card-style list entry as two stacked rows. The upper row has a 60 dip icon at the left,
 * with the app name and a fixed 90 by 30 dip download button to its right. The lower row shows a
 * sentence made of a fixed prefix, the user count and a fixed suffix, followed by a two-line
 * description. Callers set content through the getters or public fields. Construction happens once
 * in the constructor, and an exception silently ends it at whatever step it reached.
 */
package cn.ralrinor.android.appwall.view2;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.appwall.style.BackgroundDrawables;
import cn.ralrinor.android.appwall.style.ColorConfig;

public class AppListItemView extends LinearLayout {

	public AppListItemView(Context context) {
		super(context);

		try {
			this.setBackgroundDrawable(BackgroundDrawables.cardBackground(context));
			this.setPadding(DensityUtils.dipToPx(context, 10), DensityUtils.dipToPx(context, 5), DensityUtils.dipToPx(context, 5), DensityUtils.dipToPx(context, 10));
			// Vertical orientation stacks leftColumn above rightColumn, despite their names. Each
			// column wraps one RelativeLayout that positions its children by sibling ids.
			this.setOrientation(LinearLayout.VERTICAL);

			leftColumn = new LinearLayout(context);
			rightColumn = new LinearLayout(context);

			leftColumnParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			rightColumnParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			leftContainer = new RelativeLayout(context);
			rightContainer = new RelativeLayout(context);

			leftContainerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			rightContainerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			leftColumn.addView(leftContainer, leftContainerParams);
			rightColumn.addView(rightContainer, rightContainerParams);

			icon = new ImageView(context);
			// Ids 101 to 104 are resolved only among children of the same RelativeLayout. 101 and
			// 102 anchor the button in the upper container, and 104 anchors the description in the
			// lower one.
			icon.setId(101);
			
			iconParams = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(context, 60), DensityUtils.dipToPx(context, 60));
			iconParams.addRule(RelativeLayout.ALIGN_LEFT);
			iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			iconParams.rightMargin = DensityUtils.dipToPx(context, 5);

			nameText = new TextView(context);
			nameParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			nameText.setId(102);
			nameText.setTextSize(16);
			nameText.setTextColor(Color.BLACK);
			nameText.setLines(1);
			nameParams.addRule(RelativeLayout.RIGHT_OF, 101);

			downloadButton = new Button(context);
			downloadButton.setBackgroundDrawable(BackgroundDrawables.buttonBackground(context));
			downloadButton.setText("免费下载");
			downloadButton.setId(103);
			downloadButton.setTextColor(Color.WHITE);
			downloadButton.setTextSize(15);
			downloadButton.setPadding(0, 0, 0, 0);
			// A focusable child inside an AdapterView row stops the row from receiving item
			// clicks. Keeping the button unfocusable lets the list's item listener still fire.
			downloadButton.setFocusable(false);

			buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			buttonParams.height = DensityUtils.dipToPx(context, 30);
			buttonParams.width = DensityUtils.dipToPx(context, 90);

			// The button goes right of the icon and below the name. ALIGN_PARENT_BOTTOM also pins
			// it to the upper container's bottom edge.
			buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			buttonParams.addRule(RelativeLayout.RIGHT_OF, 101);
			buttonParams.addRule(RelativeLayout.BELOW, 102);

			descText = new TextView(context);
			descText.setTextSize(12);
			descText.setLines(2);
			
			descParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			descParams.topMargin = DensityUtils.dipToPx(context, 5);
			descParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// The anchor is userRow, whose id is assigned further down. RelativeLayout looks
			// anchors up at layout time, so assigning the id after this rule still works.
			descParams.addRule(RelativeLayout.BELOW, 104);

			userCountText = new TextView(context);
			countParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			userRow = new LinearLayout(context);
			userRow.setOrientation(LinearLayout.HORIZONTAL);
			userRow.setId(104);
			
			userRowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			userRowParams.topMargin = DensityUtils.dipToPx(context, 5);

			prefixText = new TextView(context);
			suffixText = new TextView(context);
			prefixText.setText("有");
			suffixText.setText("人正在使用");

			userCountText.setTextSize(12);
			// Only the count is tinted with the accent colour. Color.parseColor throws on a
			// malformed colour string, and the surrounding catch then ends construction here.
			userCountText.setTextColor(Color.parseColor(ColorConfig.accentColor()));
			prefixText.setTextSize(12);
			suffixText.setTextSize(12);

			// The child order is the reading order of the sentence: prefix, count, suffix.
			userRow.addView(prefixText);
			userRow.addView(userCountText);
			userRow.addView(suffixText);
			
			userCountText.setLines(1);
			suffixText.setLines(1);
			prefixText.setLines(1);

			leftContainer.addView(icon, iconParams);
			leftContainer.addView(nameText, nameParams);
			leftContainer.addView(downloadButton, buttonParams);
			rightContainer.addView(userRow, userRowParams);
			rightContainer.addView(descText, descParams);

			// The columns are attached to this view last. If an earlier step throws, the card
			// shows nothing but its background and padding.
			this.addView(leftColumn, leftColumnParams);
			this.addView(rightColumn, rightColumnParams);
		} catch (Exception e) {

		}
	}

	/**
	 * The getters return the same instances as the public fields. Any of them is null if
	 * construction stopped before that view was created.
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

	public ImageView icon;
	public Button downloadButton;
	public TextView nameText;
	public TextView descText;
	public TextView userCountText;
	public TextView prefixText;
	public TextView suffixText;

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
