package com.ixrilix.android.share.util.widget;

import android.widget.TextView;

/**
 * The text views of a contact list row.
 */
class ViewHolder {
	TextView nameText;
	TextView sectionText;
}
