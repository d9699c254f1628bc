package cn.ralrinor.android.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/** An ad's line of text: one line, cut at the end when too long. */
public class AdTextView extends TextView {
	public AdTextView(Context context) {
		super(context);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public void setAdText(String text) {
		setText(text == null ? "" : text);
	}
}
