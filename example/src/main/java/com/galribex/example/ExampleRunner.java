package com.galribex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.jd.jdadsdk.BaseAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.AdServer;

/**
 * Starts the example host app under Robolectric (mvn -Pexample test): runs it for a few seconds of
 * its clock, closes the interstitial, and saves a picture of its window to target/example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRunner {
	@Test
	public void run() throws Exception {
		BaseAds.serverUrl = AdServer.get().url() + "/jd";
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		run(1);
		Dialog interstitial = ShadowDialog.getShownDialogs().get(0);
		activity.print("(the user closes the interstitial)");
		interstitial.cancel();
		run(10);
		Intent next = shadowOf(activity).getNextStartedActivity();
		activity.print("next Activity: " + (next == null ? "none" : next.getComponent().getClassName()));

		View window = activity.getWindow().getDecorView();
		window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		window.draw(new android.graphics.Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/example.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture of the window: target/example.png");
	}

	/** Lets the app run for the given seconds of its clock, giving its requests real time to finish. */
	private static void run(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}
}
