/*
 * Simulates the location burst that starts with startLocation: nine GPS fixes two seconds apart,
 * each delivered through the shadow LocationManager. After each fix the main looper is idled so
 * the task's listener runs. The stored LAST_LAT of 22.58 shows the eighth fix was the last one
 * kept and the ninth was ignored.
 */
package com.tencent.qqsport.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.qqsport.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocationTaskTest {

    /** The burst after login: fixes from the location service are stored, and the task stops after eight. */
    @Test
    public void storesEachFixAndStopsAfterEight() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.init(app);
        // Fine location is granted before the task starts, so the task can register for fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        LocationTask.startLocation(app);
        for (int i = 1; i <= 9; i++) {
            // The clock moves 2 s before each fix, so every fix carries a newer wall time and
            // elapsed-realtime stamp than the one before.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // i/100.0 gives 22.51 for the first fix up to 22.59 for the ninth, so the stored
            // latitude tells which fix was stored last.
            fix.setLatitude(22.5 + i / 100.0);
            fix.setLongitude(113.9);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
        }

        SharedPreferences sp = SharedPreferenceUtil.getSP();
        // 22.58 is fix eight; the 1e-4 tolerance absorbs the float rounding of the stored value.
        assertEquals(22.58f, sp.getFloat("LAST_LAT", 0f), 1e-4f);
        assertEquals(113.9f, sp.getFloat("LAST_LON", 0f), 1e-4f);
    }
}
