/*
 * Orders groups by name: "@" before all others, "#" after all others, and the rest by
 * String.compareTo.
 */
package com.raldaro.teleconference.util.contactSortUtil;

import com.raldaro.teleconference.entity.Group;

import java.util.Comparator;

/**
 * 群组 排序
 */
public class GroupPinyinComparator implements Comparator<Group> {

    /**
     * 方法用来对各个元素进行排序
     */

    @Override
    public int compare(Group code1, Group code2) {
        // Checked first so two groups both named "@" or "#" compare as equal.
        if (code1.getName().equals(code2.getName())) {
            return 0;
        } else if (code1.getName().equals("@") || code2.getName().equals("#")) {
            // For example ("@", "#") gives -1.
            return -1;
        } else if (code1.getName().equals("#") || code2.getName().equals("@")) {
            return 1;
        } else {
            // Code-unit order, so ("A", "B") is negative.
            return code1.getName().compareTo(code2.getName());
        }
    }
}
