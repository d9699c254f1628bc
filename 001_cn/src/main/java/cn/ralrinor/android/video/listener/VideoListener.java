/*
 * Defines a single callback that receives a message string from video code.
 */
package cn.ralrinor.android.video.listener;

public interface VideoListener {
	public void onMessage(String messageExtra);
}
