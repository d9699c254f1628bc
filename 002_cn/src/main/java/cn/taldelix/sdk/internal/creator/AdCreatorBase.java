/*
 * Base for ad creators: it holds the factory, application context and listener that builders read,
 * plus a process-wide id counter.
 */
package cn.taldelix.sdk.internal.creator;

import android.content.Context;

import cn.taldelix.sdk.internal.admodel.AdViewFactory;

import java.util.concurrent.atomic.AtomicInteger;

public class AdCreatorBase {

	public AdViewFactory adModel;
	public Context context;
	public AdCreatorListener listener;
	private static final AtomicInteger idCounter = new AtomicInteger(1);
	private final static int ID_MAX = 0x00FFFFFF;

	/**
	 * Returns the current value and stores the next with compare-and-set, retrying on a race; past
	 * 0x00FFFFFF it wraps to 1, so ids never reach 0.
	 */
	public static int nextId() {
		int value, next;
		do {
			value = idCounter.get();
			next = value + 1;
			if (next > ID_MAX) {
				next = 1;
			}

		} while (!idCounter.compareAndSet(value, next));

		return value;
	}
}
