package cn.ralrinor.android.appwall.view2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.appwall.NavigationIcons;
import cn.ralrinor.android.appwall.style.ColorConfig;
import cn.ralrinor.android.util.DensityUtils;

/** The app wall's title, "精品推荐", with back, which closes the wall. */
public class AppWallTitleBar extends RelativeLayout {
	public AppWallTitleBar(final Context context) {
		super(context);
		setBackgroundColor(Color.parseColor(ColorConfig.themeColor()));
		ImageButton back = new ImageButton(context);
		back.setImageDrawable(NavigationIcons.createBackIcon(context));
		back.setBackgroundColor(Color.TRANSPARENT);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		LayoutParams backParams = new LayoutParams(DensityUtils.dipToPx(context, 48), DensityUtils.dipToPx(context, 48));
		backParams.addRule(ALIGN_PARENT_LEFT);
		addView(back, backParams);
		TextView title = new TextView(context);
		title.setText("精品推荐");
		title.setTextSize(20);
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dipToPx(context, 48));
		titleParams.addRule(CENTER_IN_PARENT);
		addView(title, titleParams);
	}
}
