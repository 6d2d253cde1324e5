// Stand-in for MPAndroidChart's ILineDataSet (the library is not served): what the chart reads
// from a line data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    boolean addEntry(Entry e);

    boolean removeEntry(Entry e);

    float getYMin();

    float getYMax();

    int getColor();

    float getCircleRadius();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawValuesEnabled();

    boolean isDrawFilledEnabled();

    boolean isHighlightEnabled();

    Drawable getFillDrawable();

    LineDataSet.Mode getMode();
}
