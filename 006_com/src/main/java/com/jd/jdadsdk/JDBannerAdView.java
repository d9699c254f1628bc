package com.jd.jdadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner for an ad position: its view shows the ad page once loaded; a closable banner has a
 * close button that hides it.
 */
public class JDBannerAdView extends PageAds {
    private final FrameLayout view;
    private boolean closable = true;

    public JDBannerAdView(Activity activity, String posId, String size) {
        super(activity, posId, "banner", size);
        view = new FrameLayout(activity);
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public View getView() {
        return view;
    }

    @Override
    public void setResponse(Response resp) {
        super.setResponse(resp);
        if (resp.getCode() != 1000) {
            return;
        }
        view.removeAllViews();
        view.addView(showPage(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (closable) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.GONE);
                }
            });
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
