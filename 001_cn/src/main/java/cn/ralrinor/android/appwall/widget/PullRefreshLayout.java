/*
 * A vertical layout that adds pull-to-refresh and pull-to-load-more around a list, grid or scroll
 * view by changing a single value, the header's top margin, which rests at -headerHeight.
 * onInterceptTouchEvent takes the gesture when the drag direction and the child's scroll position
 * allow, and sets pullMode. onTouchEvent then feeds each move to updateHeader or updateFooter,
 * which shift the margin through applyPullOffset and flip the arrows. On release, startRefresh or
 * startLoadMore fires a listener. The owner must call onRefreshComplete or onLoadComplete to reset
 * the margin and states, and must call addFooter before findScrollViews.
 */
package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.appwall.widget.view.FooterView;
import cn.ralrinor.android.appwall.widget.view.HeaderView;

import java.util.Date;

public class PullRefreshLayout extends LinearLayout {

	private HeaderView headerView;
	private FooterView footerView;
	private ScrollView scrollView;

	/**
	 * Set only by findScrollViews; while it is null, only scrollView can start a pull.
	 */
	private AdapterView listView;
	/**
	 * Measured heights in pixels; the footer is fully revealed when the header margin reaches
	 * minus their sum.
	 */
	private int headerHeight, footerHeight;
	private ImageView headerArrow, footerArrow;
	private TextView headerText, footerText, headerTimeText;
	private ProgressBar headerProgress, footerProgress;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	// 1 while the header is pulled down, 0 while the footer is pulled up
	private int pullMode;
	/**
	 * Raw screen Y of a touch point: the down point while intercepting, then the previous move
	 * point while dragging.
	 */
	private int touchStartY;

	// 2 = idle, 3 = release to trigger, 4 = refreshing / loading
	private int headerState;
	private int footerState;

	/**
	 * When true, onTouchEvent consumes every event without moving anything.
	 */
	private boolean isLocked;
	private boolean headerEnabled = true;
	private boolean footerEnabled = true;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	public PullRefreshLayout(Context p_context) {
		super(p_context);

		initAnimations();
	}

	/**
	 * Both flips last 250 ms and keep their end angle, so the arrow stays turned until the
	 * opposite flip or clearAnimation runs. This method also builds the header, because initViews
	 * is called from here.
	 */
	private void initAnimations() {
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);

