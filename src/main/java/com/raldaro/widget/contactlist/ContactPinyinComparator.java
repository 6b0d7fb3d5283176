/*
 * Sorts Member items by sort letters with the same rule as the area comparator: "@" first, "#"
 * last, others by String order.
 */
package com.raldaro.widget.contactlist;

import com.raldaro.entity.Member;

import java.util.Comparator;

public class ContactPinyinComparator implements Comparator<Member> {

	@Override
	public int compare(Member lhs, Member rhs) {
		if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
			return 0;
		}
		if (lhs.getSortLetters().equals("@")
				|| rhs.getSortLetters().equals("#")) {
			return -1;
		} else if (lhs.getSortLetters().equals("#")
				|| rhs.getSortLetters().equals("@")) {
			// Reached only when lhs is "#" or rhs is "@"; for example "#" against "B" gives 1.
			return 1;
		} else {
			return lhs.getSortLetters().compareTo(rhs.getSortLetters());
		}
	}

}
