/*
 * Checks a page-time report from pause to server. The device is made to report a connected Wi-Fi
 * network and a user is signed in through StepsTestSupport. A SettingActivity is then set up and
 * paused, which should only buffer the record, so the server's dcRecords stay empty until
 * ReportUtil.flushReportData runs. The test then waits for the first record and checks its dcid,
 * page name and the signed-in uid. tearDown signs the user out so the next test starts signed out.
 */
package com.tencent.qqsport.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import Sport.DcRecord;

import com.example.walkserver.WalkServer;
import com.tencent.qqsport.activity.SettingActivity;
import com.tencent.qqsport.step.StepsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A page's time on screen is buffered by ReportUtil when it pauses and reaches the server's DC report when flushed. */
@RunWith(RobolectricTestRunner.class)
public class PageTimeReportTest {
    @After
    public void tearDown() {
        StepsTestSupport.signOut();
    }

    @Test
    public void thePageTimeOfAPausedPageReachesTheServerWhenFlushed() throws Exception {
        // a connected Wi-Fi network as a device reports it (Robolectric's default one has no type name)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // Installs the Wi-Fi info as the active network on the application's ConnectivityManager,
        // so any connectivity query made by the app sees it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // The uid is kept to check that the report carries the same user.
        String uid = StepsTestSupport.signIn("openid-report").getUidStr();
        // setup() runs the activity up to resumed and pause() then records its time on screen; the
        // activity is never destroyed here.
        Robolectric.buildActivity(SettingActivity.class).setup().pause();
        assertTrue("buffered, not sent", WalkServer.get().dcRecords().isEmpty());

        ReportUtil.flushReportData();
        // The flush completes asynchronously, so the test polls; get(0) then assumes the first
        // record the server holds is this page's.
        StepsTestSupport.await(() -> !WalkServer.get().dcRecords().isEmpty());
        DcRecord record = WalkServer.get().dcRecords().get(0);
        assertEquals("dc04797", record.dcid);
        assertEquals("SettingPage", record.params.get("page_name"));
        assertEquals(uid, record.params.get("uid"));
    }
}
