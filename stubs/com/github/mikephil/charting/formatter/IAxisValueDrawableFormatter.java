// Stand-in for the drawable-label formatter of the modified MPAndroidChart copy the app used (not
// in the published library, which is not served either): an axis label as a LabelDrawable, or
// null for no label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.drawable.LabelDrawable;

public interface IAxisValueDrawableFormatter {
    LabelDrawable getFormattedDrawableValue(float value, AxisBase axis);
}
