/*
 * Draws a scrolling bar graph of recorder volume. While an MP3Recorder is attached, a runnable
 * invalidates the view every mSampleRate milliseconds, and each draw reads the volume once.
 * yOffsetQueue holds one top offset per stripe. Each draw shifts the offsets leftward and puts the
 * newest reading at the right edge. setRecorder starts the loop, and removeRecorder stops it and
 * drops the queue so the queue is rebuilt on the next attach.
 */
package com.raldaro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.czt.mp3recorder.MP3Recorder;
import com.raldaro.android.phone.R;

public class VolumeWaveView extends View {

    private static final int DEFAULT_STRIPE_COLOR = Color.parseColor("#4D5D83");// 竖线颜色
    private static final int DEFAULT_MIN_STRIPE_HEIGHT = 2;// 默认竖线条最小高度
    private static final float DEFAULT_SCALE = 1.0f;// 振幅放大倍数
    private static final int VOLUME_SUPREMUM = 2000;//音量上限
    private static final int DEFAULT_STRIPE_SPACING = 2;// 默认竖线间隔
    private static final int DEFAULT_STRIPE_WIDTH = 2;// 默认竖线宽度
    private static final int DEFAULT_SAMPLE_RATE = 200;// 默认音量读取间隔时间

    private Context mContext;
    private int mHeight;
    private int mWidth;
    private Paint mPaint;
    private int mStripeSpacing = DEFAULT_STRIPE_SPACING;
    private int[] yOffsetQueue;
    private int mStripeColor = DEFAULT_STRIPE_COLOR;
    private float mScale = DEFAULT_SCALE;
    private int mStripeWidth = DEFAULT_STRIPE_WIDTH;
    private int mSampleRate = DEFAULT_SAMPLE_RATE;
    private int mStripeMinHeigh = DEFAULT_MIN_STRIPE_HEIGHT;
    private MP3Recorder mRecorder;
    /**
     * Read by refreshTask to decide whether to post itself again.
     */
    private boolean refresh = false;

    public VolumeWaveView(Context context) {
        this(context, null);
    }

    public VolumeWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mStripeColor);
        mPaint.setStrokeWidth(mStripeWidth);

        // Attributes are read by index within the VolumeWaveView styleable: 0 is colour, 1
        // spacing, 2 width, 4 scale and 5 sample rate.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.VolumeWaveView, defStyle, 0);
        mStripeSpacing = typedArray.getDimensionPixelSize(1, DEFAULT_STRIPE_SPACING);
        mStripeColor = typedArray.getColor(0, DEFAULT_STRIPE_COLOR);
        // Read as a plain integer rather than a dimension, so the value is used as pixels without
        // any conversion.
        mStripeWidth = typedArray.getInteger(2, DEFAULT_STRIPE_WIDTH);
        mScale = typedArray.getFloat(4, DEFAULT_SCALE);
        mSampleRate = typedArray.getInteger(5, DEFAULT_SAMPLE_RATE);

        typedArray.recycle();

        // 应用从属性中读取的颜色和宽度
        mPaint.setColor(mStripeColor);
        // The paint was first set up with the defaults, so it is set again once the attributes
        // have replaced those fields.
        mPaint.setStrokeWidth(mStripeWidth);
    }

    public void setRecorder(MP3Recorder recorder) {
        mRecorder = recorder;
        startTracking();
    }

    /**
     * 停止显示
     */
    public void removeRecorder() {
        // removeCallbacks drops any pending repost, and clearing refresh stops a run already in
        // progress from posting again.
        mRecorder = null;
        refresh = false;
        // Clearing the queue makes the next draw rebuild it for the current size.
        yOffsetQueue=null;
        removeCallbacks(refreshTask);
    }

    private void startTracking() {
        refresh = true;
        post(refreshTask);
    }

    /**
     * Invalidates and then reposts itself after mSampleRate milliseconds for as long as refresh
     * stays true.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {

            if (refresh) {
                invalidate();
                postDelayed(refreshTask, mSampleRate);
            }

        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRecorder != null) {

            // 尚未获取时读取视图的高和宽
            if (mHeight == 0 || mWidth == 0) {
                mHeight = getHeight();
                mWidth = getWidth();
            }
            if (yOffsetQueue == null) {
                // The queue holds as many stripes as fit across the view. For example, width 300
                // with stripe width 2 and spacing 2 gives 75 slots. Each slot starts at
                // mid-height, which draws a zero-length line.
                yOffsetQueue = new int[mWidth / (mStripeWidth + mStripeSpacing)];
                for (int i = 0; i < yOffsetQueue.length; i++) {
                    yOffsetQueue[i] = mHeight / 2;
                }
            }
            // Moves each offset one slot toward higher indexes, which are drawn further left, and
            // drops the oldest. Slot 0 then takes the new reading.
            for (int i = yOffsetQueue.length - 1; i > 0; i--) {
                yOffsetQueue[i] = yOffsetQueue[i - 1];
            }
            int volume = mRecorder.getVolume();
            Log.v("line", ">>>>>>>>>> 音量：" + volume);
            // Scales the volume against VOLUME_SUPREMUM. For example, volume 1000 at scale 1.0 in
            // a 100-pixel view gives 1000*1.0*100/2000 = 50 pixels.
            int height = (int) (volume * mScale * mHeight / VOLUME_SUPREMUM);
            // 设置最小显示高度
            if (height < mStripeMinHeigh)
                height = mStripeMinHeigh;
            // Centres the bar vertically: a 50-pixel bar in a 100-pixel view runs from y 25 to y
            // 75.
            int yOffset = (mHeight - height) / 2;
            yOffsetQueue[0] = yOffset;

            for (int i = 0; i < yOffsetQueue.length; i++) {
                // Slot 0 sits at the right edge, and each following slot is one stripe plus one
                // gap further left. With width 300, stripe 2 and spacing 2, slot 0 is at x 297 and
                // slot 1 at x 293.
                int x = mWidth - mStripeWidth / 2 - mStripeSpacing - (mStripeWidth + mStripeSpacing) * i;
                canvas.drawLine(x, yOffsetQueue[i], x, mHeight - yOffsetQueue[i], mPaint);
            }
        }

    }
}
