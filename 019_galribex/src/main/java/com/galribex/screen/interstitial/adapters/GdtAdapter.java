/*
 * Interstitial adapter, registered as "24_instl" when the InterstitialAD class loads. initAdapter
 * creates the InterstitialAD, and handle() attaches a listener and then starts loading. An ad can
 * arrive before or after the host asks to show it. showInstl shows an ad that has already arrived,
 * and onADReceive shows at once if isShow is set. Both paths clear their flags before calling
 * show(), so one arrival is shown once. show() calls the SDK's show and then reports the ad as
 * displayed.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

/**
 * 插屏
 */
public class GdtAdapter extends AdViewAdapter {

	private static int networkType() {
		return 24;
	}
	
	private Activity activity;
	private String key;
	/**
	 * Set when an ad arrives and cleared when it is shown, so a later showInstl call cannot show
	 * it again.
	 */
	private boolean isRecieved = false;
	public static void load(AdapterRegistry extraClz){
		try {
			if (Class.forName("com.qq.e.ads.interstitial.InterstitialAD")!=null) {	//判断类是否存在
				extraClz.register(networkType()+"_instl", GdtAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}
	
	
	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		this.activity = (Activity) AdViewManager.getAdRationContext(key);
		// Because iad is created here, handle() needs initAdapter to have run first, or it throws
		// a NullPointerException.
		iad = new InterstitialAD(activity, ration.key, ration.key2);
	}
	private InterstitialAD iad;
    @Override
	public void handle(){
    	// The listener is attached before loadAD() so that no early event is missed.
    	iad.setADListener(new AbstractInterstitialADListener() {   
            @Override
            public void onADReceive() {
            	try {
    				AdViewUtil.logInfo("onADReceive()");
    				// The flag is set before onAdRecieved, so a showInstl call made from that
    				// callback already sees the ad.
    				isRecieved = true;
    				onAdRecieved(activity, key, ration);
					// If isShow is already set, both flags are cleared and the ad is shown right
					// away instead of waiting for showInstl.
					if(isShow){
						isRecieved = false;
						isShow=false;
						show();
					}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
            
            @Override
            public void onNoAD(int error) {
                try {
    				onAdFailed(activity,key,ration);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
            @Override
            public void onADClicked() {
            	try {
            		AdViewUtil.logInfo("onADClicked");
            		onAdClick(activity, key, ration);
            		// The popup is closed once the click has been reported.
            		iad.closePopupWindow();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
            
            @Override
            public void onADClosed() {
                AdViewUtil.logInfo("onADClosed");
                try {
                	onAdClosed(activity, key, ration);
            	} catch (Exception e) {
    				e.printStackTrace();
    			}
            }

        });
    	// 拉取广告
		iad.loadAD();
	}
    @Override
   	public void showInstl(Context context) {
       	try {
       		// If no ad has arrived yet, nothing is shown from here.
       		if(isRecieved){
       			isRecieved=false;
       			show();
       		}
       		// The base showInstl runs whether or not an ad was shown.
       		super.showInstl(context);
       	} catch (Exception e) {
   			e.printStackTrace();
   		}
       }
    
    public void show(){
    	try {
    		iad.show();
    		// Displayed is reported only when iad.show() returns without throwing.
    		super.onAdDisplyed(activity, key, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }    
    
    @Override
	public void clean() {
	}
}
