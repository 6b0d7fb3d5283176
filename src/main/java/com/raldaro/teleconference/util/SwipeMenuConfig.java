/*
 * Builds swipe-menu creators for SwipeMenuListView rows using a stored context. deleteItem returns
 * a creator that adds one 70 dp wide item with the delete icon to each menu it is given. dp2px
 * turns that width into pixels using the context's display metrics.
 */
package com.raldaro.teleconference.util;

import android.content.Context;
import android.util.TypedValue;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.raldaro.teleconference.android.phone.R;

public class SwipeMenuConfig {
	private Context mContext;

	public SwipeMenuConfig(Context context) {
		mContext = context;
	}

	/**
	 * 删除的动画配置
	 * 
	 * @return
	 */
	public SwipeMenuCreator deleteItem() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// The item is built on the application context rather than directly on the stored
				// context.
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						mContext.getApplicationContext());
				deleteItem.setWidth(dp2px(70));
				deleteItem.setIcon(R.drawable.delete_clicked);
				menu.addMenuItem(deleteItem);
			}
		};
		return creator;
	}

	/**
	 * dip转换为px
	 * 
	 * @param dp
	 * @return
	 */
	private int dp2px(int dp) {
		// For example, 70 dp at density 2.0 gives 140 px; the int cast truncates any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				mContext.getResources().getDisplayMetrics());
	}
}
