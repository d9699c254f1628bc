/*
 * Draws a small rounded, semi-transparent red label with bold white text and attaches it to a
 * target view. With a target, applyTo moves the target into a new FrameLayout at the target's old
 * slot and adds the hidden badge above it; with no target the badge is shown at once. show()
 * lazily builds the rounded background and sets the corner gravity before making the badge
 * visible. hide() sets it GONE, and isShown reports the flag kept by these two calls.
 */
package com.ralvatro.offer.recommendwall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * 红圆点类
 */
public class BadgeView extends TextView {

    // 位置常量
    private static final int POSITION_TOP_LEFT     = 1;
    /**
     * Position codes read only by applyLayoutParams. A value outside 1 to 5 matches no case there,
     * so the badge keeps FrameLayout's default gravity and zero margins.
     */
    private static final int POSITION_TOP_RIGHT    = 2;
    private static final int POSITION_BOTTOM_LEFT  = 3;
    private static final int POSITION_BOTTOM_RIGHT = 4;
    private static final int POSITION_CENTER       = 5;

    /**
     * These sizes are in dp; dpToPx turns them into pixels for the screen density, e.g. 5 dp
     * becomes 10 px at density 2.0.
     */
    private static final int        DEFAULT_MARGIN_DIP = 5;
    private static final int DEFAULT_LR_PADDING_DIP   = 5;
    private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
    private static final int DEFAULT_POSITION          = POSITION_TOP_RIGHT;
    private static final int badgeColor                = Color.parseColor("#CCFF0000");

    private Context   context;
    private View      target;
    private int       badgeGravity;
    private int       badgeMarginH;
    private int       badgeMarginV;
    private int       backgroundColor;
    private int       targetTabIndex;
    /**
     * Set only by show and hide. isShown returns it in place of View's own check, so it reads
     * false until show runs.
     */
    private boolean   visible;
    private ShapeDrawable badgeBg;
    private static Animation fadeIn;
    private static Animation fadeOut;

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Attaches to an existing view. Tab index 0 selects the first tab view when the target is a
     * TabWidget.
     */
    public BadgeView(Context context, View target) {
        this(context, null, android.R.attr.textViewStyle, target, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
        super(context, attrs, defStyle);
        init(context, target, tabIndex);
    }

    /**
     * Defaults are the top-right corner, 5 dp margins on both axes, and 5 dp side padding with no
     * vertical padding.
     */
    private void init(Context context, View target, int tabIndex) {
        this.context = context;
        this.target = target;
        this.targetTabIndex = tabIndex;

        // apply defaults
        badgeGravity = DEFAULT_POSITION;
        badgeMarginH = dpToPx(DEFAULT_MARGIN_DIP);
        badgeMarginV = badgeMarginH;
        backgroundColor = badgeColor;

        setTypeface(Typeface.DEFAULT_BOLD);
        final int paddingPixels = dpToPx(DEFAULT_LR_PADDING_DIP);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);
        fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(200);
        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(200);
        visible = false;

        // A target gets wrapped but the badge stays GONE until show() is called; without a target
        // the badge is shown where it was placed.
        if (this.target != null) {
            applyTo(this.target);
        } else {
            show();
        }

    }

    private void applyTo(View target) {

        // The layout params and parent are read before anything moves, so the wrapper frame can
        // take the target's exact place.
        LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(context);

        // For a tab strip, a filling frame is added inside the tab view at targetTabIndex instead
        // of moving the tab widget itself.
        if (target instanceof TabWidget) {
            // set target to the relevant tab child container
            this.target = ((TabWidget) target).getChildTabViewAt(targetTabIndex);

            ((ViewGroup) this.target).addView(container, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

            setVisibility(View.GONE);
            container.addView(this);

        } else {
            // TODO verify that parent is indeed a ViewGroup
            ViewGroup group = (ViewGroup) parent;
            // The index is read before removal. The frame goes back at the same index with the old
            // params, so a target at index 2 leaves its frame at index 2 and sibling order is
            // unchanged.
            int index = group.indexOfChild(target);

            group.removeView(target);
            group.addView(container, index, lp);

            // The target is added before the badge, so the badge draws on top of it.
            container.addView(target);

            setVisibility(View.GONE);
            container.addView(this);

            group.invalidate();
        }

    }

    /**
     * Make the badge visible in the UI.
     */
    public void show() {
        show(false, null);
    }

    /**
     * Hide the badge from the UI.
     */
    public void hide() {
        hide(false, null);
    }


    /**
     * The background is created once, and only when none is set, so a background assigned
     * elsewhere is kept. Layout params are rebuilt on each call, so setOffset changes apply at the
     * next show.
     */
    private void show(boolean animate, Animation anim) {
        if (getBackground() == null) {
            if (badgeBg == null) {
                badgeBg = createBackgroundDrawable();

            }
            setBackgroundDrawable(badgeBg);

        }

        applyLayoutParams();

        if (animate) {

            this.startAnimation(anim);
        }
        setVisibility(View.VISIBLE);
        visible = true;
    }

    /**
     * Only visibility changes here; the wrapper frame and background stay for the next show.
     */
    private void hide(boolean animate, Animation anim) {
        setVisibility(View.GONE);
        if (animate) {
            this.startAnimation(anim);
        }
        visible = false;
    }

    /**
     * Eight equal radii give all four corners the same 8 dp rounding. The null inset and inner
     * radii make a solid filled shape.
     */
    private ShapeDrawable createBackgroundDrawable() {
        float r = dpToPx(DEFAULT_CORNER_RADIUS_DIP);
        float[] radiusArray = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape roundRect = new RoundRectShape(radiusArray, null, null);
        ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
        bgDrawable.getPaint().setColor(backgroundColor);
        return bgDrawable;
    }


    /**
     * Margins go only on the two edges of the chosen corner. For example, top-right uses
     * badgeMarginV on top and badgeMarginH on the right, while center clears all margins.
     */
    private void applyLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        switch (badgeGravity) {
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;
            case POSITION_TOP_RIGHT:
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
        }

        setLayoutParams(lp);
    }

    public boolean isShown() {
        return visible;
    }

    /**
     * Set the horizontal/vertical margins of the badge.
     *
     * @param badgeMarginH 水平边界
     * @param badgeMarginV 垂直边界
     */
    public void setOffset(int badgeMarginH, int badgeMarginV) {
        this.badgeMarginH = badgeMarginH;
        this.badgeMarginV = badgeMarginV;
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

}
