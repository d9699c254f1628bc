package cn.ralrinor.android.appwall.view2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.DensityUtils;

/** A related app's cell: its icon over its name and a line about it. */
public class AppGridItemView extends LinearLayout {
	public final ImageView icon;
	public final TextView name;
	public final TextView comment;

	public AppGridItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setPadding(0, DensityUtils.dipToPx(context, 6), 0, DensityUtils.dipToPx(context, 6));
		// The icon sits in a box of its own, which the adapter lets it fill.
		RelativeLayout box = new RelativeLayout(context);
		icon = new ImageView(context);
		box.addView(icon, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		addView(box, new LayoutParams(DensityUtils.dipToPx(context, 48), DensityUtils.dipToPx(context, 48)));
		name = line(context, 14, Color.rgb(72, 72, 72));
		comment = line(context, 12, Color.rgb(138, 138, 138));
	}

	private TextView line(Context context, int size, int color) {
		TextView text = new TextView(context);
		text.setTextSize(size);
		text.setTextColor(color);
		text.setSingleLine(true);
		text.setEllipsize(TextUtils.TruncateAt.END);
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return text;
	}
}
