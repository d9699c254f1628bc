/*
 * Callbacks that report the outcome of building an ad view.
 */
package cn.taldelix.sdk.internal.creator;

public interface AdCreatorListener {
	public void onFailed();

	public void onFinished();

	public void onError(int code, String msg);
}
