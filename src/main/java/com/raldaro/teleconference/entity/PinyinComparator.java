/*
 * Sorts Member objects by their sort letters: "@" goes first, "#" goes last, and the rest follow
 * String.compareTo.
 */
package com.raldaro.teleconference.entity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Member> {

	@Override
	public int compare(Member o1, Member o2) {
		// Equal letters, including two "@" or two "#", tie before the special cases are tried;
		// every Member needs non-null letters.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
