// Stand-in for MPAndroidChart's AxisBase (the library is not served): grid lines, axis line,
// labels (count, granularity, formatter) and fixed minimum and maximum of an axis. Widths are
// given in dp and kept in pixels.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueDrawableFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

/**
 * Keeps the axis settings in plain fields that the getters return as stored. Unlike
 * MPAndroidChart, setLabelCount drops its force flag and setGranularity does not turn granularity
 * on.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected int mGridColor = Color.GRAY;
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = 1f;
    protected int mLabelCount = 6;
    protected float mGranularity = 1f;
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    public float mAxisMinimum;
    public float mAxisMaximum;
    protected IAxisValueFormatter mAxisValueFormatter;
    protected IAxisValueDrawableFormatter mAxisValueDrawableFormatter;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = Utils.convertDpToPixel(width);
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    /**
     * force is ignored here. In MPAndroidChart, force makes the axis draw exactly count evenly
     * spaced labels.
     */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /**
     * Unlike MPAndroidChart, this does not also mark granularity as enabled.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public boolean isAxisMaxCustom() {
        return mCustomAxisMax;
    }

    /** Labels from then on come as text from f. */
    public void setValueFormatter(IAxisValueFormatter f) {
        // A null f is stored as null here, whereas MPAndroidChart puts its default formatter in
        // its place.
        mAxisValueFormatter = f;
        mAxisValueDrawableFormatter = null;
    }

    /** Labels from then on come as drawables from f. */
    public void setValueFormatter(IAxisValueDrawableFormatter f) {
        mAxisValueDrawableFormatter = f;
        mAxisValueFormatter = null;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    public IAxisValueDrawableFormatter getValueDrawableFormatter() {
        return mAxisValueDrawableFormatter;
    }
}
