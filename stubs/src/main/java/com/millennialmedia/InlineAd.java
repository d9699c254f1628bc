package com.millennialmedia;

import android.view.ViewGroup;

import standin.StandIn;

/**
 * Stand-in for the Millennial Media SDK (outside code, not in the tree): the inline banner, which
 * shows in the container it was made with; an empty placement id fails.
 */
public class InlineAd {
	public interface InlineListener {
		void onRequestSucceeded(InlineAd ad);

		void onRequestFailed(InlineAd ad, InlineErrorStatus errorStatus);

		void onResize(InlineAd ad, int width, int height);

		void onResized(InlineAd ad, int width, int height, boolean toOriginalSize);

		void onExpanded(InlineAd ad);

		void onClicked(InlineAd ad);

		void onCollapsed(InlineAd ad);

		void onAdLeftApplication(InlineAd ad);
	}

	public static class AdSize {
		public static final AdSize BANNER = new AdSize();
	}

	public static class InlineAdMetadata {
		public InlineAdMetadata setAdSize(AdSize size) {
			return this;
		}
	}

	public static class InlineErrorStatus {
		private final int code;

		InlineErrorStatus(int code) {
			this.code = code;
		}

		@Override
		public String toString() {
			return "InlineErrorStatus " + code;
		}
	}

	private final String placementId;
	private final ViewGroup container;
	private InlineListener listener;

	private InlineAd(String placementId, ViewGroup container) {
		this.placementId = placementId;
		this.container = container;
	}

	public static InlineAd createInstance(String placementId, ViewGroup container) throws MMException {
		return new InlineAd(placementId, container);
	}

	public void setListener(InlineListener listener) {
		this.listener = listener;
	}

	public void request(InlineAdMetadata metadata) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (!StandIn.valid(placementId)) {
					listener.onRequestFailed(InlineAd.this, new InlineErrorStatus(7));
					return;
				}
				container.removeAllViews();
				container.addView(StandIn.placeholder(container.getContext(), "Millennial", new Runnable() {
					@Override
					public void run() {
						listener.onClicked(InlineAd.this);
					}
				}));
				listener.onRequestSucceeded(InlineAd.this);
			}
		});
	}
}
