package cn.taldelix.sdk.internal.device;

import cn.taldelix.sdk.AdRequest;

/**
 * The SDK that asks.
 */
public class SdkInfo {
	public String version = AdRequest.VERSION;
	public String platform = "android";
}
