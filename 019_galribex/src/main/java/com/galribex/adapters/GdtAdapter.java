/*
 * Registers a banner adapter under the key "59_banner", but only when the QQ ads BannerView class
 * can be loaded. handle() builds a BannerView on the host view's context, starts loading it and
 * adds it to the manager's view under the suffix key. A listener forwards no-ad, receive and click
 * events to the base-class callbacks. isFirstClick stops receive reports once a click has
 * happened, and clean() destroys whatever banner handle() created.
 */
package com.galribex.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;

public class GdtAdapter extends AdViewAdapter {

	private static int networkType() {
		return 59;
	}

	/**
	 * A missing SDK class is caught silently, so the adapter is simply never registered.
	 */
	public static void load(AdapterRegistry extraClz){
		try {
			if (Class.forName("com.qq.e.ads.banner.BannerView")!=null) {	//判断类是否存在
				extraClz.register(networkType()+"_banner", GdtAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	private String key;
	private Context activity;
	@Override
	public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		// The suffix key is used both to find the host view and to tag every callback.
		key = ration.suffixKey;
		activity = context;
	}
	/**
	 * Replaced on each handle() call and kept so clean() can destroy it.
	 */
	private BannerView banner = null;
	private boolean isFirstClick = false;
	
	@Override
	public void handle() {
		AdViewUtil.logInfo("Into Gdt");
		AdViewManager extra;
		// If the manager is no longer available, nothing is built and no callback will ever fire.
		if((extra=adViewManagerReference.get())==null)return;
		// The stored context is replaced by the host view's context, which must be an Activity for
		// the cast below.
		activity=extra.getView(extra, key).getContext();
		if(activity==null)return;
		
        //获取广告的View
        banner = new BannerView( (Activity)activity, ADSize.BANNER,
                ration.key, ration.key2);
        banner.setRefresh(0);
        banner.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(int errorCode) {
            	try {
            		onAdFailed(activity, key, ration);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }


            @Override
            public void onADReceiv() {
            	try {
            		// Once a click has been recorded, later receive events are ignored and nothing
            		// more is reported.
            		if(!isFirstClick){
						AdViewUtil.logInfo("onAdReceiv");
						// Reports go out in the order ready, received, displayed, because the
						// banner is already on screen when it arrives.
						onAdReady(activity, key, ration);
						onAdRecieved(activity,key,ration);
						onAdDisplyed(activity, key, ration);
					}
            	} catch (Exception e) {
    				e.printStackTrace();
    			}
			
            }
            
            @Override
            public void onADClicked() {
            	try {
            		onAdClick(activity, key, ration);
            		isFirstClick = true;
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            	
			}

        });
        banner.loadAD();
        // The banner joins the view right after loadAD(), before any ad has arrived.
        extra.addSubView(extra.getView(extra, key), banner, key);
	}
	
	@Override
	public void clean() {
		super.clean();
		// The null check covers clean() being called when handle() never ran.
		if (banner!=null) {
			banner.destroy();
		}
	}
}
