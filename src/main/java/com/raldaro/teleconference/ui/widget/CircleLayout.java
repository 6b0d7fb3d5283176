/*
 * Takes its own size only from the parent's measure specs, then places the visible children around
 * a circle inside its bounds. onLayout first counts the non-GONE children and finds the largest
 * side among them. A second pass then puts each child's centre at equal angular steps.
 */
package com.raldaro.teleconference.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 圆形布局: 子View按添加顺序从正上方开始顺时针等距排在一个圆上
 */
public class CircleLayout extends ViewGroup {

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The children's sizes do not affect this view's size. Under WRAP_CONTENT, getDefaultSize
        // returns the whole available size.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = 0;
        int maxChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                count++;
                maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
            }
        }
        if (count == 0) {
            return;
        }
        int width = r - l;
        int height = b - t;
        float cx = width / 2f;
        float cy = height / 2f;
        // The radius is pulled in by half the largest child so that child stays inside the shorter
        // side. For example, 400x300 with a 60 px child gives 150 - 30 = 120. It is clamped to 0
        // when the children are larger than the layout.
        float radius = Math.max(0, Math.min(width, height) / 2f - maxChild / 2f);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // -90 degrees is the top in screen coordinates, where y grows downward, and growing
            // angles go clockwise. For example, four children land at the top, right, bottom and
            // left.
            double angle = 2 * Math.PI * index / count - Math.PI / 2;
            // Subtracting half the child's size centres the child on the point; the cast to int
            // truncates the position by less than a pixel.
            int x = (int) (cx + radius * Math.cos(angle) - child.getMeasuredWidth() / 2f);
            int y = (int) (cy + radius * Math.sin(angle) - child.getMeasuredHeight() / 2f);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            // index counts only laid-out children, so GONE children leave no gap in the spacing.
            index++;
        }
    }
}
