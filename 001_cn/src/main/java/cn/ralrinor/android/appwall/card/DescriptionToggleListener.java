package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.view.View;

/** The arrow under the description: opens it whole, or folds it again. */
class DescriptionToggleListener implements View.OnClickListener {
	private final AppDescriptionView view;
	private final Context context;
	private final String content;

	DescriptionToggleListener(AppDescriptionView view, Context context, String content) {
		this.view = view;
		this.context = context;
		this.content = content;
	}

	public void onClick(View v) {
		view.toggleContent(context, content);
	}
}
