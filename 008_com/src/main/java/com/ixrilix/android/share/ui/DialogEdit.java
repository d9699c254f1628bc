package com.ixrilix.android.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixrilix.android.share.listener.OnSelectShareFrienListener;
import com.ixrilix.android.share.ui.friend.FriendSelectView;

import java.util.List;

/**
 * The share's edit dialog: the text, a button that picks a friend to mention (once the friend names
 * have come), and the share and cancel buttons.
 */
public class DialogEdit extends Dialog {
	/** Hears the user's choice. */
	public interface OnEditListener {
		void onShare(String text);

		void onCancel();
	}

	private final Activity activity;
	private final EditText edit;
	private final Button mention;
	private List friendNames;

	public DialogEdit(Activity activity, String text, final OnEditListener listener) {
		super(activity);
		this.activity = activity;
		setTitle("分享到微博");
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		edit = new EditText(activity);
		edit.setText(text);
		edit.setMinLines(3);
		layout.addView(edit);
		LinearLayout buttons = new LinearLayout(activity);
		mention = button(buttons, "@好友");
		mention.setEnabled(false);
		mention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickFriend();
			}
		});
		button(buttons, "分享").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onShare(edit.getText().toString());
			}
		});
		button(buttons, "取消").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		layout.addView(buttons);
		setContentView(layout);
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(android.content.DialogInterface dialog) {
				listener.onCancel();
			}
		});
	}

	private Button button(LinearLayout row, String label) {
		Button b = new Button(activity);
		b.setText(label);
		row.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return b;
	}

	public void setFriendNames(List names) {
		friendNames = names;
		mention.setEnabled(true);
	}

	/** Opens the friend picker; the chosen friend is mentioned in the text. */
	private void pickFriend() {
		final Dialog picker = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
		FriendSelectView view = new FriendSelectView(activity);
		view.setFriends(friendNames);
		view.setOnSelectListener(new OnSelectShareFrienListener() {
			@Override
			public void onSelectShareFrien(String name) {
				picker.dismiss();
				if (name.length() > 0) {
					edit.append(" @" + name + " ");
				}
			}
		});
		picker.setContentView(view);
		picker.show();
	}
}
