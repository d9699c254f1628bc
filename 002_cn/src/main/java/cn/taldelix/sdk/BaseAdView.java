/*
 * Hosts one ad child and hands all ad work to an AdViewAssembler that every constructor creates.
 * The public methods forward straight to that delegate; the view itself only measures and centers
 * its first child, and restarts or stops the delegate as its window is shown or hidden. Before a
 * child exists, the AdSize held by the delegate decides the measured size.
 */
package cn.taldelix.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.taldelix.sdk.internal.AdViewAssembler;

public class BaseAdView extends ViewGroup {
	private AdViewAssembler delegate;

	public BaseAdView(Context context) {
		super(context);
		// A null context is only logged; the delegate is still created.
		if (context == null) {
			Log.e("AdProSDK", "context can`t be null");
		}

		this.delegate = new AdViewAssembler(this);
	}

	public BaseAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context == null) {
			Log.e("AdProSDK", "context can`t be null");
		}
		this.delegate = new AdViewAssembler(this);
	}

	public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (context == null) {
			Log.e("AdProSDK", "context can`t be null");
		}
		this.delegate = new AdViewAssembler(this);
	}

	public void setSlotId(String slotid) throws NullPointerException {
		delegate.setSlotId(slotid);
	}

	public void setAppKey(String appkey) throws NullPointerException {
		delegate.setAppKey(appkey);
	}

	public void setAppId(String appid) throws NullPointerException {
		delegate.setAppId(appid);
	}

	public void setAdListener(AdView.AdListener listener) {
		delegate.setAdListener(listener);
	}

	public void loadAd(AdRequest adRequest) throws RuntimeException {
		delegate.loadAd(adRequest);
	}

	public void pause() {
		delegate.pause();
	}

	public void resume() {
		delegate.resume();
	}

	public boolean isLoading() {
		return delegate.isLoading();
	}

	public void destroy() {
		delegate.destroy();
	}

	public void setAdSize(AdSize adSize) {
		delegate.setAdSize(adSize);
	}

	// centers the single ad child inside this view
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View child;
		if ((child = this.getChildAt(0)) != null && child.getVisibility() != View.GONE) {
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// For example, a 300 px wide child in a 320 px wide view gets left 10; a child wider
			// than the view gets a negative offset and spills over both sides.
			int childLeft = (right - left - childWidth) / 2;
			int childTop = (bottom - top - childHeight) / 2;
			child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
		}

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View child;
		int width = 0;
		int height;
		// Size comes from a visible first child, else from the delegate's AdSize in pixels, else 0
		// by 0; a -1 from a fluid size is then raised to the suggested minimum, and resolveSize
		// fits the result to the parent's spec.
		if ((child = this.getChildAt(0)) != null && child.getVisibility() != View.GONE) {
			this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
			width = child.getMeasuredWidth();
			height = child.getMeasuredHeight();
		} else {
			AdSize adSize;
			if((adSize = this.delegate.getAdSize()) != null) {
				Context context = this.getContext();
				width = adSize.getWidthInPixels(context);
				height = adSize.getHeightInPixels(context);
			} else {
				height = 0;
			}
		}

		width = Math.max(width, this.getSuggestedMinimumWidth());
		height = Math.max(height, this.getSuggestedMinimumHeight());
		this.setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
	}

	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// The delegate restarts when the window becomes visible and stops its timers on any other
		// visibility.
		if (visibility == View.VISIBLE) {
			this.delegate.restart();
		} else {
			this.delegate.stopTimers();
		}

	}
}
