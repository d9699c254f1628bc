package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The screenshots side by side, one page wide each: a swipe settles on the nearest page and tells
 * the listener which one it is.
 */
public class GalleryPager extends HorizontalScrollView {
	private final LinearLayout pages;
	private int pageCount;
	private int page;
	private OnItemSelectedListener listener;

	public GalleryPager(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		pages = new LinearLayout(context);
		addView(pages);
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/** Each page is as wide as the pager's layout params give, so set those first. */
	public void setAdapter(GalleryAdapter adapter) {
		pages.removeAllViews();
		int width = getLayoutParams() == null ? LayoutParams.MATCH_PARENT : getLayoutParams().width;
		for (int i = 0; i < adapter.getCount(); i++) {
			pages.addView(adapter.getView(i, null, pages), new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
		}
	}

	public void setOnPageChangeListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int width = getWidth();
		if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && width > 0 && pageCount > 0) {
			int next = Math.max(0, Math.min(pageCount - 1, (getScrollX() + width / 2) / width));
			smoothScrollTo(next * width, 0);
			if (next != page) {
				page = next;
				if (listener != null) {
					listener.onItemSelected(pages.getChildAt(next), next);
				}
			}
			return true;
		}
		return handled;
	}
}
