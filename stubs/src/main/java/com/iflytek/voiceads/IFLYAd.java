package com.iflytek.voiceads;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for the XunFei voice ads SDK (outside code, not in the tree): what its ad kinds share,
 * the parameters and a load that succeeds for a non-empty ad unit and app id.
 */
class IFLYAd {
	final String adUnit;
	final Map<String, String> parameters = new HashMap<String, String>();
	IFLYAdListener listener;

	IFLYAd(String adUnit) {
		this.adUnit = adUnit;
	}

	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	public void setAdSize(IFLYAdSize size) {
	}

	boolean valid() {
		return StandIn.valid(adUnit) && StandIn.valid(parameters.get("appid"));
	}

	public void loadAd(final IFLYAdListener listener) {
		this.listener = listener;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (valid()) {
					listener.onAdReceive();
				} else {
					listener.onAdFailed(new AdError(70200, "invalid app id or ad unit"));
				}
			}
		});
	}

	Runnable click() {
		return new Runnable() {
			@Override
			public void run() {
				listener.onAdClick();
			}
		};
	}

	Runnable close() {
		return new Runnable() {
			@Override
			public void run() {
				listener.onAdClose();
			}
		};
	}
}
