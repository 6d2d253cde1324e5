/*
 * Exercises step counting from the step-counter sensor into the database, the main screen's header
 * and the in-process server's 7-day query. It also covers two reporting paths: back-filling a
 * missing past day from the server, and re-reporting yesterday's total after a late report. Sensor
 * readings are injected through the shadow SensorManager. The StepManager is the application's
 * manager 4, cast to StepManager. Each test signs in first and signs out after.
 */
package com.tencent.qqsport.step;

import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.SimpleMainActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import Sport.Steps7DayQueryRsp;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.db.EntityManager;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.data.SportEntityManagerFactory;
import com.tencent.qqsport.data.StepCountData;
import com.tencent.qqsport.network.WnsReportHandler;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The native key libraries aren't on the test machine: their classes are instrumented (no-op loadLibrary). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.tencent.qqsport.component.db.SecurityUtils", "com.tencent.qqsport.component.account.crypto.SecurityKey"})
public class StepManagerTest {
    // Sends one TYPE_STEP_COUNTER event whose single value is the cumulative counter; the sensor
    // must already be added to the shadow, or getDefaultSensor finds nothing.
    private static void walk(SensorManager sensors, int counter) {
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {counter}).build());
    }

    // Builds a step row for a day start given in seconds, so tests can persist days directly.
    private static StepCountData day(long dayStart, int count) {
        StepCountData row = new StepCountData();
        row.mTime = dayStart;
        row.mCount = count;
        return row;
    }

    @After
    public void tearDown() {
        StepsTestSupport.signOut();
    }

    /** Sensor readings become today's count in the database, survive a restart and reach the server's 7-day query. */
    @Test
    public void walkingIsCountedStoredAndReported() throws Exception {
        QQSportApplication app = QQSportApplication.getInstance();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is registered before the StepManager is obtained, so that it exists when the
        // manager looks for it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        long uid = StepsTestSupport.signIn("openid-walker").uid;

        final StepManager steps = (StepManager) app.getManager(4);
        // Readings 5000, 5300 and 5420: the first is the base, so today's count is 5420 - 5000 =
        // 420.
        walk(sensors, 5000);
        walk(sensors, 5300);
        walk(sensors, 5420);
        int today = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
        StepCountData stored = StepDataHelper.getInstance().getStepByDayStart(today);
        assertEquals(420, stored.mCount);

        // The main screen is built only to read its step header.
        final TextView header = (TextView) Robolectric.buildActivity(SimpleMainActivity.class).setup().get()
                .findViewById(R.id.user_step_name);
        // After syncStep the manager's today figure, the header and the server's 7-day data are
        // each awaited separately, because each one updates asynchronously.
        steps.syncStep();
        StepsTestSupport.await(() -> steps.getTodayStep() == 420);
        StepsTestSupport.await(() -> header.getText().toString().equals("今日走了420步"));
        final Steps7DayQueryRsp[] week = new Steps7DayQueryRsp[1];
        WnsReportHandler.INSTANCE.get7DayStep(uid).subscribe(rsp -> week[0] = rsp);
        StepsTestSupport.await(() -> week[0] != null);
        // Today is expected as the last entry of day_steps, that is, days come oldest first.
        assertEquals(today, week[0].day_steps.get(week[0].day_steps.size() - 1).day_time);
        assertEquals(420, week[0].day_steps.get(week[0].day_steps.size() - 1).steps);

        // a restart: a new StepManager reads today's count back and goes on from the last reading
        steps.onDestroy();
        // The new manager is expected to resume from the last reading, 5420: the reading 5500 adds
        // 80 to the stored 420, giving 500.
        StepManager again = new StepManager();
        walk(sensors, 5500);
        assertEquals(500, StepDataHelper.getInstance().getStepByDayStart(today).mCount);
        again.onDestroy();
    }

    /** A past day the phone has no row for is fetched from the server (after a reinstall, say) and stored. */
    @Test
    public void aMissingPastDayIsBackFilledFromTheServer() throws Exception {
        StepsTestSupport.signIn("openid-backfill");
        // Yesterday's day start in seconds is today's start minus 86400.
        final int yesterday = TimeUtil.getCurrentTimeStampAtDayBeginInSec() - 24 * 3600;
        final boolean[] reported = new boolean[1];
        // 6789 steps are reported for yesterday straight to the server, so the server holds a day
        // the phone has no row for.
        WnsReportHandler.INSTANCE.reportStepInfo(Collections.singletonList(new StepInfo(yesterday, 6789))).subscribe(today -> reported[0] = true);
        StepsTestSupport.await(() -> reported[0]);
        // Reporting alone writes no local row.
        assertNull(StepDataHelper.getInstance().getStepByDayStart(yesterday));

        // the empty answer at sign-in stopped further queries for today; a fresh install has no such mark
        QQSportApplication.getInstance().getSharedPreferences("step", 0).edit().clear().commit();
        // checkData is expected to notice the missing day and fetch it from the server.
        StepDataHelper.getInstance().checkData();
        StepsTestSupport.await(() -> StepDataHelper.getInstance().getStepByDayStart(yesterday) != null);
        assertEquals(6789, StepDataHelper.getInstance().getStepByDayStart(yesterday).mCount);
    }

    /** After a report late yesterday, the next report carries yesterday's final total as well as today's. */
    @Test
    public void yesterdaysFinalTotalIsReportedAfterALateReportYesterday() throws Exception {
        long uid = StepsTestSupport.signIn("openid-late").uid;
        final StepManager steps = (StepManager) QQSportApplication.getInstance().getManager(4);
        final int today = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
        final int yesterday = today - 24 * 3600;
        // Today's row is awaited first, so the rows persisted below replace it.
        StepsTestSupport.await(() -> StepDataHelper.getInstance().getStepByDayStart(today) != null);
        EntityManager rows = SportEntityManagerFactory.getInstance().createEntityManager();
        rows.persistOrReplace(day(yesterday, 8765));
        rows.persistOrReplace(day(today, 1234));
        // The last report stamp is set 60 s before today's start, the last minute of yesterday:
        // this is the late report the test is about.
        QQSportApplication.getInstance().getSharedPreferences("step", 0).edit().putLong("step.report.stamp", today - 60).commit();

        steps.syncStep();
        StepsTestSupport.await(() -> steps.getTodayStep() == 1234);
        final Steps7DayQueryRsp[] week = new Steps7DayQueryRsp[1];
        WnsReportHandler.INSTANCE.get7DayStep(uid).subscribe(rsp -> week[0] = rsp);
        StepsTestSupport.await(() -> week[0] != null);
        // Yesterday is expected as the first of the 7-day entries, with its final 8765.
        assertEquals(yesterday, week[0].day_steps.get(0).day_time);
        assertEquals(8765, week[0].day_steps.get(0).steps);
    }
}
