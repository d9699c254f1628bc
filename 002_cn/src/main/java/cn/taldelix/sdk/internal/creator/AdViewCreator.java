/*
 * Builds an ad's view by choosing a builder from the creative's type and passing itself in, so the
 * builders can read the application context and listener stored on it. Each call stores the
 * listener before building. When no view results, an empty LinearLayout is returned and onFailed
 * fires. onFinished fires from the finally block only while the listener is still held, so it is
 * skipped after a failure but still runs if a builder throws.
 */
package cn.taldelix.sdk.internal.creator;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.taldelix.sdk.internal.AdLog;
import cn.taldelix.sdk.internal.ad.AdCreative;
import cn.taldelix.sdk.internal.admodel.AdViewFactory;
import cn.taldelix.sdk.internal.admodel.card.CardBuilder;
import cn.taldelix.sdk.internal.admodel.item.ItemBuilder;

public final class AdViewCreator extends AdCreatorBase {
	private AdCreatorListener listener2;

	public final ViewGroup createView(Context context, int wdpi, int hdpi, AdCreative adCreative,
			AdCreatorListener listener) {
		try {
			listener2 = listener;
			if (listener2 != null && listener2 instanceof AdCreatorListener) {
				this.context = context.getApplicationContext();
				this.listener = listener2;
			} else {
				this.context = context.getApplicationContext();
				this.listener = null;
			}
			ViewGroup contentView = null;
			if ("js".equals(adCreative.type)) {
				AdLog.error("AdCreator", "Does not support js ad");
			} else {
				// True only when both sizes are -1; a single -1 still counts as a fixed size.
				boolean isAutoSzie = wdpi == -1 && hdpi == -1;
				if ("text".equals(adCreative.type)) {
					// With both sizes at -1 a text ad gets a card; any other size gets a row.
					if (wdpi == -1 && hdpi == -1) {
						contentView = CardBuilder.buildCard(this, wdpi, hdpi, adCreative);
					} else {
						contentView = CardBuilder.buildRow(this, wdpi, hdpi, adCreative);
					}
				} else if ("image".equals(adCreative.type)) {
					contentView =
							AdViewFactory.buildAdLayout(this, wdpi, hdpi, adCreative, isAutoSzie);
				} else if ("text-image".equals(adCreative.type)) {
					contentView = ItemBuilder.buildItem(this, wdpi, hdpi, adCreative, isAutoSzie);
				} else {
					if ("js".equals(adCreative.type)) {
						AdLog.error("AdNativeCreator", "Does not support js ad");
					}
					AdLog.error("AdNativeCreator", "Does not support type");
				}
			}
			// Covers the js case, unknown types and builders that return null.
			if (contentView == null) {
				AdLog.error("AdCreator", "createContentView error");
				contentView = new LinearLayout(context);
				if (listener2 != null) {
					listener2.onFailed();
					// Cleared so the finally block does not also report onFinished.
					listener2 = null;
				}
			}
			return contentView;
		} finally {
			if (listener2 != null) {
				listener2.onFinished();
			}
		}
	}

	/**
	 * Drops both listener references so a finished build holds no callbacks.
	 */
	public final void reset() {
		listener2 = null;
		listener = null;
	}

}
