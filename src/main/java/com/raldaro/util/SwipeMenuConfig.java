/*
 * Builds creators for the swipe-menu list library. deleteItem returns a creator that adds one
 * item, 70 dp wide, to each menu it is asked to fill.
 */
package com.raldaro.util;

import android.content.Context;
import android.util.TypedValue;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

public class SwipeMenuConfig {

    private Context mContext;

    public SwipeMenuConfig(Context context) {
        mContext = context;
    }


    /**
     * The creator keeps this config's context and runs once for every menu the list builds, not
     * once in total.
     */
    public SwipeMenuCreator deleteItem() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext.getApplicationContext());
                // set width of an item (pixels)
                deleteItem.setWidth(dp2px(70));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        return creator;
    }

    /**
     * Uses the current display density. For example, 70 dp at density 2.0 gives 140 pixels, and
     * the int cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }
}
