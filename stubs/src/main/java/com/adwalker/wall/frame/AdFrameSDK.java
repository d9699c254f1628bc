package com.adwalker.wall.frame;

import android.app.Activity;

import com.adwalker.wall.init.AdWalkerListener;
import com.adwalker.wall.platform.AdWalker;

import standin.StandIn;

/**
 * Stand-in for the AdWalker SDK (outside code, not in the tree): the pop frame (interstitial),
 * loaded by initPopFrame and shown by showPopFrame.
 */
public class AdFrameSDK {
	private static final AdFrameSDK instance = new AdFrameSDK();

	public static AdFrameSDK instance() {
		return instance;
	}

	public void initPopFrame(Activity activity, final AdWalkerListener listener, int orientation) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (!AdWalker.instance().isInitialized()) {
					listener.initFailed();
					return;
				}
				listener.initSucess();
				listener.pobLoadingSucess();
			}
		});
	}

	public void showPopFrame(Activity activity, final AdWalkerListener listener, int orientation) {
		if (!AdWalker.instance().isInitialized()) {
			listener.callFailed(-1, "not initialised");
			return;
		}
		StandIn.dialog(activity, "AdWalker", null, new Runnable() {
			@Override
			public void run() {
				listener.AdClose();
			}
		});
		listener.AdShowSucess();
	}
}
