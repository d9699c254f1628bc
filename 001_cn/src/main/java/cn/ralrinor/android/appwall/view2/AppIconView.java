/*
 * Builds one grid cell: a clickable card with an icon above a single-line title, centred in the
 * cell. Every size comes from one scale factor, so the cell keeps its proportions at any requested
 * height. Callers fill the public icon and title views.
 */
package cn.ralrinor.android.appwall.view2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.appwall.style.BackgroundDrawables;

public class AppIconView extends RelativeLayout {

	int width = 90;
	int height = 90;
	private float scale;

	public AppIconView(Context context, int width, int height) {
		super(context);
		// Any exception while building is caught and ignored, so the cell keeps only the children
		// added before the failure.
		try {
			// Both sizes arrive in dip and are stored converted. Only the stored height feeds the
			// scale factor below.
			this.width = DensityUtils.dipToPx(context, (float) width);
			this.height = DensityUtils.dipToPx(context, (float) height);
			// sizes below are laid out for a 90px cell and scaled to the real height
			this.scale = (float) this.height / 90;

			this.setGravity(Gravity.CENTER);
			// Example: a converted height of 180 gives a scale of 2.0. That yields 6 px padding, a
			// 170 px card, a 100 px icon and a 20 px icon top margin. The (int) casts truncate
			// fractional pixels.
			this.setPadding((int)(3 * this.scale), (int)(3 * this.scale), (int)(3 * this.scale), (int)(3 * this.scale));

			container = new RelativeLayout(context);
			container.setBackgroundDrawable(BackgroundDrawables.cardBackground(context));
			container.setClickable(true);
			
			containerParams = new RelativeLayout.LayoutParams((int)(85 * scale), (int)(85 * scale));

			icon = new ImageView(context);
			// The title's BELOW rule points at this id, so icon and title must stay children of
			// the same container.
			icon.setId(101);
			iconParams = new RelativeLayout.LayoutParams((int)(50 * this.scale), (int)(50 * this.scale));
			iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			iconParams.topMargin = (int)(10 * scale);

			title = new TextView(context);

			titleParams = new RelativeLayout.LayoutParams((int)(80 * this.scale), LayoutParams.WRAP_CONTENT);
			title.setTextColor(Color.BLACK);
			title.setTextSize(DensityUtils.toTextSize(context, (12 * this.scale)));
			title.setMaxLines(1);
			title.setGravity(Gravity.CENTER);

			titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			titleParams.addRule(RelativeLayout.BELOW, 101);
			titleParams.topMargin = (int)(2 * scale);
			titleParams.bottomMargin = (int)(5 * scale);

			container.addView(this.icon, this.iconParams);
			container.addView(this.title, this.titleParams);

			this.addView(this.container, this.containerParams);
		} catch (Exception e) {
		}
	}

	public ImageView icon;
	public TextView title;

	RelativeLayout.LayoutParams iconParams;
	RelativeLayout.LayoutParams titleParams;
	RelativeLayout container;
	RelativeLayout.LayoutParams containerParams;
}
