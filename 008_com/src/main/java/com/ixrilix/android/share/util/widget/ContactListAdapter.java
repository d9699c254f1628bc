/*
 * Lists contact items in rows built from FriendItemView, showing each row's name. A row also shows
 * a section header with its sort key when it is the first item whose sort key starts with that
 * uppercased letter. The sections are char codes, which getView links through
 * getSectionForPosition and getPositionForSection.
 */
package com.ixrilix.android.share.util.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixrilix.android.share.ui.friend.FriendItemView;

import java.util.List;

public class ContactListAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private List items = null;

	public ContactListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List items) {
		// Swaps in the new list and notifies the view so it redraws.
		this.items = items;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, android.view.ViewGroup parent) {
		ViewHolder holder = null;
		ContactItem item = (ContactItem) items.get(position);

		// New rows get a holder with the two text views stored in the tag. Recycled rows reuse
		// that holder, which avoids lookups by id.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = new FriendItemView(context);
			holder.nameText = (TextView) convertView.findViewById(10002);
			holder.sectionText = (TextView) convertView.findViewById(10001);
			convertView.setTag(holder);
			convertView.setLayoutParams(new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int section = getSectionForPosition(position);
		// Example: for keys "ann", "Bob", "bea", position 2 has section 66 but the first match is
		// 1, so its header is hidden.
		if (position == getPositionForSection(section)) {
			holder.sectionText.setVisibility(View.VISIBLE);
			holder.sectionText.setText(item.getSortKey());
		} else {
			holder.sectionText.setVisibility(View.GONE);
		}

		holder.nameText.setText(((ContactItem) items.get(position)).getName());

		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section index is the char code of the sort key's first character, uppercased as in
		// getPositionForSection. For example, 'a' and 'A' give 65.
		return ((ContactItem) items.get(position)).getSortKey().toUpperCase().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// This is a linear scan on each call, and getView calls it once per row. It returns -1
		// when no key matches.
		for (int i = 0; i < getCount(); i++) {
			if (((ContactItem) items.get(i)).getSortKey().toUpperCase().charAt(0) == sectionIndex)
				return i;
		}
		return -1;
	}
}
