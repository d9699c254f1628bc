/*
 * Splash-screen adapter, registered as "6_spread" when the SplashAD class loads. initAdapter
 * stores the given context as an Activity. handle() fails at once without one; otherwise it builds
 * a SplashAD with this object as its listener and the spread manager's first two view groups. The
 * SDK callbacks map onto the base class: present gives received and displayed, dismissed gives
 * closed, no ad gives failed, and click gives click. Ticks are only logged.
 */
package com.galribex.screen.spreadscreen.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.manager.AdViewSpreadManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

public class GdtSpreadAdapter extends AdViewAdapter implements SplashADListener{
	

	//跳过按钮的文本
	private static final String SKIP_TEXT = "点击跳过 %d";
	private static int networkType() {
		return 6;
	}
	
	private Activity activity;
	private String key;
	private SplashAD splashAD;
	public static void load(AdapterRegistry extraClz){
		try {
			if (Class.forName("com.qq.e.ads.splash.SplashAD")!=null) {	//判断类是否存在
				extraClz.register(networkType()+"_spread", GdtSpreadAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}
	
	
	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		// The context must be an Activity, or the cast throws ClassCastException.
		this.activity = (Activity) context;
	}
    @Override
	public void handle(){
    	super.handle();
		if(activity==null){
			// Failure is reported with the null activity.
			super.onAdFailed(activity, key, ration);
			return;
		}
		// The manager must be an AdViewSpreadManager whose viewGroup array holds at least two
		// entries. No separate load call follows the constructor.
		splashAD = new SplashAD(activity, ((AdViewSpreadManager)adViewManagerReference.get()).viewGroup[0],((AdViewSpreadManager)adViewManagerReference.get()).viewGroup[1], ration.key, ration.key2, this,0);
    }
    
    
	@Override
	//广告关闭时的回调。
	public void onADDismissed() {
		AdViewUtil.logInfo("onADDismissed");
		onAdClosed(activity, key, ration);
	}



	@Override
	//失败的回调，参数为具体的错误码。
	public void onNoAD(int errorCode) {
		AdViewUtil.logInfo("onNoAD, errorCode="+errorCode);
		onAdFailed(activity, key, ration);
	}


	@Override
	//加载成功，即将显示的回调。
	public void onADPresent() {
		AdViewUtil.logInfo("onADPresent");
		onAdRecieved(activity, key, ration);
		// Received is reported just before displayed, because the SDK raises onADPresent only when
		// the ad is about to appear.
		onAdDisplyed(activity, key, ration);
	}
	
	 @Override
	//显示广告的过程中有点击时触发的回调。
	public void onADClicked() {
		AdViewUtil.logInfo("SplashADClicked");
		onAdClick(activity, key, ration);
	}


	@Override
	//显示广告过程中的回调，参数为距离广告结束的毫秒数。
	public void onADTick(long millisUntilFinished) {
		AdViewUtil.logInfo("SplashADTick "+millisUntilFinished+"ms");
	}

}
