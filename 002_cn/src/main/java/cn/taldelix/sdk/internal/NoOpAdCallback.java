/*
 * Empty implementations of every creator callback plus onDismissed and onHidden, so subclasses
 * override only the events they need.
 */
package cn.taldelix.sdk.internal;

import cn.taldelix.sdk.internal.creator.AdCreatorListener;

/**
 *         适配器
 */
public class NoOpAdCallback implements AdCreatorListener {

	public void onDismissed() {
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onFailed() {
	}

	@Override
	public void onError(int errorCode, String url) {
	}

	public void onHidden() {
	}
}
