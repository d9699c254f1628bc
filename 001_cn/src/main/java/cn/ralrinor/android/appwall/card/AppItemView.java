package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrinor.android.model.AppAd;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;

/** An app in a row: its icon, name, and a download button. */
public class AppItemView extends LinearLayout {
	public AppItemView(Context context, AppAd app) {
		super(context);
		setOrientation(HORIZONTAL);
		ImageView icon = new ImageView(context);
		icon.setImageBitmap(BitmapLoader.loadBitmap(context, app.getIcon()));
		addView(icon, new LayoutParams(DensityUtils.dipToPx(context, 40), DensityUtils.dipToPx(context, 40)));
		TextView name = new TextView(context);
		name.setText(app.getAppName());
		addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button download = new Button(context);
		download.setText("下载");
		download.setOnClickListener(new AppClickListener(this, app, context));
		addView(download);
	}
}
