// Stand-in for the label drawable of the modified MPAndroidChart copy the app used (see
// IAxisValueDrawableFormatter): something drawn centred at an axis label's place.
package com.github.mikephil.charting.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class LabelDrawable {
    /** Draws the label centred on x with its top at y, using the axis's text paint. */
    public abstract void draw(Canvas canvas, float x, float y, Paint paint);
}
