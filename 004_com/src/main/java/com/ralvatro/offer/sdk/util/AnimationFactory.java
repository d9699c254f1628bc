/*
 * Builds four entry and four exit AnimationSet objects each time it is constructed and hands them
 * out as lists. Entry index i pairs with exit index i: fade, vertical slide, horizontal slide and
 * fade with zoom. Every animation lasts 2500 ms. Slide distances come from DeviceInfo: 126 dip
 * converted to pixels for the vertical slides and the screen width for the horizontal ones.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

/**
 * 渐显、滑动动画 Factory.
 */
public class AnimationFactory {
	public ArrayList<AnimationSet> getEntryAnimations() {
		return entryAnimations;
	}

	public ArrayList<AnimationSet> getExitAnimations() {
		return exitAnimations;
	}
	

	/**
	 * Order in both lists is fixed by the constructor, so callers picking by index get matching
	 * entry and exit pairs.
	 */
	private ArrayList<AnimationSet> entryAnimations = new ArrayList<AnimationSet>();
	private ArrayList<AnimationSet> exitAnimations;
	
	/**
	 * Distances are measured from the context at construction time, so the sets do not follow
	 * later screen size changes.
	 */
	public AnimationFactory(Context context) {
		entryAnimations.add(fadeIn(context));
		entryAnimations.add(slideInFromBottom(context));
		entryAnimations.add(slideInFromRight(context));
		entryAnimations.add(fadeZoomIn(context));
		
		exitAnimations = new ArrayList<AnimationSet>();
		exitAnimations.add(fadeOut(context));
		exitAnimations.add(slideOutToBottom(context));
		exitAnimations.add(slideOutToLeft(context));
		exitAnimations.add(fadeZoomOut(context));
	}
	
	public AnimationSet fadeIn(Context context) {
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
	    aa.setDuration(2500);
	    // Passing true makes the set's interpolator apply to every child animation.
	    AnimationSet as = new AnimationSet(true);
	    as.addAnimation(aa);
	    return as;
	}
	
	public AnimationSet fadeOut(Context context) {
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
	    aa.setDuration(2500);
	    AnimationSet as = new AnimationSet(true);
	    as.addAnimation(aa);
	    return as;
	}
	
	public AnimationSet slideInFromBottom(Context context) {
		// Starts 126 dip below its final place and moves up to its laid-out position.
		TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, DeviceInfo.dipToPx(context, 126.0f), 0.0f);
	    ta.setDuration(2500);
	    AnimationSet as = new AnimationSet(true);
	    as.addAnimation(ta);
	    return as;
	}
	
	public AnimationSet slideOutToBottom(Context context) {
		// The reverse of slideInFromBottom: moves down by 126 dip from the laid-out position.
		TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, 0.0f, DeviceInfo.dipToPx(context, 126.0f));
	    ta.setDuration(2500);
	    AnimationSet as = new AnimationSet(true);
	    as.addAnimation(ta);
	    return as;
	}
	
	public AnimationSet slideInFromRight(Context context) {
		// Starts one full screen width to the right, so the view begins off screen.
		TranslateAnimation ta = new TranslateAnimation(DeviceInfo.getScreenWidth(context), 0.0f, 0.0f, 0.0f);
		ta.setDuration(2500);
	    AnimationSet as = new AnimationSet(true);
	    as.addAnimation(ta);
	    return as;
	}
	
	public AnimationSet slideOutToLeft(Context context) {
		// Moves left by the full screen width, ending off screen.
		TranslateAnimation ta = new TranslateAnimation(0.0f, -DeviceInfo.getScreenWidth(context), 0.0f, 0.0f);
		ta.setDuration(2500);
	    AnimationSet as = new AnimationSet(true);
	    as.addAnimation(ta);
	    return as;
	}
	
	public AnimationSet fadeZoomIn(Context context) {
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
	    aa.setDuration(2500);
	    // This ScaleAnimation constructor takes the pivot in absolute pixels, so 0.5 lies next to
	    // the view's top-left corner; the view shrinks from twice its size toward there.
	    ScaleAnimation sa = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, 0.5f, 0.5f);
	    sa.setDuration(2500);
	    AnimationSet as = new AnimationSet(true);
	    as.addAnimation(aa);
	    as.addAnimation(sa);
	    return as;
	}
	
	public AnimationSet fadeZoomOut(Context context) {
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
	    aa.setDuration(2500);
	    // Scales from full size to nothing toward pivot (0, 0), the top-left corner, while fading
	    // out.
	    ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f);
	    sa.setDuration(2500);
	    AnimationSet as = new AnimationSet(true);
	    as.addAnimation(aa);
	    as.addAnimation(sa);
	    return as;
	}
}
