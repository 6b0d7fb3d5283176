/*
 * Orders AreaCodeBean items by sort letters: "@" goes first, "#" goes last, and every other value
 * follows plain String order.
 */
package com.raldaro.widget.contactlist;

import com.raldaro.entity.AreaCodeBean;

import java.util.Comparator;

public class AreaPinyinComparator implements Comparator<AreaCodeBean> {

	public AreaPinyinComparator() {
	}

	@Override
	public int compare(AreaCodeBean lhs, AreaCodeBean rhs) {
		if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
			return 0;
		}
		// Equal values already returned 0, so "@" against "#" gives -1 here; "A" against "#" also
		// gives -1.
		if (lhs.getSortLetters().equals("@")
				|| rhs.getSortLetters().equals("#")) {
			return -1;
		} else if (lhs.getSortLetters().equals("#")
				|| rhs.getSortLetters().equals("@")) {
			return 1;
		} else {
			return lhs.getSortLetters().compareTo(rhs.getSortLetters());
		}
	}

}
