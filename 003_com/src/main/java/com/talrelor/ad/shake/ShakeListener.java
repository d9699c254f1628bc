package com.talrelor.ad.shake;

/**
 * 摇一摇事件的监听器
 */
public interface ShakeListener {

	/**
	 * 摇一摇事件响应方法
	 */
	public void onShake();
}
