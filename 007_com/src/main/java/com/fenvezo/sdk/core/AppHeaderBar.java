/*
 * Builds a bar showing the host app's launcher icon and label, both read from PackageManager, each
 * in its own RelativeLayout. Sizes come from the screen width; if the package lookup fails, both
 * containers are still added, only empty.
 */
package com.fenvezo.sdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvezo.sdk.utils.AdRequestUtils;
import com.fenvezo.sdk.utils.Logger;

class AppHeaderBar extends LinearLayout {
	
	RelativeLayout iconContainer;
	
	RelativeLayout labelContainer;
	
	public AppHeaderBar(Context context) {
		super(context);
		
		final int screenWidth = AdRequestUtils.getDisplayMetrics(context).widthPixels;
		// A sixth of the screen width, e.g. 180 px on a 1080 px screen, used for the square icon
		// and for the icon container's width.
		int logoSide = screenWidth/6;
		iconContainer = new RelativeLayout(context);
		labelContainer = new RelativeLayout(context);
		PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo(context.getPackageName(), 0);
	        Drawable d = ai.loadIcon(pm);
	        ImageView iconView = new ImageView(context);
	        iconView.setBackgroundDrawable(d);
	        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(logoSide, logoSide);
	        // The icon hugs the right edge of its container, next to the label container.
	        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        iconContainer.addView(iconView, iconParams);
	        TextView text = new TextView(context);
	        text.setText(ai.loadLabel(pm).toString());
	        text.setGravity(Gravity.CENTER_VERTICAL);
	        text.setTextSize(25);
	        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	        // A left margin of a twelfth of the width, 90 px at 1080, spaces the label from the
	        // icon.
	        labelParams.setMargins(screenWidth/12, 0, 0, 0);
	        labelContainer.addView(text, labelParams);
	        
		} catch (PackageManager.NameNotFoundException e) {
			Logger.debug(e);
		}
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(logoSide, LayoutParams.MATCH_PARENT);
        // LinearLayout defaults to horizontal, so icon and label sit side by side.
        addView(iconContainer,params);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(labelContainer,params6);
	}

}
