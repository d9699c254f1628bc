/*
 * A vertical pager that stacks its children and shows one page at a time, with a scroll offset of
 * page index times view height. onInterceptTouchEvent takes over a gesture once the finger passes
 * the touch slop. onTouchEvent then moves the content with the finger and, on release, snaps to a
 * page chosen by fling speed or by nearest position. The snap is animated by a Scroller that
 * computeScroll drives. When the animation settles on the last page, computeScroll jumps back to
 * page 0. While the view is attached and has more than one child, a DelayedRunner runs
 * AutoScrollTask every 5 seconds to move forward one page. updateAutoScroll starts or stops that
 * task whenever children change or the window attachment changes.
 */
package cn.taldelix.sdk.internal.admodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import cn.taldelix.sdk.internal.DelayedRunner;
import cn.taldelix.sdk.internal.admodel.loader.ResourceLoader;

public class DefinedScrollView extends ViewGroup {

    /**
     * The view is not scrolling.
     */
    private static final int TOUCH_STATE_REST = 0;

    /**
     * The view is being dragged or scrolled.
     */
    private static final int TOUCH_STATE_DRAGGING = 1;

    /**
     * reserved
     */
    private int reserved = 0;

    /**
     * Index of the page currently shown.
     */
    private int currentPage;

    /**
     * Position of the last motion event.
     */
    private float lastTouchY;


    /**
     * Distance to travel before a drag may begin
     */
    private int touchSlop;

    /**
     * Current touch state.
     */
    private int dragging = TOUCH_STATE_REST;


    /**
     * Animates the snapping to a page.
     */
    private Scroller scroller;


    /**
     * Tracks the touch velocity for flings.
     */
    private VelocityTracker velocityTracker;

    /**
     * Page Listener
     */
    private ResourceLoader.Callback pageListener;

    /**
     * Auto play task.
     */
    private AutoScrollTask scrollTask;

    /**
     * Scheduler for auto play task.
     */
    private DelayedRunner scheduler;

    public DefinedScrollView(Context context) {
        this(context, null);
    }

    public DefinedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefinedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        currentPage = 0;
        // The slop is scaled for screen density. It is the distance a finger must travel before
        // the intercept step treats the gesture as a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Visible children are stacked top to bottom. Each is as wide as this view and as tall as
        // its own measured height. GONE children take no space.
        int childTop = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {

                final int childHeight = child.getMeasuredHeight();
                child.layout(0, childTop, r - l, childTop + childHeight);
                childTop += childHeight;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // Each child is measured with this view's own specs, so children that match their
            // parent come out one page tall.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Re-applies the page offset after a size change so the current page stays in view. For
        // example, page 2 at height 400 scrolls to y 800.
        scrollTo(0, currentPage * height);
    }

