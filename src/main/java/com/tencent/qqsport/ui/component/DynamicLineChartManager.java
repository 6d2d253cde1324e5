package com.tencent.qqsport.ui.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.github.mikephil.charting.c.j;
import com.github.mikephil.charting.c.k;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.d.q;
import com.github.mikephil.charting.d.r;
import com.github.mikephil.charting.d.s;
import com.github.mikephil.charting.e.a_2;
import com.github.mikephil.charting.g.e_2;
import com.github.mikephil.charting.i.b.f_2;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;

import java.util.ArrayList;
import java.util.List;

public class DynamicLineChartManager {

    public static final String TAG = "DynamicLineChartManager";
    private j xAxis;                //X轴

    private k leftAxis;             //左侧Y轴
    private k rightAxis;            //右侧Y轴
    private LineChart lineChart;
    private List<f_2> lineDataSets = new ArrayList<>();
    private Context mContext;
    private r lineData;
    private s lineDataSet;
    private List<String> timeList = new ArrayList<>();

    /**
     * Order matters: the axes are fetched before the init methods use them, and initLineDataSet
     * creates lineDataSet and lineData, which every later method dereferences.
     */
    public DynamicLineChartManager(Context context, LineChart chart, String name) {
        mContext = context;
        lineChart = chart;
        leftAxis = lineChart.getAxisLeft();
        rightAxis = lineChart.getAxisRight();
        xAxis = lineChart.getXAxis();
        initLineChart();
        initXAxis();
        initLineDataSet(name);
        lineChart.invalidate();
    }

    private void initLineChart() {
        SLog.d("initLineChart");

        lineChart.setDrawGridBackground(false);

        //设置描述
        lineChart.getDescription().g(false);

        //不支持双指缩放
        lineChart.setPinchZoom(false);
        //不显示图例
        lineChart.getLegend().g(false);
    }

    private void initXAxis() {
        // The trend formatter is installed by default; setTodayFormater replaces it on the same
        // axis.
        setTrendFormater();
        SLog.d(TAG, "setDefaultXAxis");
        xAxis.a(j.a_2.BOTTOM);
        //设置间隔
        xAxis.c(1f);
        xAxis.a(false);

        //设置网格线
        xAxis.d(true);
        xAxis.b(mContext.getResources().getColor(R.color.sport_line_color));

        xAxis.e(mContext.getResources().getColor(R.color.sport_grey_text_color));
        xAxis.l(12f);

        //设置X轴数据偏移量
        xAxis.b(false);

        //设置x轴的最小分度
        xAxis.a(1f);

        xAxis.m(-60f);
        // setYAxis calls d with its min on both axes, replacing this -500 once it runs.
        leftAxis.d(-500f);
        rightAxis.d(-500f);
    }

    /**
     * 初始化LineDataSet
     */
    private void initLineDataSet(String name) {
        SLog.d(TAG, "initLineDataSet name=" + name);

        //LineDataSet每一个对象就是一条连接线
        lineDataSet = new s(null, name);
        //显示的圆形大小
        lineDataSet.j(3f);
        //设置渐变颜色
        lineDataSet.a(new int[]{mContext.getResources().getColor(R.color.linechat_gradient_start_color), mContext.getResources().getColor(R.color.linechat_gradient_end_color)});
        lineDataSet.b(false);
        //显示坐标
        lineDataSet.e(false);
        //从左边Y
        lineDataSet.a(k.a_2.LEFT);
        //平滑曲线
        lineDataSet.g(true);

        // ARGB values with the same RGB: alpha 0x80 (about half opaque) fades to alpha 0x00, so
        // the fill ends fully transparent.
        int fillStartColor = 0x80938E99;
        int fillEndColor = 0x00938E99;

        // 设置折现区域填充
        lineDataSet.a(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{fillStartColor, fillEndColor}));
        lineDataSet.a(true);
        // 点击后是否显示点周围的小圆圈
        lineDataSet.j(false);

        lineDataSet.a(s.a_2.HORIZONTAL_BEZIER);

