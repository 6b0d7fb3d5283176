/*
 * Draws its bitmap as a circle that fills the padded content area, scaled like centerCrop. Both
 * image setters and onSizeChanged refresh the bitmap and call setup. setup builds a BitmapShader
 * with a scale-and-offset matrix and puts it into bitmapPaint, and onDraw then only fills a circle
 * with that paint. Drawables that are not a BitmapDrawable leave bitmap null, and nothing is
 * drawn.
 */
package cn.ellafen.library.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView: 图片按 centerCrop 缩放后裁成内切圆显示
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every setup call; setScale resets it before the translate is applied.
     */
    private final Matrix shaderMatrix = new Matrix();
    private Bitmap bitmap;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Only a BitmapDrawable yields a bitmap that can be shaded.
        bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The drawable is read back after the superclass has loaded the resource.
        Drawable drawable = getDrawable();
        bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        setup();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the crop, so the shader is rebuilt.
        setup();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is half the smaller content side: a 100x60 content area gives a circle of
        // radius 30 centred in it.
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, bitmapPaint);
    }

    /**
     * 按控件大小生成居中裁剪的图片着色器
     */
    private void setup() {
        // With no bitmap, or before layout has given the view a size, there is nothing to fit; the
        // view is only invalidated, and onSizeChanged calls setup again once a size exists.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scale;
        float dx = 0;
        float dy = 0;
        // Compares aspect ratios by cross-multiplying. A bitmap wider than the area is scaled to
        // the area's height and shifted left by half the overflow: area 100x100 and bitmap 200x100
        // give scale 1 and dx -50.
        if (bitmapWidth * height > width * bitmapHeight) {
            scale = height / (float) bitmapHeight;
            dx = (width - bitmapWidth * scale) * 0.5f;
        } else {
            // Otherwise the width is matched and the extra height is split above and below: bitmap
            // 100x200 in a 100x100 area gives dy -50.
            scale = width / (float) bitmapWidth;
            dy = (height - bitmapHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and moved by the padding, so the image lines up with
        // the circle drawn in onDraw.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + getPaddingLeft(), (int) (dy + 0.5f) + getPaddingTop());
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        invalidate();
    }
}
