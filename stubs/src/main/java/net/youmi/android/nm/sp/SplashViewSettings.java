package net.youmi.android.nm.sp;

import android.view.ViewGroup;

/** Stand-in for the YouMi ads SDK (outside code, not in the tree): where the splash shows and leads. */
public class SplashViewSettings {
	Class targetClass;
	ViewGroup container;

	public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}

	public void setSplashViewContainer(ViewGroup container) {
		this.container = container;
	}
}
