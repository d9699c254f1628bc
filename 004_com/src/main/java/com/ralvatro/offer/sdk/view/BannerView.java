/*
 * A ViewFlipper with no added behaviour, offering the constructors used when it is created in code
 * and when it is inflated from XML.
 */
package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class BannerView extends ViewFlipper {
	public BannerView(Context paramContext) {
		super(paramContext);
	}

	public BannerView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}
}
