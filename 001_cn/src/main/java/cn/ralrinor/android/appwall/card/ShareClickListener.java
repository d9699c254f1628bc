package cn.ralrinor.android.appwall.card;

import android.content.Intent;
import android.view.View;

/** The title bar's share: the text it was given, to the app the user picks. */
class ShareClickListener implements View.OnClickListener {
	private final String text;

	ShareClickListener(TitleBarView bar, String text) {
		this.text = text;
	}

	public void onClick(View v) {
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		v.getContext().startActivity(Intent.createChooser(share, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
