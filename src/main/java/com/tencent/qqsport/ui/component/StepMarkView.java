package com.tencent.qqsport.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.c.i;
import com.github.mikephil.charting.d.q;
import com.github.mikephil.charting.h.d_2;
import com.github.mikephil.charting.n.g_2;
import com.tencent.qqsport.R;

/**
 * Custom implementation of the MarkerView.
 */
public class StepMarkView extends i {
    private static final String TAG = "StepMarkView";
    private TextView tvMarker;
    public static int sDeviation;

    public StepMarkView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvMarker = (TextView) findViewById(R.id.step_mark_value);
    }

    @Override
    public void refreshContent(q e, d_2 highlight) {
        tvMarker.setTextColor(Color.WHITE);
        // The int cast drops any fraction; the spaces pad the text.
        tvMarker.setText(" " + ((int)e.c()) + " ");

        super.refreshContent(e, highlight);
    }

    private g_2 mOffset;

    @Override
    public g_2 getOffset() {

        // Computed once from the size at the first call; later size changes don't alter it.
        if(mOffset == null) {
            // center the marker horizontally
            mOffset = new g_2(-(getWidth() / 2), -getHeight());
        }

        return mOffset;
    }
}
