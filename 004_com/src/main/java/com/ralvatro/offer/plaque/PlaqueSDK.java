/*
 * Public entry point for interstitial ads, held as one static instance whose context and
 * preferences getInstance overwrites on every call. preloadingPlaque forwards to
 * PlaqueModel.preloadingPlaque, first initializing the main SDK through YjfSDK when no app id is
 * stored. getPlaque shows an ad through PlaqueModel.getPlaque only when the stored plaqueShow
 * value is not "0".
 */
package com.ralvatro.offer.plaque;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

/**
 * 插屏sdk统一入口类
 * 
 */
public class PlaqueSDK {
	public static PlaqueSDK instance = null;
	Context context = null;
	UpdateScordNotifier updateScordNotifier = null;
	private SharedPreferences sp;

	private PlaqueSDK() {
	}

	/**
	 * A null notifier keeps the earlier one, while the context is always replaced, so the last
	 * caller's context is the one used.
	 */
	public static PlaqueSDK getInstance(Context context,UpdateScordNotifier notifier) {
		if (instance == null)
			instance = new PlaqueSDK();

		instance.setContext(context);
		instance.sp = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", context.MODE_PRIVATE); 
		if (notifier != null){
			instance.setUpdateScordNotifier(notifier);
		}
		return instance;
	}
	
	private void setContext(Context context){
		this.context = context;
	}
	
	private void setUpdateScordNotifier(UpdateScordNotifier updateScordNotifier){
		this.updateScordNotifier = updateScordNotifier;
	}		
	
	public UpdateScordNotifier getUpdateScordNotifier(){
		return  this.updateScordNotifier;
	}

	/**
	 * Must be called after getInstance, because it reads the stored context.
	 */
	public void preloadingPlaque(final int plaque_flag){    	
		if (DeviceInfo.getAppId(context)==null || DeviceInfo.getAppId(context).equals("") ){
			// SDK not initialized yet: initialize first, then preload on success
			YjfSDK.getInstance(context,new UpdateScordNotifier() {				
				@Override
				public void updateScoreSuccess(int score_type, int resultCode,
						int uiMode, String updateMsg) {
					// Preloading starts only after initialization succeeds; if initialization
					// fails, nothing is preloaded.
					PlaqueModel.preloadingPlaque(context,plaque_flag,updateScordNotifier);
				}
				
				@Override
				public void updateScoreFailed(int score_type, int resultCode,
						String updateMsg) {
				}
			}).initInstance("", "", "", "");
		}else{
			PlaqueModel.preloadingPlaque(context,plaque_flag,updateScordNotifier);
		}
	}

	public void getPlaque(int plaque_flag){
		// A missing key reads as "0", so nothing is shown until the value differs from "0".
		String plaqueShow = sp.getString("plaqueShow", "0");

		if (plaqueShow == null || plaqueShow.equals("0")){
			return;
		}
		PlaqueModel.getPlaque(context,plaque_flag,updateScordNotifier);
	}
}
