/*
 * RadioGroup that makes RadioButtons nested inside child layouts mutually exclusive, as well as
 * direct ones. When a child is added, every RadioButton in its subtree gets the shared
 * childListener. Checking one button unchecks every other RadioButton in the group's tree and
 * records its id in checkedId, which getCheckedRadioButtonId returns. Unchecking the recorded
 * button resets checkedId to -1. Only buttons present when their top-level child is added are
 * wired.
 */
package com.raldaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup: 除了直接子控件, 嵌套在子布局(如按行排列的LinearLayout)里的RadioButton也互斥,
 * 选中其中一个时取消其余所有的选中状态.
 */
public class MyRadioGroup extends RadioGroup {

    /**
     * 当前选中的RadioButton的id, 没有选中为 -1
     */
    private int checkedId = -1;
    private boolean protectFromCheckedChange = false;

    private CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            if (!isChecked) {
                if (buttonView.getId() == checkedId) {
                    checkedId = -1;
                }
                return;
            }
            // The flag makes the listener ignore the calls caused by uncheckOthers and check,
            // which would otherwise re-enter it.
            protectFromCheckedChange = true;
            uncheckOthers(MyRadioGroup.this, buttonView);
            checkedId = buttonView.getId();
            // A nested button is also passed to check(), so RadioGroup's own checked state follows
            // it.
            if (buttonView.getParent() != MyRadioGroup.this) {
                check(checkedId);
            }
            protectFromCheckedChange = false;
        }
    };

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        attachRadioButtons(child);
    }

    @Override
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * 给子控件及其嵌套布局中的每个RadioButton设置互斥监听
     */
    private void attachRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // Buttons without an id get a generated one, since the selection is tracked and
            // compared by id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            // A button already checked in the layout is registered at once; if several are
            // checked, the one added last stays checked.
            if (button.isChecked()) {
                childListener.onCheckedChanged(button, true);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachRadioButtons(group.getChildAt(i));
            }
        }
    }

    private void uncheckOthers(ViewGroup group, View checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child != checked && ((RadioButton) child).isChecked()) {
                    ((RadioButton) child).setChecked(false);
                }
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
