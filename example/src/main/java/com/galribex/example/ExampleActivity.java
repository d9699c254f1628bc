package com.galribex.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galribex.manager.AdViewConfiguration;
import com.galribex.manager.AdViewListener;
import com.galribex.manager.AdViewManager;
import com.galribex.manager.AdViewSpreadManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.obj.Ration;

import org.json.JSONException;

import java.util.List;

/**
 * The host app of the example: it hands the core its slots, starts them, asks to show the
 * interstitial and the video, and prints every event that it hears.
 */
public class ExampleActivity extends Activity {
	/** Each slot's networks in order; the banner's first network has no id, so it fails and the slot moves on. */
	static final String CONFIG = "{"
			+ "\"banner\":{\"kind\":\"banner\",\"rations\":["
			+ "{\"type\":66,\"key\":\"\"},{\"type\":59,\"key\":\"1101152570\",\"key2\":\"9079537218417626401\"},{\"type\":83,\"key\":\"fb_banner\"},"
			+ "{\"type\":72,\"key\":\"jd_banner\"},{\"type\":71,\"key\":\"fenvezo_app\",\"key2\":\"fenvezo_banner\"},"
			+ "{\"type\":64,\"key\":\"yjf-app\",\"key2\":\"yjf-key\",\"key3\":\"example\"}]},"
			+ "\"instl\":{\"kind\":\"instl\",\"rations\":["
			+ "{\"type\":91,\"key\":\"fb_instl\"},{\"type\":15,\"key\":\"mix_app\"},{\"type\":8,\"key\":\"waps_app\"},{\"type\":73,\"key\":\"jd_modal\"},"
			+ "{\"type\":5,\"key\":\"ixrilix_app\"},{\"type\":77,\"key\":\"adpro-app\",\"key2\":\"adpro-key\",\"key3\":\"image\"},"
			+ "{\"type\":160,\"key\":\"web\"},{\"type\":7,\"key\":\"yjf-app\",\"key2\":\"yjf-key\",\"key3\":\"example\"},"
			+ "{\"type\":21,\"key\":\"aduu-image\",\"key2\":\"aduu-secret\"},"
			+ "{\"type\":72,\"key\":\"fenvezo_app\",\"key2\":\"fenvezo_instl\"}]},"
			+ "\"splash\":{\"kind\":\"spread\",\"rations\":["
			+ "{\"type\":23,\"key\":\"baidu_sid\",\"key2\":\"2058622\"},{\"type\":6,\"key\":\"1101152570\",\"key2\":\"8863364436303842593\"},"
			+ "{\"type\":14,\"key\":\"fenvezo_app\",\"key2\":\"fenvezo_splash\"}]},"
			+ "\"native\":{\"kind\":\"native\",\"count\":3,\"rations\":["
			+ "{\"type\":7,\"key\":\"jd_native\"},{\"type\":24,\"key\":\"1101152570\",\"key2\":\"5000709048439488\"},"
			+ "{\"type\":75,\"key\":\"xf_app\",\"key2\":\"xf_unit\"}]},"
			+ "\"video\":{\"kind\":\"video\",\"rations\":["
			+ "{\"type\":94,\"key\":\"youmi_app\",\"key2\":\"youmi_secret\"},{\"type\":82,\"key\":\"inmobi_account\",\"key2\":\"1447912324502\"}]}"
			+ "}";

	private TextView log;

	/** The screen the app goes on to after the splash. */
	public static class Home extends Activity {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		FrameLayout banner = new FrameLayout(this);
		FrameLayout splash = new FrameLayout(this);
		FrameLayout skip = new FrameLayout(this);
		log = new TextView(this);
		log.setTextColor(Color.BLACK);
		root.addView(banner);
		root.addView(splash);
		root.addView(skip);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(root);
		setContentView(scroll);

		try {
			AdViewManager.setConfiguration(new AdViewConfiguration(CONFIG, Home.class));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		AdViewListener listener = new AdViewListener() {
			@Override
			public void onAdEvent(String key, String event, Ration ration, Object data) {
				String line = key + ": " + event + (ration == null ? "" : " by network " + ration.type);
				if (data instanceof List) {
					for (Object o : (List) data) {
						line += "\n    " + ((NativeAdInfo) o).getTitle();
					}
				} else if (data != null) {
					line += " " + data;
				}
				print(line);
			}
		};
		AdViewManager[] slots = { new AdViewManager(this, "banner", banner), new AdViewManager(this, "instl", null),
				new AdViewSpreadManager(this, "splash", splash, skip), new AdViewManager(this, "native", null),
				new AdViewManager(this, "video", null) };
		for (AdViewManager slot : slots) {
			slot.setAdViewListener(listener);
			slot.requestAd();
		}
		slots[1].showInstl(this);
		slots[4].showInstl(this);

		JdExample.show(this, root);
		IxrilixExample.show(this, root);
		FenvezoExample.show(this, root);
		AdProExample.show(this, root);
		O2omobiExample.show(this);
		YijifenExample.show(this, root);
		AduuExample.show(this, root);
		root.addView(log);
	}

	void print(String line) {
		System.out.println(line);
		log.append(line + "\n");
	}
}
