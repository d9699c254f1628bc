/*
 * Builds two-image state-list icons for navigation and media buttons. Each method loads a normal
 * and a pressed image from the aduu_res asset folder and registers the same six state sets in the
 * same order. The pressed image goes on every set except the plain enabled one. A load failure is
 * swallowed and leaves that image null, so callers always get a StateListDrawable back. Nothing is
 * cached, so each call loads both images again.
 */
package cn.ralrinor.android.appwall;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import cn.ralrinor.android.util.AssetDrawableLoader;
import cn.ralrinor.android.util.BitmapLoader;

public class NavigationIcons {
	
	/**
	 * Back arrow icon. It shows the normal image for an enabled view at rest and the pressed image
	 * while it is pressed or focused. The other four methods that use AssetDrawableLoader follow
	 * the same steps and differ only in their asset paths.
	 */
	public static StateListDrawable createBackIcon(Context context){
		Drawable drawable = null;
		try {
			// Any exception from the loader is caught here so that a missing asset cannot stop the
			// pressed image from loading or the drawable from being built.
			drawable = AssetDrawableLoader.loadDrawable(context, "aduu_res/1_navigation_back.png");
		} catch (Exception e) {
		}
		Drawable drawablep = null;
		try {
			drawablep = AssetDrawableLoader.loadDrawable(context, "aduu_res/1_navigation_back_p.png");
		} catch (Exception e) {
		}
		// StateListDrawable picks the first added state set whose states are all present in the
		// view's state. Because of this, the order of the addState calls below decides which image
		// appears.
		StateListDrawable drawables = new StateListDrawable();                                       	
		// Matches when the view is both pressed and enabled. For example, a finger down on an
		// enabled button gives state_pressed plus state_enabled, which hits this set first and
		// shows the pressed image.
		int[]state1 = {android.R.attr.state_pressed, android.R.attr.state_enabled};
        int[]state2 = {android.R.attr.state_enabled, android.R.attr.state_focused};
        // Matches any enabled view. An enabled, unpressed and unfocused button skips sets 1 and 2
        // and lands here, so it shows the normal image.
        int[]state3 = {android.R.attr.state_enabled};
        // Sets 4 to 6 come after the enabled-only set. An enabled view therefore never reaches
        // them, and only a disabled view can.
        int[]state4 = {android.R.attr.state_focused,android.R.attr.state_window_focused};
        int[]state5 = {android.R.attr.state_window_focused};
        int[]state6 = {android.R.attr.state_selected};
                             		
        // Sets 1 and 2 are added before the enabled-only set so that the pressed and focused cases
        // win over it. Moving set 3 first would make every enabled view show the normal image.
        drawables.addState(state1, drawablep);
        drawables.addState(state2, drawablep);
        // This is the one registration that uses the normal image. All of the others reuse the
        // pressed image.
        drawables.addState(state3, drawable);
        drawables.addState(state4, drawablep);
        drawables.addState(state5, drawablep);
        drawables.addState(state6, drawablep);
		
		// A disabled view that is not focused, window-focused or selected matches none of the six
		// sets.
		return drawables;
	}
	
	/**
	 * Forward arrow icon, built exactly like createBackIcon from the navigation_forward pair of
	 * assets.
	 */
	public static StateListDrawable createForwardIcon(Context context){
		Drawable drawable = null;
		try {
			drawable = AssetDrawableLoader.loadDrawable(context,"aduu_res/1_navigation_forward.png");
		} catch (Exception e) {
		}
		Drawable drawablep = null;
		try {
			drawablep = AssetDrawableLoader.loadDrawable(context, "aduu_res/1_navigation_forward_p.png");
		} catch (Exception e) {
		}
		StateListDrawable drawables = new StateListDrawable();                                       	
		int[]state1 = {android.R.attr.state_pressed, android.R.attr.state_enabled};
        int[]state2 = {android.R.attr.state_enabled, android.R.attr.state_focused};
        int[]state3 = {android.R.attr.state_enabled};
        int[]state4 = {android.R.attr.state_focused,android.R.attr.state_window_focused};
        int[]state5 = {android.R.attr.state_window_focused};
        int[]state6 = {android.R.attr.state_selected};
                             		
        drawables.addState(state1, drawablep);
        drawables.addState(state2, drawablep);
        drawables.addState(state3, drawable);
        drawables.addState(state4, drawablep);
        drawables.addState(state5, drawablep);
        drawables.addState(state6, drawablep);
		
		return drawables;
	}
	
