/*
 * Custom view that draws a dashed arc whose length is progressSize as a share of maxProgressSize.
 * The arc starts at 12 o'clock and runs clockwise. The setters only store the values; the next
 * onDraw uses them.
 */
package com.raldaro.teleconference.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldaro.teleconference.android.phone.R;

/**
 * 画圆圈
 */
public class DrawCircleView extends View {
	private int progressStrokeWidth = 20;// 圆弧边距
	private int progressSize = 0;// 总共需要截多长
	private float maxProgressSize = 200;// 总长度
	private RectF rectF = new RectF();
	private final Paint paint = new Paint();

	public DrawCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		// Dashes and gaps of 3 px alternate with a phase of 1. The stroke width comes from a
		// dimension resource, not from progressStrokeWidth.
		PathEffect effects = new DashPathEffect(new float[] { 3, 3, 3, 3 }, 1);
		paint.setPathEffect(effects);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(getResources().getDimensionPixelSize(
				R.dimen.activity_horizontal_margin));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Uses the smaller side for both width and height, so the arc stays circular in a
		// non-square view, anchored at the top-left.
		if (width != height) {
			int min = Math.min(width, height);
			width = min;
			height = min;
		}
		paint.setARGB(255, 113, 216, 255);
		// Insets the oval by progressStrokeWidth on every side; for example, a 200 px view gives a
		// box from 20 to 180.
		rectF.left = progressStrokeWidth / 1; // 左上角x
		rectF.top = progressStrokeWidth / 1; // 左上角y
		rectF.right = width - progressStrokeWidth / 1; // 右下角x
		rectF.bottom = height - progressStrokeWidth / 1; // 右下角y

		// For example, progressSize 50 out of 200 gives 90 degrees, a quarter circle. Because the
		// max is a float, this is not integer division.
		float sweepAngle = (progressSize / maxProgressSize) * 360;
		// 从270度（12点钟方向）开始画sweepAngle角度，不连接圆心
		canvas.drawArc(rectF, 270, sweepAngle, false, paint);
	}

	public int getProgressSize() {
		return progressSize;
	}

	public void setProgressSize(int progressSize) {
		this.progressSize = progressSize;
	}

	public float getMaxProgressSize() {
		return maxProgressSize;
	}

	public void setMaxProgressSize(float maxProgressSize) {
		this.maxProgressSize = maxProgressSize;
	}

}
