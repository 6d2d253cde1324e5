/*
 * Drawable that paints a text string, here an emoji, centred in its bounds at 80% of their height.
 * It starts at size by size pixels, and its intrinsic size follows any later bounds change.
 */
package com.tencent.qqsport.im.emoj;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws an emoji's glyph scaled into its bounds, so the panel and the text show the same picture
 * without any image files.
 */
class EmojDrawable extends Drawable {

    private final String code;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    EmojDrawable(String code, int size) {
        this.code = code;
        paint.setTextAlign(Paint.Align.CENTER);
        setBounds(0, 0, size, size);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        paint.setTextSize(b.height() * 0.8f);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean puts the glyph's
        // middle on the bounds' centre: ascent -30 and descent 8 give a baseline 11 px below the
        // centre.
        float baseline = b.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(code, b.exactCenterX(), baseline, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the glyph leaves the rest of the bounds unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