	/**
	 * Refresh icon, built exactly like createBackIcon from the navigation_refresh pair of assets.
	 */
	public static StateListDrawable createRefreshIcon(Context context){
		Drawable drawable = null;
		try {
			drawable = AssetDrawableLoader.loadDrawable(context, "aduu_res/1_navigation_refresh.png");
		} catch (Exception e) {
		}
		Drawable drawablep = null;
		try {
			drawablep = AssetDrawableLoader.loadDrawable(context, "aduu_res/1_navigation_refresh_p.png");
		} catch (Exception e) {
		}
		StateListDrawable drawables = new StateListDrawable();                                       	
		int[]state1 = {android.R.attr.state_pressed, android.R.attr.state_enabled};
        int[]state2 = {android.R.attr.state_enabled, android.R.attr.state_focused};
        int[]state3 = {android.R.attr.state_enabled};
        int[]state4 = {android.R.attr.state_focused,android.R.attr.state_window_focused};
        int[]state5 = {android.R.attr.state_window_focused};
        int[]state6 = {android.R.attr.state_selected};
                             		
        drawables.addState(state1, drawablep);
        drawables.addState(state2, drawablep);
        drawables.addState(state3, drawable);
        drawables.addState(state4, drawablep);
        drawables.addState(state5, drawablep);
        drawables.addState(state6, drawablep);
		
		return drawables;
	}
	

	/**
	 * Web site icon. It uses the 7_location_web_site pair of assets with the same state order as
	 * createBackIcon.
	 */
	public static StateListDrawable createWebSiteIcon(Context context){
		Drawable drawable = null;
		try {
			drawable = AssetDrawableLoader.loadDrawable(context, "aduu_res/7_location_web_site.png");
		} catch (Exception e) {
		}
		Drawable drawablep = null;
		try {
			drawablep = AssetDrawableLoader.loadDrawable(context, "aduu_res/7_location_web_site_p.png");
		} catch (Exception e) {
		}
		StateListDrawable drawables = new StateListDrawable();                                       	
		int[]state1 = {android.R.attr.state_pressed, android.R.attr.state_enabled};
        int[]state2 = {android.R.attr.state_enabled, android.R.attr.state_focused};
        int[]state3 = {android.R.attr.state_enabled};
        int[]state4 = {android.R.attr.state_focused,android.R.attr.state_window_focused};
        int[]state5 = {android.R.attr.state_window_focused};
        int[]state6 = {android.R.attr.state_selected};
                             		
        drawables.addState(state1, drawablep);
        drawables.addState(state2, drawablep);
        drawables.addState(state3, drawable);
        drawables.addState(state4, drawablep);
        drawables.addState(state5, drawablep);
        drawables.addState(state6, drawablep);
		
		return drawables;
	}
	
	/**
	 * Play icon. Unlike the methods that use AssetDrawableLoader, it loads raw bitmaps through
	 * BitmapLoader with its third argument set to true. It wraps each bitmap with the
	 * BitmapDrawable constructor that takes no Resources.
	 */
	public static StateListDrawable createPlayIcon(Context context){
		BitmapDrawable drawable = null;
		try {
			// Wrapping the bitmap inside the try means an exception from either loading or
			// constructing leaves drawable null.
			drawable = new BitmapDrawable(BitmapLoader.loadBitmap(context,
					"aduu_res/ic_play_circle_normal.png", true));
		} catch (Exception e) {
		}
		BitmapDrawable drawablep = null;
		try {
			drawablep = new BitmapDrawable(BitmapLoader.loadBitmap(context,
					"aduu_res/ic_play_circle_pressed.png", true));
		} catch (Exception e) {
		}
		// The state sets and their order match createBackIcon, so the normal circle shows only for
		// an enabled view at rest.
		StateListDrawable drawables = new StateListDrawable();                                       	
		int[]state1 = {android.R.attr.state_pressed, android.R.attr.state_enabled};
        int[]state2 = {android.R.attr.state_enabled, android.R.attr.state_focused};
        int[]state3 = {android.R.attr.state_enabled};
        int[]state4 = {android.R.attr.state_focused,android.R.attr.state_window_focused};
        int[]state5 = {android.R.attr.state_window_focused};
        int[]state6 = {android.R.attr.state_selected};
                             		
        drawables.addState(state1, drawablep);
        drawables.addState(state2, drawablep);
        drawables.addState(state3, drawable);
        drawables.addState(state4, drawablep);
        drawables.addState(state5, drawablep);
        drawables.addState(state6, drawablep);
		
		return drawables;
	}
	
