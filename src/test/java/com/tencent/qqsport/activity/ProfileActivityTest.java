/*
 * Checks that a peer's profile charts the peer's own reported steps, not the viewer's. The viewer
 * first reports two days through WnsReportHandler and waits for the reply. A peer then reports
 * different counts for the same two days with a peer call to the report server. ProfileActivity is
 * opened on the peer's uid, and the test waits for the chart's first data set to hold two entries.
 * It then checks the values and the MM.dd axis labels.
 */
package com.tencent.qqsport.activity;

import static org.junit.Assert.assertEquals;

import Sport.DaySteps;
import Sport.StepsReportReq;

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

import java.util.ArrayList;
import java.util.Arrays;

/** The native key libraries aren't on the test machine: their classes are instrumented (no-op loadLibrary). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.tencent.qqsport.component.db.SecurityUtils", "com.tencent.qqsport.component.account.crypto.SecurityKey"})
public class ProfileActivityTest {
    @After
    public void tearDown() {
        StepsTestSupport.signOut();
    }

    /** A peer's profile: the days the peer reported (not the viewer's) are the 7-day chart's points, labelled by day. */
    @Test
    public void theSevenDayChartShowsTheProfilesReportedDays() throws Exception {
        StepsTestSupport.signIn("openid-profile");
        int today = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
        // Two whole days before the start of today, in seconds.
        int earlier = today - 2 * 24 * 3600;
        // Set by the subscriber on the reply; await polls it, so the viewer's report is stored
        // before the peer reports.
        final boolean[] reported = new boolean[1];
        WnsReportHandler.INSTANCE.reportStepInfo(Arrays.asList(new StepInfo(earlier, 8200), new StepInfo(today, 3100)))
                .subscribe(rsp -> reported[0] = true);
        StepsTestSupport.await(() -> reported[0]);
        long peer = StepsTestSupport.peer("openid-peer");
        StepsReportReq peerReport = new StepsReportReq();
        // The same two days as the viewer's, but with 6500 and 4321 steps instead of 8200 and
        // 3100. Charting the viewer's data would fail the value checks below.
        peerReport.day_steps = new ArrayList<>(Arrays.asList(new DaySteps(earlier, 6500, false), new DaySteps(today, 4321, false)));
        StepsTestSupport.peerCall(peer, "Sport.StepsReportServer.StepsReportObj", "Report", peerReport, null);

        Intent intent = new Intent(QQSportApplication.getInstance(), ProfileActivity.class).putExtra("key_peer_uid", peer);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        final LineChart chart = (LineChart) activity.findViewById(R.id.stepLineChart);
        // The chart's data is read through the DynamicLineChartManagerTest helper on the
        // activity's chart manager.
        final LineData data = DynamicLineChartManagerTest.data(activity.mAllChartManager);
        StepsTestSupport.await(() -> data.getDataSetByIndex(0) != null && data.getDataSetByIndex(0).getEntryCount() == 2);
        ILineDataSet days = data.getDataSetByIndex(0);
        XAxis xAxis = chart.getXAxis();
        // A delta of 0f demands exact step counts.
        assertEquals(6500, days.getEntryForIndex(0).getY(), 0f);
        assertEquals(4321, days.getEntryForIndex(1).getY(), 0f);
        // X index 0 carries the earlier day's label and index 1 carries today's, so entries are
        // ordered oldest first.
        assertEquals(TimeUtil.getTimeStrByStamp("MM.dd", earlier), xAxis.getValueFormatter().getFormattedValue(0, xAxis));
        assertEquals(TimeUtil.getTimeStrByStamp("MM.dd", today), xAxis.getValueFormatter().getFormattedValue(1, xAxis));
    }
}