    public final void scrollToPage(int pageIndex) {
        // Clamps the index into the valid range. With no children, min gives -1 and max then gives
        // 0.
        pageIndex = Math.max(0, Math.min(pageIndex, getChildCount() - 1));
        if (getScrollY() != pageIndex * getHeight()) {
            int delta = pageIndex * getHeight() - getScrollY();
            // The animation lasts twice the distance in milliseconds, so a 1000 px move takes 2000
            // ms. currentPage changes at once, before the animation ends.
            scroller.startScroll(0, getScrollY(),
                    0, delta, Math.abs(delta) << 1);
            currentPage = pageIndex;
            invalidate();
        }
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public void setToScreen(int whichScreen) {
        // Jumps with no animation. The index is clamped the same way as in scrollToPage.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        currentPage = whichScreen;
        scrollTo(0, whichScreen * getHeight());
    }

    @Override
    public void computeScroll() {
        // Runs during drawing. While the Scroller is active, this copies its position and asks for
        // another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (scroller.isFinished()) {
            // After the animation ends on the last page, the view jumps straight to page 0, so
            // forward motion wraps around.
            if (currentPage + 1 == getChildCount()) {
                setToScreen(0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created lazily on the first event of a gesture and released on ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float Y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                // A finger coming down stops a running snap, so the drag continues from the
                // current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastTouchY = Y;
                break;

            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers Y and makes deltaY positive, which scrolls toward
                // later pages. Nothing clamps here, so a drag can pass the first or last page
                // until release snaps it back.
                final int deltaY = (int) (lastTouchY - Y);
                lastTouchY = Y;
                scrollBy(0, deltaY);
                break;

            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second, and a positive value means the finger moves
                // down. Faster than 600 downward goes to the previous page, and faster than 600
                // upward goes to the next page, provided that page exists.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (velocityY > 600 && currentPage > 0) {
                    scrollToPage(currentPage - 1);
                    if (pageListener != null) {

                    }
                } else if (velocityY < -600 && currentPage < getChildCount() - 1) {
                    scrollToPage(currentPage + 1);
                } else {
                    // A slow release snaps to the nearest page. At height 500, scrollY 730 gives
                    // (730+250)/500 = 1, and scrollY 760 gives 1010/500 = 2. scrollToPage clamps
                    // results that fall outside the page range.
                    scrollToPage((getScrollY() + getHeight() / 2) / getHeight());
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                dragging = TOUCH_STATE_REST;
                break;

            case MotionEvent.ACTION_CANCEL:
                dragging = TOUCH_STATE_REST;
                break;
        }

        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once a drag has started, every further move goes to this view without checking the slop
        // again.
        if ((action == MotionEvent.ACTION_MOVE)
                && (dragging != TOUCH_STATE_REST)) {
            return true;
        }

        final float yMotion = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = yMotion;
                // A finger coming down while an animation runs is taken at once, so the touch
                // stops the scroll and does not reach a child.
                dragging = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_DRAGGING;
                break;

            case MotionEvent.ACTION_MOVE:
                // lastTouchY is not updated on moves here. The first move onTouchEvent handles
                // therefore measures from the down position, so the distance covered while
                // crossing the slop is scrolled too.
                final int yDiff = (int) Math.abs(lastTouchY - yMotion);
                if (yDiff > touchSlop) {
                    dragging = TOUCH_STATE_DRAGGING;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = TOUCH_STATE_REST;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return dragging != TOUCH_STATE_REST;
    }

    public void setPageListener(ResourceLoader.Callback pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Each child change rechecks auto play. It starts once a second child is present and stops
        // when at most one remains.
        updateAutoScroll(0);
    }

    @Override
    public void addView(View child, LayoutParams params) {
        super.addView(child, params);
        updateAutoScroll(0);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        updateAutoScroll(0);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        updateAutoScroll(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching starts auto play for a view with several children, and detaching stops it.
        updateAutoScroll(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAutoScroll(2);
    }

    /**
     * Starts or stops the auto play task.
     *
     * @param state 0 when the children changed, 1 when attached, 2 when detached
     */
    private void updateAutoScroll(int state) {
        // A non-null scheduler marks auto play as running, so repeated calls never post a second
        // task. State 0 starts auto play just as state 1 does, and the first step comes 5 seconds
        // after the start.
        if (getChildCount() > 1) {
            if (state != 2) {
                if (scheduler == null) {
                    scheduler = new DelayedRunner();
                    if (scrollTask == null)
                        scrollTask = new AutoScrollTask();
                    scheduler.postDelayed(scrollTask, 5000); // 5 sec
                }
            } else if (scheduler != null) {
                scheduler.cancel(scrollTask);
                scrollTask = null;
                scheduler = null;
            }
        } else if (scheduler != null) {
            // With one child or none there is nothing to cycle, so any running task is cancelled.
            scheduler.cancel(scrollTask);
            scrollTask = null;
            scheduler = null;
        }
    }

    /**
     * Auto Scroll Task
     */
    final class AutoScrollTask implements Runnable {
        private DefinedScrollView owner = DefinedScrollView.this;

        @Override
        public final void run() {
            // If a snap or fling is still animating, this tick does not advance. Either way the
            // task re-posts itself, so it steps every 5 seconds until updateAutoScroll cancels it.
            if (owner.scroller.isFinished()) {
                // From the last page it returns to page 0.
                if (owner.getCurrentPage() + 1 >= owner.getChildCount()) {
                    owner.scrollToPage(0);
                } else {
                    owner.scrollToPage(owner.getCurrentPage() + 1);
                }
            }
            owner.scheduler.postDelayed(owner.scrollTask, 5000);
        }
    }
}
