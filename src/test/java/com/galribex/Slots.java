package com.galribex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galribex.manager.AdViewConfiguration;
import com.galribex.manager.AdViewListener;
import com.galribex.manager.AdViewManager;
import com.galribex.util.obj.Ration;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AdServer;

/** Test helper: one Activity, the core configured with the given slots, and the events heard. */
public class Slots implements AdViewListener {
	public static class Home extends Activity {
	}

	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	public final List<String> events = new ArrayList<String>();
	public final List<Object> data = new ArrayList<Object>();

	/** slots: the configuration's JSON with ' for ". */
	public Slots(String slots) throws Exception {
		AdViewManager.setConfiguration(new AdViewConfiguration(slots.replace('\'', '"'), Home.class));
	}

	public <M extends AdViewManager> M start(M manager) {
		manager.setAdViewListener(this);
		manager.requestAd();
		idle(0);
		return manager;
	}

	public static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A condition that await waits for. */
	public interface Until {
		boolean done();
	}

	/**
	 * Runs the main looper, its clock going on 50 ms a turn, letting background requests finish,
	 * until the condition holds (10 s at most).
	 */
	public static void await(Until until) throws InterruptedException {
		for (int i = 0; i < 500 && !until.done(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view of that class under root. */
	public static <V extends View> V find(View root, Class<V> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			V found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first text view under root whose text holds that text. */
	public static TextView text(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = text(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The last request to the stand-in server that starts so, once there is one (null after 10 s). */
	public static String awaitRequest(final String start) throws InterruptedException {
		final String[] found = new String[1];
		await(new Until() {
			@Override
			public boolean done() {
				synchronized (AdServer.get().requests) {
					for (String r : AdServer.get().requests) {
						if (r.startsWith(start)) {
							found[0] = r;
						}
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Waits until the slot has heard n events. */
	public void awaitEvents(final int n) throws InterruptedException {
		await(new Until() {
			@Override
			public boolean done() {
				return events.size() >= n;
			}
		});
	}

	@Override
	public void onAdEvent(String key, String event, Ration ration, Object data) {
		events.add(event + (ration == null ? "" : " " + ration.type));
		this.data.add(data);
	}
}
