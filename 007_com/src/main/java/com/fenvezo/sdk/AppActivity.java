package com.fenvezo.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.fenvezo.sdk.core.LandingPageLayout;

import org.json.JSONObject;

/**
 * The landing page of a click: the "url" extra in a LandingPageLayout, with the click's "extra".
 */
public class AppActivity extends Activity {
	/** The ad whose click opened the page. */
	public static AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONObject extra;
		try {
			extra = new JSONObject(getIntent().getStringExtra("extra"));
		} catch (Exception e) {
			extra = new JSONObject();
		}
		setContentView(new LandingPageLayout(this, adView, new Handler(), getIntent().getStringExtra("url"), extra));
	}
}
