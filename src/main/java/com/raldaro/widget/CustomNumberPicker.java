/*
 * NumberPicker whose value changes only by scrolling: blocking descendant focus keeps its inner
 * text field from taking focus and raising the keyboard.
 */
package com.raldaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 在布局中使用的NumberPicker: 选项("N分钟")只能滚动选择, 不弹出键盘编辑.
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
