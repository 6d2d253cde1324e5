/*
 * Builds a real chart in a Robolectric activity and feeds a DynamicLineChartManager seven daily
 * step counts through addTrendEntry. It then reads the manager's private lineData by reflection
 * and checks that each day became one point, with its index as x and its steps as y. It also
 * checks that the chart's x-axis formatter maps each index back to that day's label. Finally it
 * checks that addTrendEntry2 puts a new day at index 0 and moves the existing points and labels
 * one place to the right.
 */
package com.tencent.qqsport.ui.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DynamicLineChartManagerTest {
    /** The line data the manager hands its chart. */
    public static LineData data(DynamicLineChartManager manager) throws Exception {
        // The field is looked up by name, so renaming lineData in the manager breaks this helper
        // at run time with NoSuchFieldException, not at compile time.
        Field field = DynamicLineChartManager.class.getDeclaredField("lineData");
        field.setAccessible(true);
        return (LineData) field.get(manager);
    }

    @Test
    public void sevenReportedDaysBecomeSevenPointsLabelledWithTheirDays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineChart chart = new LineChart(activity);
        DynamicLineChartManager manager = new DynamicLineChartManager(activity, chart, "all");
        // The zero at index 2 shows that a day with no steps still becomes a point, since the
        // count asserted below is 7.
        int[] steps = {3000, 4500, 0, 8000, 12000, 6000, 7000};
        for (int i = 0; i < steps.length; i++) {
            // The labels run from 12-01 to 12-07; "12-0" + (i + 1) gives two digits only while
            // there are fewer than ten days.
            manager.addTrendEntry(steps[i], "12-0" + (i + 1));
        }

        // The data set is read once and reused after addTrendEntry2, so the later asserts rely on
        // the manager growing this same set in place.
        ILineDataSet days = data(manager).getDataSetByIndex(0);
        assertEquals(7, days.getEntryCount());
        XAxis xAxis = chart.getXAxis();
        for (int i = 0; i < steps.length; i++) {
            // A delta of 0f demands an exact float match: for example, point 3 must sit at x = 3.0
            // with y = 8000.0.
            assertEquals(i, days.getEntryForIndex(i).getX(), 0f);
            assertEquals(steps[i], days.getEntryForIndex(i).getY(), 0f);
            assertEquals("12-0" + (i + 1), xAxis.getValueFormatter().getFormattedValue(i, xAxis));
        }

        // An earlier day added in front shifts the others right with their labels.
        manager.addTrendEntry2(1000, "11-30");
        assertEquals(8, days.getEntryCount());
        assertEquals(1000, days.getEntryForIndex(0).getY(), 0f);
        assertEquals(3000, days.getEntryForIndex(1).getY(), 0f);
        assertEquals("11-30", xAxis.getValueFormatter().getFormattedValue(0, xAxis));
        assertEquals("12-01", xAxis.getValueFormatter().getFormattedValue(1, xAxis));
    }
}
