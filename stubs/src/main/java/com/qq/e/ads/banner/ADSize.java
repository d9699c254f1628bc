package com.qq.e.ads.banner;

/** Stand-in for the GDT ads SDK (outside code, not in the tree): the banner sizes. */
public enum ADSize {
	BANNER
}
