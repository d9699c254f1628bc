/*
 * When built as animated, this ImageView decodes a Movie from the given stream and draws it frame
 * by frame on every onDraw, looping by the time elapsed since the first draw. Otherwise it draws
 * like a plain ImageView. Detaching from the window drops the Movie reference.
 */
package com.ralvatro.offer.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

public class AnimatedImageView extends ImageView {
	private Movie movie;
	private long startTime;
	private Boolean animated;
	
	ImageView imageView=null;

	@SuppressLint("NewApi")
	public AnimatedImageView(Context context,InputStream is,Boolean animated) {
		super(context);
		this.animated=animated;
		if(this.animated){
			movie=Movie.decodeStream(is);
			// Movie frames are drawn straight onto the view's canvas, so on Honeycomb and later
			// the view is switched to a software layer.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if(animated){
			long timeNow = SystemClock.uptimeMillis();
			if(startTime==0){
				startTime=timeNow;
			}
			if(movie!=null){
				int duration=movie.duration();
				// A zero duration, as from a single-frame image, is replaced by 1000 ms so the
				// modulo below never divides by zero; e.g. 2500 ms elapsed with a 1000 ms duration
				// gives frame time 500.
				if(duration==0){
					duration=1000;
				}
				int relTime=(int)((timeNow-startTime)%duration);
				movie.setTime(relTime );
				movie.draw(canvas, 0,0);
				// Invalidating from inside onDraw schedules the next draw, which keeps the
				// animation running while the view is shown.
				this.invalidate();
			}
		}else{
			super.onDraw(canvas);
		}

	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}

	@Override
	protected void onDetachedFromWindow() {
		if(movie!=null){
			movie=null;
		}
		super.onDetachedFromWindow();
	}
}
