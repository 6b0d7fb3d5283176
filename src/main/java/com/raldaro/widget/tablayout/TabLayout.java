/*
 * Extends the design-library TabLayout unchanged; its one constructor, for XML inflation, only
 * forwards to super.
 */
package com.raldaro.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主页标题栏中的咨询分类标签栏
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