		initViews();
	}

	private void initViews() {
		headerView = new HeaderView(getContext());
		headerArrow = headerView.getArrowView();
		headerText = headerView.getTextView();
		headerTimeText = headerView.getTimeTextView();
		headerProgress = headerView.getProgressBar();
		// The header is measured before layout so headerHeight is known for the hiding margin;
		// HeaderView puts a fixed height in its own params, so the measure is exact.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		// The header starts hidden above the top edge
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		// The header is always child 0, so every later child moves down or up as its margin
		// changes.
		this.addView(headerView, params);
	}

	public void addFooter() {
		footerView = new FooterView(getContext());
		footerArrow = footerView.getArrowView();
		footerText = footerView.getTextView();
		footerProgress = footerView.getProgressBar();
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, footerHeight);
		// The footer is added last, with its measured height. With the header at -headerHeight,
		// the footer only shows once the margin drops by a further footerHeight.
		this.addView(footerView, params);
	}

	public void findScrollViews() {
		int count = this.getChildCount();
		// The last child is skipped, so with header, list and footer the list is found only when
		// addFooter has already run. Call this after the children are added.
		for (int i = 0; i < count - 1; i++) {
			View view = this.getChildAt(i);
			if (view instanceof AdapterView)
				this.listView = (AdapterView) view;
			if (view instanceof ScrollView)
				this.scrollView = (ScrollView) view;
		}

		if (this.listView == null)
			;
	}

	private void measureView(View p_view) {
		ViewGroup.LayoutParams params = p_view.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

		// With a parent spec of 0 the width is unbounded. The height is exact when the params
		// carry a positive height, otherwise unbounded, so wrap-content views report their natural
		// height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		p_view.measure(childWidthSpec, childHeightSpec);
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		int y;
		// Raw coordinates are used because this layout's content moves while the header margin
		// changes, which would shift view-relative Y.
		y = (int) event.getRawY();

		boolean intercept = false;

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// The delta is measured from the down point, so the 10-pixel thresholds in
				// shouldIntercept apply to the total drag.
				int delta = y - touchStartY;
				intercept = shouldIntercept(delta);
				if (intercept)
					return true;
				break;
			case MotionEvent.ACTION_UP:
			default:
				break;
		}
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (isLocked)
			return true;

		int y = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Here the delta is counted from the previous move, since touchStartY is updated
			// below, so each move adds only its own increment.
			int delta = y - touchStartY;
			if (pullMode == 1) {
				updateHeader(delta);
			} else if (pullMode == 0) {
				updateFooter(delta);
			}

			touchStartY = y;
			break;
		case MotionEvent.ACTION_UP:
			int headerMargin = getHeaderMargin();
			if (pullMode == 1) {
				// A margin of 0 or more means the whole header was pulled into view.
				if (headerMargin >= 0) {
					startRefresh();
				} else {
					setHeaderMargin(-headerHeight);
				}
			} else if (pullMode == 0) {
				// Example: with a 120 px header and a 120 px footer, a margin of -240 or lower
				// starts loading; anything less snaps back to -120.
				if (Math.abs(headerMargin) >= headerHeight + footerHeight) {
					startLoadMore();
				} else {
					setHeaderMargin(-headerHeight);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	private boolean shouldIntercept(int delta) {
		// No new pull starts while a refresh or load is running; state 4 is cleared only by
		// onRefreshComplete or onLoadComplete.
		if (headerState == 4 || footerState == 4)
			return false;

		if (listView != null) {
			// A drag must pass 10 pixels either way before a pull starts, so taps and small
			// jitters still reach the list.
			if (delta > 10) {
				if (!headerEnabled)
					return false;

				View child = listView.getChildAt(0);
				if (child == null)
					return false;
				if (listView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
					pullMode = 1;
					return true;
				}
				int top = child.getTop();
				int padding = listView.getPaddingTop();
				// This also accepts a first item within 8 pixels of the list's top padding, for
				// lists whose first child does not sit exactly at 0.
				if (listView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
					pullMode = 1;
					return true;
				}
			} else if (delta < -10) {
				if (!footerEnabled)
					return false;

				View child = listView.getChildAt(listView.getChildCount() - 1);
				if (child == null)
					return false;
				// A footer pull starts only when the last adapter item is visible and its bottom
				// lies inside this layout.
				if (child.getBottom() <= getHeight()
						&& listView.getLastVisiblePosition() == listView.getCount() - 1) {
					pullMode = 0;
					return true;
				}
			}
		}

		// The scroll view branch has no 10-pixel threshold and ignores headerEnabled and
		// footerEnabled.
		if (scrollView != null) {
			View childView = scrollView.getChildAt(0);
			if (delta > 0 && scrollView.getScrollY() == 0) {
				pullMode = 1;
				return true;
			} else if (delta < 0) {
				// This is true once the bottom is reached, that is, when the content height is no
				// greater than the visible height plus the scroll offset.
				if (childView.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
					pullMode = 0;
					return true;
				}
			}
		}
		return false;
	}

	private void updateHeader(int p_delta) {
		int margin = applyPullOffset(p_delta);
		// The state checks keep each flip animation from restarting on every move event.
		if (margin >= 0 && headerState != 3) {
			headerText.setText("松开后刷新");
			this.headerTimeText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnimation);
			headerState = 3;
		} else if (margin < 0 && margin > -headerHeight && headerState == 3) {
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipDownAnimation);
			headerText.setText("下拉刷新");
			headerState = 2;
		}
	}

	private void updateFooter(int p_delta) {
		int margin = applyPullOffset(p_delta);
		// The footer threshold matches the release check in onTouchEvent.
		if (Math.abs(margin) >= (headerHeight + footerHeight) && footerState != 3) {
			this.footerText.setText("松开后加载");
			footerArrow.clearAnimation();
			footerArrow.startAnimation(this.flipUpAnimation);
			footerState = 3;
		} else if (Math.abs(margin) < (headerHeight + footerHeight) && footerState == 3) {
			footerArrow.clearAnimation();
			footerArrow.startAnimation(this.flipDownAnimation);
			footerText.setText("上拉加载更多");
			footerState = 2;
		}
	}

	// Shifts the header margin by a damped part of the drag; the footer is revealed
	// by moving the header further up.
	private int applyPullOffset(int p_delta) {
		LayoutParams layoutParams = (LayoutParams) headerView
				.getLayoutParams();

		// Only 30% of the finger movement is applied; example: margin -120 and delta 50 give -105.
		// The int cast truncates toward zero, so margin -120 with delta -3 gives -120.9, which
		// becomes -120 and leaves the margin unchanged.
		float height = layoutParams.topMargin + p_delta * 0.3f;

		// In footer mode a downward drag stops once the header is back at -headerHeight, and in
		// header mode an upward drag stops there too, so neither pull crosses the resting
		// position.
		if (p_delta > 0 && pullMode == 0 && Math.abs(layoutParams.topMargin) <= headerHeight) {
			return layoutParams.topMargin;
		} else if (p_delta < 0 && pullMode == 1 && Math.abs(layoutParams.topMargin) >= headerHeight) {
			return layoutParams.topMargin;
		} else {
			layoutParams.topMargin = (int) height;
			headerView.setLayoutParams(layoutParams);
			invalidate();
			return layoutParams.topMargin;
		}
	}

	public void startRefresh() {
		// State 4 blocks shouldIntercept until onRefreshComplete; the method is public, so callers
		// can also start a refresh without a drag.
		headerState = 4;
		setHeaderMargin(0);
		headerArrow.setVisibility(View.GONE);
		headerArrow.clearAnimation();
		// The arrow drawable is cleared here and loaded again in onRefreshComplete.
		headerArrow.setImageDrawable(null);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText("正在刷新...");
		if (this.refreshListener != null)
			this.refreshListener.onRefresh(this);
	}

	private void startLoadMore() {
		footerState = 4;
		// This keeps the footer in view while loading.
		setHeaderMargin(-(headerHeight + footerHeight));
		footerArrow.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("加载中...");

		if (this.loadMoreListener != null)
			this.loadMoreListener.onLoadMore(this);
	}

	private void setHeaderMargin(int p_margin) {
		LayoutParams layoutParams = (LayoutParams) headerView
				.getLayoutParams();

		layoutParams.topMargin = p_margin;
		headerView.setLayoutParams(layoutParams);
		invalidate();
	}

	/**
	 * Undoes every change startRefresh made, then stamps the time line with the current local
	 * time.
	 */
	public void onRefreshComplete() {
		setHeaderMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageBitmap(BitmapLoader.loadBitmap(this.getContext(), "aduu_res/goicon.png", true));
		headerText.setText("下拉刷新");
		headerProgress.setVisibility(View.GONE);
		headerState = 2;

		this.setHeaderTime("最近更新:" + new Date().toLocaleString());
	}

	public void onLoadComplete(int p_size) {
		// An empty result hides the footer, so a list with no data shows no load-more hint.
		// addFooter must have run first, because footerView is used directly.
		if (p_size > 0)
			this.footerView.setVisibility(View.VISIBLE);
		else
			this.footerView.setVisibility(View.GONE);

		// Returning the margin to -headerHeight moves the footer back out of view.
		setHeaderMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageBitmap(BitmapLoader.loadBitmap(this.getContext(), "aduu_res/goicon.png", true));
		footerText.setText("上拉加载更多");
		footerProgress.setVisibility(View.GONE);
		footerState = 2;
	}

	public void setHeaderTime(CharSequence p_time) {
		// A null value hides the time line rather than showing empty text.
		if (p_time != null) {
			this.headerTimeText.setVisibility(View.VISIBLE);
			this.headerTimeText.setText(p_time);
		} else {
			this.headerTimeText.setVisibility(View.GONE);
		}
	}

	private int getHeaderMargin() {
		LayoutParams layoutParams = (LayoutParams) headerView
				.getLayoutParams();
		return layoutParams.topMargin;
	}

	public void setRefreshListener(OnRefreshListener p_listener) {
		this.refreshListener = p_listener;
	}

	public void setLoadMoreListener(OnLoadMoreListener p_listener) {
		this.loadMoreListener = p_listener;
	}

	public void setFooterEnabled(boolean p_enabled) {
		this.footerEnabled = p_enabled;
	}
}
