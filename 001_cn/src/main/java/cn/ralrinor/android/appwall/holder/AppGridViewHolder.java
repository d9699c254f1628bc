package cn.ralrinor.android.appwall.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrinor.android.appwall.view2.AppGridItemView;

/** The views of a related app's cell. */
public class AppGridViewHolder {
	private final AppGridItemView view;

	public AppGridViewHolder(View view) {
		this.view = (AppGridItemView) view;
	}

	public ImageView getIconView() {
		return view.icon;
	}

	public TextView getNameView() {
		return view.name;
	}

	public TextView getCommentView() {
		return view.comment;
	}
}
