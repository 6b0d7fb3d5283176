/*
 * Draws a dashed circular arc whose sweep grows with progressSize relative to maxProgressSize. The
 * arc starts at the top and runs clockwise. It fits inside the largest square in the view's
 * top-left corner, inset on each side by progressStrokeWidth.
 */
package com.raldaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldaro.android.phone.R;

public class DrawCircleView extends View {
	
	private int progressStrokeWidth = 20;
	private int progressSize = 0;
	private float maxProgressSize = 200;
	private RectF rectF = new RectF();
	private final Paint paint = new Paint();
	public DrawCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		PathEffect effects = new DashPathEffect(new float[]{3,3,3,3},1);  
		paint.setPathEffect(effects);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) );
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		// Uses the shorter side for both dimensions. For example, a 300 by 200 view draws in a 200
		// by 200 square anchored at the top-left.
		if (width != height) {
			int min = Math.min(width, height);
			width = min;
			height = min;
		}



		paint.setARGB(255, 113, 216, 255);
		rectF.left = progressStrokeWidth / 1;
		rectF.top = progressStrokeWidth / 1;
		rectF.right = width - progressStrokeWidth / 1;
		rectF.bottom = height - progressStrokeWidth / 1;
		// For example, progress 50 with maximum 200 gives 50/200*360 = 90 degrees, a quarter
		// circle.
		final float useAngle = ((float) progressSize / (float) maxProgressSize) * 360;
		// In Android angles, 270 is the top of the oval and sweeps run clockwise. Passing false
		// for useCenter draws only the curved stroke, with no lines to the centre.
		canvas.drawArc(rectF, 270, useAngle, false, paint);		
	}



	public int getProgressSize() {
		return progressSize;
	}

	/**
	 * Stores the value without calling invalidate, so it appears on the next redraw the caller
	 * triggers.
	 */
	public void setProgressSize(int progressSize) {
		this.progressSize = progressSize;
	}

	public float getMaxProgressSize(){
		return maxProgressSize;
	}

	public void setMaxProgressSize(float size) {
		this.maxProgressSize = size;
	}
}
