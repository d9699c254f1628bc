package com.ixrilix.android.share.ui.friend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z side bar of the friend picker: touching a letter shows it in the overlay and tells the
 * listener; letting go hides the overlay.
 */
public class IxrilixFriendSideBar extends View {
	/** Hears the letter touched. */
	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView overlay;
	private OnLetterChangedListener listener;

	public IxrilixFriendSideBar(Context context) {
		super(context);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView overlay) {
		this.overlay = overlay;
	}

	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = getHeight() / (float) LETTERS.length;
		paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth()));
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int row = (int) (event.getY() / getHeight() * LETTERS.length);
		String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, row))];
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (overlay != null) {
				overlay.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		if (overlay != null) {
			overlay.setText(letter);
			overlay.setVisibility(View.VISIBLE);
		}
		if (listener != null) {
			listener.onLetterChanged(letter);
		}
		return true;
	}
}
