/*
 * Draws a vertical index of 27 labels, A to Z then #, in equal slices of the view height, and
 * reports which label the finger is over. dispatchTouchEvent maps the touch y to a slice, stores
 * it in choose, and passes the label to the listener and to the optional dialog TextView.
 * invalidate then makes onDraw repaint with the chosen label highlighted. Releasing or cancelling
 * clears choose and hides the dialog. Callbacks fire only when the slice changes, so a finger
 * resting on one letter reports it once.
 */
package com.raldaro.widget.contactlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引条: A-Z 和 #, 手指按下或滑过时回调所在的字母
 */
public class SideBar extends View {

    /**
     * The array order is the slice order from top to bottom, and the listener receives these exact
     * strings.
     */
    private static final String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 当前选中的字母下标, -1 表示没有
    private int choose = -1;
    /**
     * One Paint is reused for every label; onDraw resets it after each label so the highlight
     * color and fake bold don't carry over to the next one.
     */
    private Paint paint = new Paint();
    // 显示当前字母的提示框, 可以不设
    private TextView mTextDialog;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Optional; every use checks it for null.
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // 每个字母的高度
        int singleHeight = height / b.length;
        // Integer division leaves any spare pixels unused below the #. Text size is 80% of a
        // slice, capped at 12sp, e.g. a 540px-tall bar gives 20px slices and 16px text unless 12sp
        // is smaller on that screen.
        float textSize = Math.min(singleHeight * 0.8f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));

        for (int i = 0; i < b.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            // 选中的状态
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半
            float xPos = width / 2 - paint.measureText(b[i]) / 2;
            // The baseline sits at the bottom of slice i, so label i is drawn within
            // i*singleHeight to (i+1)*singleHeight.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(b[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // Kept so the new slice can be compared with it and repeat callbacks skipped.
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // 点击y坐标所占总高度的比例*b数组的长度就等于点击b中的个数
        final int c = (int) (y / getHeight() * b.length);

        // c is the slice under the finger, e.g. y 250 on a 540px bar gives 250/540*27 = 12.5,
        // truncated to 12, which is M.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the tint and choose brings back the plain look on the next onDraw.
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Any action other than release or cancel, DOWN and MOVE included, tints the bar
                // while it is touched.
                setBackgroundColor(Color.parseColor("#33000000"));
                if (oldChoose != c) {
                    // Slices outside 0..26 are ignored and the last choice is left in place.
                    if (c >= 0 && c < b.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(b[c]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(b[c]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true claims the whole gesture, so the later MOVE and UP events keep arriving
        // here.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
