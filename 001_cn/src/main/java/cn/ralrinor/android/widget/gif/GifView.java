package cn.ralrinor.android.widget.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.InputStream;

/** An animated GIF, played in a loop at the size it is given. */
public class GifView extends View {
	private Movie movie;
	private int width, height;
	private GifScaleMode scaleMode = GifScaleMode.COVER;
	private long start;

	public GifView(Context context) {
		super(context);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setGifSource(InputStream in) {
		movie = in == null ? null : Movie.decodeStream(in);
		start = 0;
		invalidate();
	}

	public void setDimension(int width, int height) {
		this.width = width;
		this.height = height;
		requestLayout();
	}

	public void setScaleMode(GifScaleMode scaleMode) {
		this.scaleMode = scaleMode;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() == 0 || movie.height() == 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (start == 0) {
			start = now;
		}
		movie.setTime(movie.duration() > 0 ? (int) ((now - start) % movie.duration()) : 0);
		canvas.save();
		if (scaleMode == GifScaleMode.COVER) {
			canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		}
		movie.draw(canvas, 0, 0);
		canvas.restore();
		invalidate();
	}
}
