/*
 * Drives a single-line MPAndroidChart LineChart. The constructor styles the chart and X axis,
 * installs a label formatter and builds one empty LineDataSet, and later calls feed points into
 * that set. addTrendEntry and addTodayEntry append points with x values 0, 1, 2… in arrival order,
 * while addTrendEntry2 rebuilds the set so the new point sits at x 0 and older ones shift right.
 * timeList holds one label per point in the same index order and is read live by the trend
 * formatter, so trend entries and their labels are added together. setYAxis fixes the value range
 * and grid, setYAxisWithMarker then reveals the left labels and adds a marker, and reset empties
 * data, labels and chart for a fresh series.
 */
package com.tencent.qqsport.ui.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.drawable.LabelDrawable;
import com.github.mikephil.charting.formatter.IAxisValueDrawableFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;

import java.util.ArrayList;
import java.util.List;

public class DynamicLineChartManager {

    public static final String TAG = "DynamicLineChartManager";
    private XAxis xAxis;                //X轴

    private YAxis leftAxis;             //左侧Y轴
    private YAxis rightAxis;            //右侧Y轴
    private LineChart lineChart;
    private List<ILineDataSet> lineDataSets = new ArrayList<>();
    private Context mContext;
    /**
     * Container handed to the chart; lineDataSet is attached to it only when the first entry
     * arrives, and reset detaches it again.
     */
    private LineData lineData;
    private LineDataSet lineDataSet;
    /**
     * X-axis labels indexed by entry x value; the trend formatter reads this list on every draw,
     * so later additions change labels without reinstalling the formatter.
     */
    private List<String> timeList = new ArrayList<>();

    public DynamicLineChartManager(Context context, LineChart chart, String name) {
        mContext = context;
        lineChart = chart;
        leftAxis = lineChart.getAxisLeft();
        rightAxis = lineChart.getAxisRight();
        xAxis = lineChart.getXAxis();
        // Order matters: initXAxis installs the trend formatter that reads timeList, and
        // initLineDataSet creates lineData, which every add method dereferences.
        initLineChart();
        initXAxis();
        initLineDataSet(name);
        lineChart.invalidate();
    }

    private void initLineChart() {
        SLog.d("initLineChart");

        lineChart.setDrawGridBackground(false);

        //设置描述
        lineChart.getDescription().setEnabled(false);

        //不支持双指缩放
        lineChart.setPinchZoom(false);
        //不显示图例
        lineChart.getLegend().setEnabled(false);
    }

    private void initXAxis() {
        setTrendFormater();
        SLog.d(TAG, "setDefaultXAxis");
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置间隔
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);

