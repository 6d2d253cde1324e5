// Stand-in for MPAndroidChart's LineChart (the library is not served): a plain line chart view.
// It draws its data sets as lines (straight or horizontal bezier) with optional fill, circles and
// values over the left axis's value range, the left axis's grid lines and labels, and the x axis's
// labels from the formatter given, within a window of at most setVisibleXRangeMaximum x units
// that moveViewToX or a horizontal drag moves. A tap highlights the nearest entry and shows the
// marker when the data set allows highlighting. No zoom, legend or description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.drawable.LabelDrawable;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends View {
    public static final int PAINT_INFO = 7;

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private MarkerView mMarker;
    private Highlight mHighlight;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mLowestVisibleX = Float.NaN;
    /**
     * Starts on here, while MPAndroidChart's grid background is off by default, so this stub
     * paints the grey plot area unless told not to.
     */
    private boolean mDrawGridBackground = true;
    private float mDownX;
    private float mDownLowestX;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * The right axis is only kept for settings: it is never drawn or used for scaling here,
     * whereas MPAndroidChart draws it by default.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Ignored in this stub, as is setScaleEnabled; in MPAndroidChart they turn pinch zoom and axis
     * scaling on or off.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** Replaces one of the chart's paints; only PAINT_INFO (the no-data text) is kept. */
    public void setPaint(Paint p, int which) {
        if (which == PAINT_INFO) {
            mInfoPaint = p;
        }
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    /**
     * Only asks for a redraw; ranges are recomputed on each draw here, while MPAndroidChart
     * recomputes them in this call.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        mLowestVisibleX = Float.NaN;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Moves the visible window so that its left side is at xValue (as far as the data allows). */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = xValue;
        invalidate();
    }

    private boolean hasEntries() {
        return mData != null && mData.getEntryCount() > 0;
    }

    private float dataXMin() {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getX());
            }
        }
        return min;
    }

    private float dataXMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getX());
            }
        }
        return max;
    }

    /** The visible x window as {from, to}. */
    private float[] visibleX() {
        float min = dataXMin();
        float max = dataXMax();
        float range = Math.min(mVisibleXRangeMaximum, max - min);
        float from = Float.isNaN(mLowestVisibleX) ? min : mLowestVisibleX;
        from = Math.max(min, Math.min(from, max - range));
        return new float[]{from, from + range};
    }

    /** The left axis's value range as {min, max}. */
    private float[] visibleY() {
        // The range is the data's exact min and max (or the custom limits) with no extra space,
        // unlike MPAndroidChart's default ten percent above and below.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        if (mAxisLeft.isAxisMinCustom()) {
            min = mAxisLeft.mAxisMinimum;
        }
        if (mAxisLeft.isAxisMaxCustom()) {
            max = mAxisLeft.mAxisMaximum;
        }
        if (max <= min) {
            max = min + 1;
        }
        return new float[]{min, max};
    }

    private float px(float x, float[] xr) {
        float span = xr[1] - xr[0];
        return span <= 0 ? mContent.centerX() : mContent.left + (x - xr[0]) / span * mContent.width();
    }

    private float py(float y, float[] yr) {
        return mContent.bottom - (y - yr[0]) / (yr[1] - yr[0]) * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        float[] xr = visibleX();
        float[] yr = visibleY();
        computeContent(yr);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, yr);
        drawXAxis(canvas, xr);
        int save = canvas.save();
        canvas.clipRect(mContent.left - 1, getPaddingTop(), mContent.right + 1, mContent.bottom + 1);
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set, xr, yr);
        }
        canvas.restoreToCount(save);
        drawMarker(canvas, xr, yr);
    }

    private String yLabel(float value) {
        if (mAxisLeft.getValueFormatter() != null) {
            return mAxisLeft.getValueFormatter().getFormattedValue(value, mAxisLeft);
        }
        return String.valueOf(Math.round(value));
    }

    private void computeContent(float[] yr) {
        float left = getPaddingLeft();
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(mAxisLeft.getTextSize());
            float w = Math.max(mTextPaint.measureText(yLabel(yr[0])), mTextPaint.measureText(yLabel(yr[1])));
            left += w + mAxisLeft.getXOffset();
        }
        float bottom = getHeight() - getPaddingBottom();
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(mXAxis.getTextSize());
            float h = mTextPaint.descent() - mTextPaint.ascent();
            // Rotated labels need room for their length too.
            float rot = Math.abs(mXAxis.getLabelRotationAngle());
            if (rot > 0) {
                h += mTextPaint.measureText("00:00") * (float) Math.sin(Math.toRadians(rot));
            }
            bottom -= h + Utils.convertDpToPixel(4f);
        }
        mContent.set(left, getPaddingTop() + Utils.convertDpToPixel(8f),
                getWidth() - getPaddingRight() - Utils.convertDpToPixel(8f), bottom);
    }

    private void drawYAxis(Canvas canvas, float[] yr) {
        if (!mAxisLeft.isEnabled()) {
            return;
        }
        int count = mAxisLeft.getLabelCount();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mTextPaint.setTextSize(mAxisLeft.getTextSize());
        mTextPaint.setColor(mAxisLeft.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            // Labels split the range evenly rather than at the rounded intervals MPAndroidChart
            // picks.
            float value = yr[0] + (yr[1] - yr[0]) * i / (count - 1);
            float y = py(value, yr);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (mAxisLeft.isDrawLabelsEnabled()) {
                canvas.drawText(yLabel(value), mContent.left - mAxisLeft.getXOffset(),
                        y - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
            }
        }
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            mPaint.setStrokeWidth(mAxisLeft.getAxisLineWidth());
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float[] xr) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextSize(mXAxis.getTextSize());
        mTextPaint.setColor(mXAxis.getTextColor());
        float step = Math.max(mXAxis.getGranularity(), 1e-3f);
        // At most the label count of labels: the step grows in granularity units until they fit.
        while ((xr[1] - xr[0]) / step + 1 > Math.max(mXAxis.getLabelCount(), 2) + 0.001f) {
            step += mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : step;
        }
        for (float x = (float) Math.ceil(xr[0] / step) * step; x <= xr[1] + 1e-3f; x += step) {
            float px = px(x, xr);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setStrokeWidth(1f);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                // X labels always go below the plot area; MPAndroidChart places them by the axis's
                // position, which is top by default.
                drawXLabel(canvas, x, px, mContent.bottom + Utils.convertDpToPixel(4f));
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
    }

    private void drawXLabel(Canvas canvas, float value, float px, float top) {
        int save = canvas.save();
        canvas.rotate(mXAxis.getLabelRotationAngle(), px, top);
        if (mXAxis.getValueDrawableFormatter() != null) {
            LabelDrawable label = mXAxis.getValueDrawableFormatter().getFormattedDrawableValue(value, mXAxis);
            if (label != null) {
                label.draw(canvas, px, top, mTextPaint);
            }
        } else {
            String text = mXAxis.getValueFormatter() != null
                    ? mXAxis.getValueFormatter().getFormattedValue(value, mXAxis)
                    : String.valueOf(Math.round(value));
            if (text != null) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, px, top - mTextPaint.ascent(), mTextPaint);
            }
        }
        canvas.restoreToCount(save);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float[] xr, float[] yr) {
        int n = set.getEntryCount();
        if (n == 0) {
            return;
        }
        Path line = new Path();
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX(), xr);
            float y = py(e.getY(), yr);
            if (i == 0) {
                line.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER || set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float midX = (prevX + x) / 2f;
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                line.lineTo(x, prevY);
                line.lineTo(x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        // Only a fill drawable is painted; MPAndroidChart also fills with the set's fill colour
        // when no drawable is set.
        if (set.isDrawFilledEnabled() && set.getFillDrawable() != null) {
            Path fill = new Path(line);
            fill.lineTo(prevX, mContent.bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX(), xr), mContent.bottom);
            fill.close();
            int save = canvas.save();
            canvas.clipPath(fill);
            Drawable d = set.getFillDrawable();
            d.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
            d.draw(canvas);
            canvas.restoreToCount(save);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        // Fixed at 1 dp, ignoring the data set's own line width that MPAndroidChart uses.
        mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mPaint.setColor(set.getColor());
        canvas.drawPath(line, mPaint);
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX(), xr);
            float y = py(e.getY(), yr);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                canvas.drawCircle(x, y, set.getCircleRadius(), mPaint);
                // The hole is always white and half the circle radius, not the set's hole colour
                // and hole radius as in MPAndroidChart.
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleRadius() / 2f, mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setTextSize(Utils.convertDpToPixel(9f));
                mTextPaint.setColor(set.getColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(Math.round(e.getY())), x, y - set.getCircleRadius() - 4, mTextPaint);
            }
        }
    }

    /**
     * Only the marker is drawn; MPAndroidChart also draws the set's highlight indicator lines at
     * the entry.
     */
    private void drawMarker(Canvas canvas, float[] xr, float[] yr) {
        if (mMarker == null || mHighlight == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == mHighlight.getX()) {
                mMarker.refreshContent(e, mHighlight);
                mMarker.draw(canvas, px(e.getX(), xr), py(e.getY(), yr));
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries()) {
            return super.onTouchEvent(event);
        }
        float[] xr = visibleX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownLowestX = xr[0];
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            // Scrolling stops when the finger lifts; MPAndroidChart goes on with a decelerating
            // fling by default.
            case MotionEvent.ACTION_MOVE:
                if (mContent.width() > 0 && xr[1] > xr[0]) {
                    float dx = (event.getX() - mDownX) / mContent.width() * (xr[1] - xr[0]);
                    moveViewToX(mDownLowestX - dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < Utils.convertDpToPixel(8f)) {
                    highlightNearest(event.getX(), xr);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void highlightNearest(float touchX, float[] xr) {
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dist = Math.abs(px(e.getX(), xr) - touchX);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = new Highlight(e.getX(), s);
                }
            }
        }
        // Tapping the entry already highlighted keeps it highlighted here, whereas MPAndroidChart
        // clears the highlight.
        mHighlight = best;
        invalidate();
    }
}
