package com.ixrilix.android.share.util.widget;

import java.util.Comparator;

public class SectionComparator implements Comparator {
	public int compareItems(ContactItem item1, ContactItem item2) {
		// "@" sorts before every other key and "#" after every other key. Other keys compare as
		// plain strings; equal keys are equal.
		if (item1.getSortKey().equals(item2.getSortKey())) {
			return 0;
		} else if (item1.getSortKey().equals("@") || item2.getSortKey().equals("#")) {
			return -1;
		} else if (item1.getSortKey().equals("#") || item2.getSortKey().equals("@")) {
			return 1;
		}
		return (item1.getSortKey()).compareTo(item2.getSortKey());
	}

	@Override
	public int compare(Object object1, Object object2) {
		// Both arguments must be ContactItem, or the cast throws.
		return compareItems((ContactItem) object1, (ContactItem) object2);
	}
}
