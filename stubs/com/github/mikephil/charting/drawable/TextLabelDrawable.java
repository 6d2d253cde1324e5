// Stand-in for the text label drawable of the modified MPAndroidChart copy the app used (see
// IAxisValueDrawableFormatter): a label that is a text.
package com.github.mikephil.charting.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextLabelDrawable extends LabelDrawable {
    private final String text;

    public TextLabelDrawable(String text) {
        this.text = text;
    }

    @Override
    public void draw(Canvas canvas, float x, float y, Paint paint) {
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y - paint.ascent(), paint);
        paint.setTextAlign(align);
    }
}
