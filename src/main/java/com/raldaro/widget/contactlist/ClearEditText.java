/*
 * An EditText that puts a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch is released over that icon. It registers itself as
 * its own focus listener and text listener. The focus flag it records gates the text callback, so
 * typing toggles the icon only while the field is focused. The touch handler checks the right
 * drawable slot instead of the flag, so a tap clears the text only while the icon is actually
 * shown.
 */
package com.raldaro.widget.contactlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带删除按钮的输入框: 有内容且获得焦点时右侧显示删除图标, 点击图标清空内容
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除图标
     */
    private Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFoucs;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here to the drawable's own size.
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden until the field has both focus and text.
        setClearIconVisible(false);
        // Registering itself means a later outside call to setOnFocusChangeListener would replace
        // this listener, and the icon would stop following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 按下的位置在删除图标的范围内就当作点击了删除图标, 清空内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release counts as a tap on the icon.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable; it is null while the icon is hidden, so taps clear
            // nothing then.
            if (getCompoundDrawables()[2] != null) {
                // The hit zone lies between the start of the right padding-plus-drawable area and
                // the inner edge of the plain right padding, e.g. width 300, total right padding
                // 60 and right padding 10 give x between 240 and 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }
        // The event still goes to EditText so cursor and focus handling run as usual.
        return super.onTouchEvent(event);
    }

    /**
     * 焦点变化时, 有内容才显示删除图标
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            // On gaining focus, the icon shows at once if text is already there.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置删除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The left, top and bottom drawables are kept; only the right one is swapped.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 输入框里面内容发生改变时回调
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Guarded by the focus flag, so a setText while the field is unfocused doesn't show the
        // icon.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