	/**
	 * Pause icon. It is built the same way as createPlayIcon from the ic_pause_circle normal and
	 * pressed bitmaps.
	 */
	public static StateListDrawable createPauseIcon(Context context){
		BitmapDrawable drawable = null;
		try {
			drawable = new BitmapDrawable(BitmapLoader.loadBitmap(context,
					"aduu_res/ic_pause_circle_normal.png", true));
		} catch (Exception e) {
		}
		BitmapDrawable drawablep = null;
		try {
			drawablep = new BitmapDrawable(BitmapLoader.loadBitmap(context,
					"aduu_res/ic_pause_circle_pressed.png", true));
		} catch (Exception e) {
		}
		StateListDrawable drawables = new StateListDrawable();                                       	
		int[]state1 = {android.R.attr.state_pressed, android.R.attr.state_enabled};
        int[]state2 = {android.R.attr.state_enabled, android.R.attr.state_focused};
        int[]state3 = {android.R.attr.state_enabled};
        int[]state4 = {android.R.attr.state_focused,android.R.attr.state_window_focused};
        int[]state5 = {android.R.attr.state_window_focused};
        int[]state6 = {android.R.attr.state_selected};
                             		
        drawables.addState(state1, drawablep);
        drawables.addState(state2, drawablep);
        drawables.addState(state3, drawable);
        drawables.addState(state4, drawablep);
        drawables.addState(state5, drawablep);
        drawables.addState(state6, drawablep);
		
		return drawables;
	}
	
	/**
	 * Cancel icon. Its asset names use hyphens (1-navigation-cancel), unlike the underscored back,
	 * forward and refresh assets, so a path must be renamed along with its file.
	 */
	public static StateListDrawable createCancelIcon(Context context){
		Drawable drawable = null;
		try {
			drawable = AssetDrawableLoader.loadDrawable(context, "aduu_res/1-navigation-cancel.png");
		} catch (Exception e) {
		}
		Drawable drawablep = null;
		try {
			drawablep = AssetDrawableLoader.loadDrawable(context, "aduu_res/1-navigation-cancel_p.png");
		} catch (Exception e) {
		}
		StateListDrawable drawables = new StateListDrawable();                                       	
		int[]state1 = {android.R.attr.state_pressed, android.R.attr.state_enabled};
        int[]state2 = {android.R.attr.state_enabled, android.R.attr.state_focused};
        int[]state3 = {android.R.attr.state_enabled};
        int[]state4 = {android.R.attr.state_focused,android.R.attr.state_window_focused};
        int[]state5 = {android.R.attr.state_window_focused};
        int[]state6 = {android.R.attr.state_selected};
                             		
        drawables.addState(state1, drawablep);
        drawables.addState(state2, drawablep);
        drawables.addState(state3, drawable);
        drawables.addState(state4, drawablep);
        drawables.addState(state5, drawablep);
        drawables.addState(state6, drawablep);
		
		return drawables;
	}
	
	/**
	 * Microphone icon, built exactly like createBackIcon from the 10-device-access-mic pair of
	 * assets.
	 */
	public static StateListDrawable createMicIcon(Context context){
		Drawable drawable = null;
		try {
			drawable = AssetDrawableLoader.loadDrawable(context, "aduu_res/10-device-access-mic.png");
		} catch (Exception e) {
		}
		Drawable drawablep = null;
		try {
			drawablep = AssetDrawableLoader.loadDrawable(context,"aduu_res/10-device-access-mic_p.png");
		} catch (Exception e) {
		}
		
		StateListDrawable drawables = new StateListDrawable();                                       	
		int[]state1 = {android.R.attr.state_pressed, android.R.attr.state_enabled};
        int[]state2 = {android.R.attr.state_enabled, android.R.attr.state_focused};
        int[]state3 = {android.R.attr.state_enabled};
        int[]state4 = {android.R.attr.state_focused,android.R.attr.state_window_focused};
        int[]state5 = {android.R.attr.state_window_focused};
        int[]state6 = {android.R.attr.state_selected};
                             		
        drawables.addState(state1, drawablep);
        drawables.addState(state2, drawablep);
        drawables.addState(state3, drawable);
        drawables.addState(state4, drawablep);
        drawables.addState(state5, drawablep);
        drawables.addState(state6, drawablep);
		
		return drawables;
	}
}
