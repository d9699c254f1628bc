/*
 * Registers a banner adapter under the key "6_banner" when the Millennial inline ad class can be
 * loaded, and passes the SDK's inline ad callbacks on to the base adapter's reporting methods.
 * initAdapter must run before handle. It initializes the SDK and builds a full-width container
 * 50dp high. It then creates the InlineAd bound to that container, pushes the container into the
 * manager's view for the suffix key, and sets itself as the listener. handle then requests a
 * banner-sized ad, and the callbacks report received, displayed, failed, ready or clicked. The
 * manager is read through a reference whose get() may return null, and several methods stop when
 * it does.
 */
package com.galribex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.galribex.AdapterRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.millennialmedia.InlineAd;
import com.millennialmedia.MMException;
import com.millennialmedia.MMLog;
import com.millennialmedia.MMSDK;

public class MillennialAdapter extends AdViewAdapter implements InlineAd.InlineListener {
	
	InlineAd.InlineAdMetadata inlineAdMetadata;
	private InlineAd inlineAd;
	private String key;
	private Context activity;
	LinearLayout linearLayout;
	
	/**
	 * The network id is joined with "_banner" to form the registry key, so 6 gives "6_banner".
	 */
	private static int networkType() {
		return 6;
	}

	public static void load(AdapterRegistry nw) {
		try {
			// Class.forName throws ClassNotFoundException when the SDK is absent, so registration
			// happens only when the class loads.
			if (Class.forName("com.millennialmedia.InlineAd") != null) {
				nw.register(MillennialAdapter.networkType()+"_banner", MillennialAdapter.class);
			}
		} catch (ClassNotFoundException e) {
            // gracefully fail because MMAd is not linked
        }
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		// suffixKey picks this ration's view in the manager, while ration.key is the value handed
		// to InlineAd.createInstance.
		key = ration.suffixKey;
		this.activity = context;
		// The cast runs outside the try, so a context that is not an Activity throws
		// ClassCastException here.
		MMSDK.initialize((Activity) activity);
		MMLog.setLogLevel(3);
		try {
			linearLayout=new LinearLayout(activity);
			// The height converts 50dp to pixels, so density 2.0 gives 100px, and the width fills
			// the parent.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(50.0*context.getResources().getDisplayMetrics().density));
			linearLayout.setLayoutParams(params);
			inlineAd = InlineAd.createInstance(ration.key, linearLayout);
			// The container goes into the manager's view for this key so the content rendered by
			// inlineAd appears there.
			adViewManager.pushSubView(adViewManager.getView(adViewManager, key), linearLayout, ration);
			// If createInstance throws, inlineAd stays null and handle only logs.
			inlineAd.setListener(this);
		} catch (MMException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handle() {
		AdViewManager adManager = this.adViewManagerReference.get();
		if (adManager == null)
			return;
		// The context of the manager's view for this key is cast to an Activity.
		Activity activityT = (Activity) adManager.getView(adManager, key).getContext();
		if(activityT==null)
			return;
		if(inlineAd!=null){
			// Each request builds fresh metadata with the BANNER size.
			inlineAdMetadata = new InlineAd.InlineAdMetadata().setAdSize(InlineAd.AdSize.BANNER);
			inlineAd.request(inlineAdMetadata);
		}else{
			AdViewUtil.logInfo("--------inlineAd为空--------");
		}
	}
	
	@Override
	protected boolean canFit(int width) {
    	AdViewManager adManager = this.adViewManagerReference.get();
    	if (adManager == null)
    		return false;
    	// Converts the requested width from dp to pixels and compares it with the screen width.
    	// For example, 320 at density 3.0 gives 960px, which fits only if the screen is at least
    	// 960px wide.
    	int widthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, this.activity.getResources().getDisplayMetrics());
    	Resources r = this.activity.getResources();
    	DisplayMetrics dm = r.getDisplayMetrics();
    	if (dm.widthPixels >= widthPixels) {
    		return true;
    	} else {
    		return false;
    	}
    }

	@Override
	public void onRequestSucceeded(InlineAd ad) {
		AdViewUtil.logInfo("Millennial success");
		AdViewManager adManager = this.adViewManagerReference.get();
		if (adManager == null)
			return;
		// Received is reported before displayed, and neither is reported once the manager is gone.
		super.onAdRecieved(activity, key, ration);
		super.onAdDisplyed(activity, key, ration);
	}

	@Override
	public void onRequestFailed(InlineAd ad, InlineAd.InlineErrorStatus inlineErrorStatus) {
		AdViewUtil.logInfo("Millennial failure, inlineErrorStatus="+inlineErrorStatus);
		super.onAdFailed(activity, key, ration);
	}	

	@Override
	public void onResize(InlineAd ad, int width, int height) {
	}

	@Override
	public void onResized(InlineAd ad, int width, int height,
			boolean toOriginalSize) {
	}

	@Override
	public void onExpanded(InlineAd ad) {
		// Keeps the instance the SDK passes back with the expand event.
		this.inlineAd=ad;
		AdViewManager adManager = this.adViewManagerReference.get();
		if (adManager == null)
			return;
		AdViewUtil.logInfo("onAdReady");
		super.onAdReady(activity, key, ration);
		super.onAdRotated(activity, key, ration);
		super.onAdDisplyed(activity, key, ration);
	}

	@Override
	public void onClicked(InlineAd ad) {
		AdViewUtil.logInfo("onClicked");
		super.onAdClick(activity, key, ration);
	}

	@Override
	public void onCollapsed(InlineAd ad) {
		AdViewUtil.logInfo("onCollapsed");
	}

	@Override
	public void onAdLeftApplication(InlineAd ad) {
	}

}
