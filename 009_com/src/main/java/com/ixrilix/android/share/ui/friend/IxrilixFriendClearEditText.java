package com.ixrilix.android.share.ui.friend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * A search box with a clear button at its right end, shown while it holds text; a tap on it clears
 * the text.
 */
public class IxrilixFriendClearEditText extends EditText {
	private final Drawable clear;

	public IxrilixFriendClearEditText(Context context) {
		super(context);
		ShapeDrawable dot = new ShapeDrawable(new OvalShape());
		dot.getPaint().setColor(Color.GRAY);
		int size = (int) (16 * context.getResources().getDisplayMetrics().density);
		dot.setIntrinsicWidth(size);
		dot.setIntrinsicHeight(size);
		clear = dot;
		addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				showClear(s.length() > 0);
			}

			public void afterTextChanged(Editable s) {
			}
		});
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
						&& event.getX() > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
					setText("");
				}
				return false;
			}
		});
	}

	private void showClear(boolean show) {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], show ? clear : null, d[3]);
	}
}
