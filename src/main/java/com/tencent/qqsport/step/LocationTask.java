/*
 * Requests location fixes from the Tencent location SDK and saves each good fix's latitude and
 * longitude as floats under LAST_LAT and LAST_LON through SharedPreferenceUtil. startLocation
 * builds a task and calls run on the caller's own thread, and run registers the task itself as the
 * listener, so fixes come back through onLocationChanged. Successes count down mCount from 8 and
 * failures count down mRetryCount from 5; updates are removed as soon as either reaches zero. The
 * Context is held weakly, so run does nothing once it has been collected.
 */
package com.tencent.qqsport.step;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.qqsport.component.utils.AppUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.util.SharedPreferenceUtil;

import java.lang.ref.WeakReference;

public class LocationTask implements TencentLocationListener, Runnable {
    private static final String TAG = "LocationTask";
    private int mCount = 8;
    /**
     * Weak so that a pending task does not keep the Context alive; every use checks get() for null
     * first.
     */
    private WeakReference<Context> mContextRef;
    private TencentLocationManager mLocationManager;
    private int mRetryCount = 5;

    public LocationTask(Context context) {
        this.mContextRef = new WeakReference<>(context);
    }

    public static void startLocation(Context context) {
        new LocationTask(context).run();
    }

    public void run() {
        if (this.mContextRef != null && this.mContextRef.get() != null) {
            // Asks for fresh fixes with caching off, at an interval of 1000 and request level 0.
            TencentLocationRequest request = TencentLocationRequest.create();
            request.setAllowCache(false);
            request.setInterval(1000);
            request.setRequestLevel(0);
            this.mLocationManager = TencentLocationManager.getInstance(this.mContextRef.get());
            // mLocationManager is only assigned here, and onLocationChanged relies on it to
            // unregister, so run must come before any callback.
            if (this.mLocationManager.requestLocationUpdates(request, this) == 0) {
                SLog.d(TAG, "[run] start location success");
            } else {
                SLog.e(TAG, "[run] failed to location");
            }
        }
    }

    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == 0) {
            SharedPreferenceUtil.writeFloat("LAST_LAT", (float) location.getLatitude());
            SharedPreferenceUtil.writeFloat("LAST_LON", (float) location.getLongitude());
            this.mCount--;
            // Coordinates are logged only in debug builds, and only while the Context is still
            // reachable.
            if (!(this.mContextRef == null || this.mContextRef.get() == null || !AppUtil.isDebugVersion(this.mContextRef.get()))) {
                SLog.d(TAG, "[onLocationChanged] last location : lat " + location.getLatitude() + " lon " + location.getLongitude());
            }
        } else {
            SLog.d(TAG, "[onLocationChanged] failed for " + error + " " + reason);
            this.mRetryCount--;
        }
        // Each callback lowers one counter by exactly one, so the first counter to hit zero stops
        // updates.
        if (this.mCount == 0 || this.mRetryCount == 0) {
            this.mLocationManager.removeUpdates(this);
        }
    }

    public void onStatusUpdate(String name, int status, String description) {
    }
}