        //设置网格线
        xAxis.setDrawLabels(true);
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.sport_line_color));

        xAxis.setTextColor(mContext.getResources().getColor(R.color.sport_grey_text_color));
        xAxis.setTextSize(12f);

        //设置X轴数据偏移量
        xAxis.setDrawAxisLine(false);

        //设置x轴的最小分度
        xAxis.setAxisLineWidth(1f);

        xAxis.setLabelRotationAngle(-60f);
        // setYAxis sets its min on both axes, replacing this -500 once it runs.
        leftAxis.setAxisMinimum(-500f);
        rightAxis.setAxisMinimum(-500f);
    }

    /**
     * 初始化LineDataSet
     */
    private void initLineDataSet(String name) {
        SLog.d(TAG, "initLineDataSet name=" + name);

        //LineDataSet每一个对象就是一条连接线
        lineDataSet = new LineDataSet(null, name);
        //显示的圆形大小
        lineDataSet.setCircleRadius(3f);
        //设置渐变颜色
        lineDataSet.setColors(new int[]{mContext.getResources().getColor(R.color.linechat_gradient_start_color), mContext.getResources().getColor(R.color.linechat_gradient_end_color)});
        lineDataSet.setDrawCircleHole(false);
        //显示坐标
        lineDataSet.setDrawValues(false);
        //从左边Y
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        //平滑曲线
        lineDataSet.setDrawHighlightIndicators(true);

        // Both fill colors share one RGB and differ only in alpha, 0x80 at the top down to 0x00,
        // so the TOP_BOTTOM gradient under the line fades out downward.
        int fillStartColor = 0x80938E99;
        int fillEndColor = 0x00938E99;

        // 设置折现区域填充
        lineDataSet.setFillDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{fillStartColor, fillEndColor}));
        lineDataSet.setDrawFilled(true);
        // 点击后是否显示点周围的小圆圈
        lineDataSet.setHighlightEnabled(false);

        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // Left empty here; the add methods attach lineDataSet on their first entry.
        lineData = new LineData();
    }


    /**
     * Clears labels, entries and the data sets held by lineData, then the chart; since lineDataSet
     * now has zero entries, the next add call re-attaches it.
     */
    public void reset() {
        timeList.clear();
        lineDataSets.clear();
        lineDataSet.clear();
        lineData.clearValues();
        lineChart.clear();
    }

    public void addTrendEntry(int mCount, String mTime) {
        SLog.d(TAG, "addTrendEntry mCount=" + mCount + ",mTime=" + mTime);
        // Zero entries means the set was never attached or reset detached it; attaching only then
        // keeps a single data set at index 0, which addEntry(entry, 0) targets.
        if (lineDataSet.getEntryCount() == 0) {
            lineData.addDataSet(lineDataSet);
        }
        lineChart.setData(lineData);
        timeList.add(mTime);
        // The x value is the entry count before adding, so it equals the timeList index of mTime:
        // the third call gets x = 2 and label timeList.get(2).
        Entry entry = new Entry(lineDataSet.getEntryCount(), mCount);
        lineData.addEntry(entry, 0);
        lineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        // Shows at most 6 x units at once and scrolls the viewport toward the newest x; the
        // chart's own bounds limit how far it moves.
        lineChart.setVisibleXRangeMaximum(6);
        lineChart.moveViewToX((float) lineData.getEntryCount());
    }

    public void addTrendEntry2(int mCount, String mTime) {
        SLog.d(TAG, "addTrendEntry2 mCount=" + mCount + ",mTime=" + mTime);
        if (lineDataSet.getEntryCount() == 0) {
            lineData.addDataSet(lineDataSet);
        }
        lineChart.setData(lineData);

        // Labels are prepended as well, so after the shift below timeList index 0 names the new
        // point.
        timeList.add(0, mTime);
        SLog.d(TAG, "lineDataSet.getEntryCount:", lineDataSet.getEntryCount());
        //保留数据
        LineDataSet tempLineDataSet = new LineDataSet(null, "temp");
        int entryCount = lineData.getEntryCount();
        for (int i = 0; i < entryCount; i++) {
            tempLineDataSet.addEntry(new Entry(i, lineData.getDataSetByIndex(0).getEntryForIndex(i).getY()));
        }

        //清除数据
        for (int i = 0; i < entryCount; i++) {
            // Passing int i selects the removeEntry(float xValue, int dataSetIndex) overload,
            // deleting the entry at x = i from data set 0.
            lineData.removeEntry(i, 0);
        }

        // Example: y values [5, 7] labelled [a, b]; prepending 3 with label c yields entries
        // (0,3), (1,5), (2,7) and labels [c, a, b].
        Entry entry = new Entry(0, mCount);
        lineData.addEntry(entry, 0);

        for (int i = 0; i < entryCount; i++) {
            float value = (tempLineDataSet.getEntryForIndex(i)).getY();
            Entry tempentry = new Entry(i + 1, value);
            lineData.addEntry(tempentry, 0);
        }

        lineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        // Unlike addTrendEntry, the viewport is not moved; movetoNowIndex can follow to jump to
        // the last index.
        lineChart.setVisibleXRangeMaximum(6);
    }


    public void movetoNowIndex() {
        // Posted with a 500 ms delay on the chart view, so it runs on the UI thread. lineData.getEntryCount()
        // is read when the delay ends, not when this is called.
        lineChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                // count - 1 is the x value of the last entry, used as the new left edge of the
                // viewport.
                lineChart.moveViewToX((float) (lineData.getEntryCount() - 1));
                lineChart.invalidate();
            }
        }, 500);
    }

    /**
     * Appends like addTrendEntry but adds no timeList label and neither limits the visible range
     * nor scrolls; setTodayFormater labels x 0, 11 and 23 without reading timeList.
     */
    public void addTodayEntry(int mCount) {
        SLog.d(TAG, "addTodayEntry mCount=" + mCount);
        if (lineDataSet.getEntryCount() == 0) {
            lineData.addDataSet(lineDataSet);
        }
        lineChart.setData(lineData);
        Entry entry = new Entry(lineDataSet.getEntryCount(), mCount);
        lineData.addEntry(entry, 0);
        lineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
    }

    /**
     * 设置y轴
     *
     * @param max
     * @param min
     */
    public void setYAxis(float max, float min, int mModel) {
        SLog.d(TAG, "setYAxis max=" + max + ",min=" + min);
        // max equal to min is accepted; a reversed range leaves both axes unchanged.
        if (max < min) {
            return;
        }
        leftAxis.setEnabled(true);
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        // Forces exactly mModel evenly spaced labels from min to max; the text and axis line are
        // made transparent, so only the grid shows until setYAxisWithMarker recolors the text.
        leftAxis.setLabelCount(mModel, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(mContext.getResources().getColor(R.color.linchart_line_color));
        leftAxis.setTextColor(mContext.getResources().getColor(R.color.transparent));
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.transparent));

        // The right axis stays hidden but gets the same bounds and label count as the left one.
        rightAxis.setEnabled(false);
        rightAxis.setAxisMaximum(max);
        rightAxis.setAxisMinimum(min);
        rightAxis.setLabelCount(mModel, false);
        lineChart.setScaleEnabled(false);
        lineChart.invalidate();
    }

    /**
     * 设置Y轴样式及标记视图
     */
    public void setYAxisWithMarker() {
        SLog.d(TAG, "setYAxisWithMarker");
        // Makes the labels that setYAxis left transparent readable and offsets them by 10; call it
        // after setYAxis, since a later setYAxis sets the transparent color again.
        leftAxis.setTextColor(mContext.getResources().getColor(R.color.sport_grey_text_color));
        leftAxis.setXOffset(10f);

        StepMarkView markView = new StepMarkView(mContext, R.layout.layoput_step_mark);
        markView.setChartView(lineChart);
        lineChart.setMarker(markView);
        lineChart.invalidate();
    }

    public void setTodayFormater() {
        SLog.d(TAG, "setTodayFormater");
        // Replaces the trend formatter installed by the constructor, so labels stop coming from
        // timeList.
        xAxis.setValueFormatter(new IAxisValueDrawableFormatter() {
            @Override
            public LabelDrawable getFormattedDrawableValue(float value, com.github.mikephil.charting.components.AxisBase axisBase) {
                // 0 is compared exactly while 11 and 23 are truncated to int, so 11.7 also gives
                // "12:00"; every other value returns null.
                if (value == 0) {
                    return new com.github.mikephil.charting.drawable.TextLabelDrawable("00:00");
                } else if ((int) value == 11) {
                    return new com.github.mikephil.charting.drawable.TextLabelDrawable("12:00");
                } else if ((int) value == 23) {
                    return new com.github.mikephil.charting.drawable.TextLabelDrawable("23:59");
                } else {
                    return null;
                }
            }
        });
    }

    public void setTrendFormater() {
        SLog.d(TAG, "setTrendFormater");
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axisBase) {
                // The index wraps by modulo: with 3 labels, x = 4 shows timeList.get(1); an empty
                // list gives an empty label.
                int size = timeList.size();
                if (size > 0) {
                    return timeList.get((int) value % size);
                }
                return "";
            }
        });
    }

    public void setLabelCount(int labelcount) {
        SLog.d(TAG, "setLabelCount");
        if (xAxis == null || lineChart == null) {
            return;
        } else {
            // The same number becomes the x label count and the maximum visible x range, until the
            // next addTrendEntry or addTrendEntry2 sets the range back to 6.
            xAxis.setLabelCount(labelcount);
            lineChart.setVisibleXRangeMaximum(labelcount);
            lineChart.invalidate();
        }
    }

}
