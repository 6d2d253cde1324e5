package com.tencent.qqsport.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Rounded-rectangle background: a fill or stroke of one colour, or a fill with a border of another
 * colour, drawn with the given alpha (0 to 255) and corner radius in pixels.
 */
public class RadiusMask extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint;
    private final float radius;
    private final float strokeWidth;
    private final RectF rect = new RectF();

    public RadiusMask(int color, Paint.Style style, float strokeWidth, int alpha, float radius) {
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(alpha);
        this.strokeWidth = style == Paint.Style.FILL ? 0 : strokeWidth;
        this.radius = radius;
        borderPaint = null;
    }

    public RadiusMask(int bgColor, int borderWidth, int borderColor, int alpha, float radius) {
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(alpha);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAlpha(alpha);
        this.strokeWidth = borderWidth;
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        // Strokes are centred on the path, so the rectangle is inset by half the stroke width to
        // keep the border inside the bounds.
        float inset = strokeWidth / 2f;
        rect.set(getBounds());
        rect.inset(inset, inset);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (borderPaint != null) {
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        if (borderPaint != null) {
            borderPaint.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        if (borderPaint != null) {
            borderPaint.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