        lineData = new r();
    }


    public void reset() {
        // With timeList empty, the trend formatter returns "" for every label until a time is
        // added again.
        timeList.clear();
        lineDataSets.clear();
        lineDataSet.R();
        lineData.m();
        lineChart.D();
    }

    public void addTrendEntry(int mCount, String mTime) {
        SLog.d(TAG, "addTrendEntry mCount=" + mCount + ",mTime=" + mTime);
        if (lineDataSet.K() == 0) {
            lineData.a(lineDataSet);
        }
        lineChart.setData(lineData);
        // The time is appended in the same call as the point, so timeList grows in step with the
        // points the formatter labels.
        timeList.add(mTime);
        q entry = new q(lineDataSet.K(), mCount);
        lineData.a(entry, 0);
        lineData.b();
        lineChart.i();
        lineChart.setVisibleXRangeMaximum(6);
        lineChart.a((float) lineData.n());
    }

    public void addTrendEntry2(int mCount, String mTime) {
        SLog.d(TAG, "addTrendEntry2 mCount=" + mCount + ",mTime=" + mTime);
        if (lineDataSet.K() == 0) {
            lineData.a(lineDataSet);
        }
        lineChart.setData(lineData);

        // The new time goes to index 0 while the new value is added with first argument 0 and the
        // kept ones with i + 1, so times and values shift together. Example: times [A, B] plus C
        // become [C, A, B], and C's value comes first.
        timeList.add(0, mTime);
        SLog.d(TAG, "lineDataSet.getEntryCount:", lineDataSet.K());
        //保留数据
        s tempLineDataSet = new s(null, "temp");
        int entryCount = lineData.n();
        for (int i = 0; i < entryCount; i++) {
            tempLineDataSet.f(new q(i, lineData.a(0).m(i).c()));
        }

        //清除数据
        for (int i = 0; i < entryCount; i++) {
            lineData.a(i, 0);
        }

        q entry = new q(0, mCount);
        lineData.a(entry, 0);

        for (int i = 0; i < entryCount; i++) {
            float value = (tempLineDataSet.m(i)).c();
            q tempentry = new q(i + 1, value);
            lineData.a(tempentry, 0);
        }

        lineData.b();
        lineChart.i();
        lineChart.setVisibleXRangeMaximum(6);
    }


    public void movetoNowIndex() {
        // Posted with a 500 ms delay on the chart view, so it runs on the UI thread. lineData.n()
        // is read when the delay ends, not when this is called.
        lineChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                lineChart.a((float) (lineData.n() - 1));
                lineChart.invalidate();
            }
        }, 500);
    }

    public void addTodayEntry(int mCount) {
        SLog.d(TAG, "addTodayEntry mCount=" + mCount);
        if (lineDataSet.K() == 0) {
            lineData.a(lineDataSet);
        }
        lineChart.setData(lineData);
        q entry = new q(lineDataSet.K(), mCount);
        lineData.a(entry, 0);
        lineData.b();
        lineChart.i();
    }

    /**
     * 设置y轴
     *
     * @param max
     * @param min
     */
    public void setYAxis(float max, float min, int mModel) {
        SLog.d(TAG, "setYAxis max=" + max + ",min=" + min);
        // max equal to min is accepted. With max below min, both axes are left unchanged.
        if (max < min) {
            return;
        }
        leftAxis.g(true);
        leftAxis.f(max);
        leftAxis.d(min);
        leftAxis.a(mModel, true);
        leftAxis.a(true);
        leftAxis.a(mContext.getResources().getColor(R.color.linchart_line_color));
        leftAxis.e(mContext.getResources().getColor(R.color.transparent));
        leftAxis.b(mContext.getResources().getColor(R.color.transparent));

        rightAxis.g(false);
        // Both axes receive the same max, min and mModel; they differ only in the boolean
        // arguments.
        rightAxis.f(max);
        rightAxis.d(min);
        rightAxis.a(mModel, false);
        lineChart.setScaleEnabled(false);
        lineChart.invalidate();
    }

    /**
     * 设置Y轴样式及标记视图
     */
    public void setYAxisWithMarker() {
        SLog.d(TAG, "setYAxisWithMarker");
        leftAxis.e(mContext.getResources().getColor(R.color.sport_grey_text_color));
        leftAxis.j(10f);

        StepMarkView markView = new StepMarkView(mContext, R.layout.layoput_step_mark);
        markView.setChartView(lineChart);
        lineChart.setMarker(markView);
        lineChart.invalidate();
    }

    public void setTodayFormater() {
        SLog.d(TAG, "setTodayFormater");
        xAxis.a(new e_2() {
            @Override
            public a_2 getFormattedDrawableValue(float value, com.github.mikephil.charting.c.a_2 axisBase) {
                // Only 0 is compared exactly, while 11 and 23 are truncated. So 0.5 gets no label,
                // but 11.7 gets "12:00". Every other value returns null.
                if (value == 0) {
                    return new com.github.mikephil.charting.e.e_2("00:00");
                } else if ((int) value == 11) {
                    return new com.github.mikephil.charting.e.e_2("12:00");
                } else if ((int) value == 23) {
                    return new com.github.mikephil.charting.e.e_2("23:59");
                } else {
                    return null;
                }
            }
        });
    }

    public void setTrendFormater() {
        SLog.d(TAG, "setTrendFormater");
        xAxis.a(new com.github.mikephil.charting.g.f_2() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.c.a_2 axisBase) {
                // The listener reads the timeList field on each call, so later adds and clears
                // show without reinstalling it. The % wraps indexes past the end: size 5, value 7
                // gives index 2.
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
            // The same count sets both the axis label count and the visible range.
            xAxis.c(labelcount);
            lineChart.setVisibleXRangeMaximum(labelcount);
            lineChart.invalidate();
        }
    }

}
