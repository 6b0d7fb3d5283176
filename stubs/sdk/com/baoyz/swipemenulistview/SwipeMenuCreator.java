package com.baoyz.swipemenulistview;

/**
 * Stand-in for the SwipeMenuListView library (not served): builds the menu of one list row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
