package com.tencent.qqsport.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.network.WnsReportHandler;
import com.tencent.qqsport.step.StepInfo;
import com.tencent.qqsport.step.StepsTestSupport;
import com.tencent.qqsport.ui.component.DynamicLineChartManagerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The native key libraries aren't on the test machine: their classes are instrumented (no-op loadLibrary). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.tencent.qqsport.component.db.SecurityUtils", "com.tencent.qqsport.component.account.crypto.SecurityKey"})
public class ProfileActivityTest {
    @After
    public void tearDown() {
        StepsTestSupport.signOut();
    }

    /** Own profile: the days reported to the server come back as the 7-day chart's points, labelled by day. */
    @Test
    public void theSevenDayChartShowsTheReportedDays() throws Exception {
        long uid = StepsTestSupport.signIn("openid-profile").uid;
        int today = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
        int earlier = today - 2 * 24 * 3600;
        final boolean[] reported = new boolean[1];
        WnsReportHandler.INSTANCE.reportStepInfo(Arrays.asList(new StepInfo(earlier, 8200), new StepInfo(today, 3100)))
                .subscribe(rsp -> reported[0] = true);
        StepsTestSupport.await(() -> reported[0]);

        Intent intent = new Intent(QQSportApplication.getInstance(), ProfileActivity.class).putExtra("key_peer_uid", uid);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        final LineChart chart = (LineChart) activity.findViewById(R.id.stepLineChart);
        final LineData data = DynamicLineChartManagerTest.data(activity.mAllChartManager);
        StepsTestSupport.await(() -> data.getDataSetByIndex(0) != null && data.getDataSetByIndex(0).getEntryCount() == 2);
        ILineDataSet days = data.getDataSetByIndex(0);
        XAxis xAxis = chart.getXAxis();
        assertEquals(8200, days.getEntryForIndex(0).getY(), 0f);
        assertEquals(3100, days.getEntryForIndex(1).getY(), 0f);
        assertEquals(TimeUtil.getTimeStrByStamp("MM.dd", earlier), xAxis.getValueFormatter().getFormattedValue(0, xAxis));
        assertEquals(TimeUtil.getTimeStrByStamp("MM.dd", today), xAxis.getValueFormatter().getFormattedValue(1, xAxis));
    }
}
