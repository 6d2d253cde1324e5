/*
 * Chart marker that shows the highlighted entry's Y value as a white integer, placed above the
 * touched point and centered on it horizontally. refreshContent sets the text before the base
 * class measures and lays out the marker. getOffset caches an offset taken from the marker's size
 * on the first call.
 */
package com.tencent.qqsport.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.tencent.qqsport.R;

/**
 * Custom implementation of the MarkerView.
 */
public class StepMarkView extends MarkerView {
    private static final String TAG = "StepMarkView";
    private TextView tvMarker;
    public static int sDeviation;

    public StepMarkView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvMarker = (TextView) findViewById(R.id.step_mark_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvMarker.setTextColor(Color.WHITE);
        // The int cast truncates toward zero, so 1234.9 shows as " 1234 "; the surrounding spaces
        // pad the label.
        tvMarker.setText(" " + ((int)e.getY()) + " ");

        super.refreshContent(e, highlight);
    }

    private MPPointF mOffset;

    @Override
    public MPPointF getOffset() {

        // Computed once from the size at the first call, so later labels of a different width keep
        // the same offset. For example, a 120×60 px marker gives (-60, -60).
        if(mOffset == null) {
            // center the marker horizontally
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
        }

        return mOffset;
    }
}
