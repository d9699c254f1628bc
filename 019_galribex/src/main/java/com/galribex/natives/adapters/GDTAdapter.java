/*
 * Native ad adapter, registered as "24_native" when the BannerView class is present. initAdapter
 * takes the Activity stored for the ration's suffix key. handle() creates a NativeAD with this
 * object as its listener and requests as many ads as the manager's count for that key. Loaded
 * items are converted to NativeAdInfo objects and passed to onAdReturned, while no-ad events
 * report failure. App status changes are forwarded only for the values that castNativeStatus
 * keeps, and onADError does nothing.
 */
package com.galribex.natives.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

public class GDTAdapter extends AdViewAdapter implements NativeAD.NativeAdListener{

	
	private static int networkType() {
		return 24;
	}

	public static void load(AdapterRegistry extraClz){
		try {
			if (Class.forName("com.qq.e.ads.banner.BannerView")!=null) {	//判断类是否存在
				extraClz.register(networkType()+"_native", GDTAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	private String key;
	private Activity activity;
	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		key = ration.suffixKey;
		// The context stored for this key must be an Activity, or the cast throws
		// ClassCastException.
		activity = (Activity) AdViewManager.getAdRationContext(key);
	}

	@Override
	public void handle() {
		super.handle();
		NativeAD ad  = new NativeAD(activity, ration.key,ration.key2,this);
		// The manager reference is not null-checked here, so a released manager throws a
		// NullPointerException.
		ad.loadAD(adViewManagerReference.get().getAdCount(key));
	}

	@Override
	public void onADLoaded(List list) {
		try {
    		// If conversion failed, toNativeInfoList returns null and that null is passed on as
    		// the result.
    		super.onAdReturned(activity, key, ration, toNativeInfoList(list));
    	} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onNoAD(int errorCode) {
		try {
			AdViewUtil.logInfo("gdt failure, ErrorCode="+errorCode);
			super.onAdFailed(activity, key, ration);
    	} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onADStatusChanged(NativeADDataRef dataRef) {
		int status = castNativeStatus(dataRef.getAPPStatus());
		// Statuses mapped to -1 are dropped without any callback.
		if(-1!=status){
			super.onAdStatusChange(activity, key, ration, status);
		}
		
	}
	@Override
	public void onADError(NativeADDataRef dataRef, int errorCode) {
	}
	
	/**
	 * Each element is cast to NativeADDataRef and kept as the origin object beside the copied text
	 * and URLs. An empty input gives an empty list. A null input or any element of another type
	 * ends in a caught exception and null, never a partial list.
	 */
	private List<NativeAdInfo> toNativeInfoList(List raw){
		List<NativeAdInfo>list = new ArrayList<NativeAdInfo>();
		try {
			for (int i = 0; i < raw.size(); i++) {
				NativeADDataRef d = (NativeADDataRef) raw.get(i);
				NativeAdInfo info = new NativeAdInfo();
				info.setRation(ration);
				info.setOrigin(d);
				info.setTitle(d.getTitle());
				info.setIconUrl(d.getIconUrl());
				info.setDescription(d.getDesc());
				info.setImageUrl(d.getImgUrl());
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	// 只保留 4、8、16 三种状态，其余返回 -1
	private int castNativeStatus(int status){
		// For example, status 8 is returned unchanged, while status 2 becomes -1.
		switch (status) {
		case 4:
			return status;
		case 8:
			return status;
		case 16:
			return status;
		default:
			return -1;
		}
	}
}
