/*
 * Wraps the location SDK's manager so one periodic location request serves any number of
 * registered OnLocationChange callbacks, relaying each fix and status change to them.
 * startLocation registers a callback and starts updates only if they are not already running;
 * stopLocation halts updates but keeps the callbacks; onDestroy drops the callbacks and halts
 * updates. The latest non-null fix goes into the static lastLocation, shared by all instances and
 * read by getCity.
 */
package com.tencent.qqsport.manager;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.utils.SLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class QQSportLocationManager implements TencentLocationListener, IManager {
    private static final String TAG = "QQSportLocationManager";
    private TencentLocationManager mLocationManager;
    /**
     * Becomes null after onDestroy; startLocation recreates it.
     */
    private List<OnLocationChange> mLocationCallbacks = new ArrayList<>();
    private TencentLocationRequest mLocationRequest;
    private static final int LOCATION_INTERNAL = 10000;
    public static TencentLocation lastLocation;
    /**
     * True only after a successful requestLocationUpdates, so one registration serves all
     * callbacks.
     */
    private AtomicBoolean mIsRunning = new AtomicBoolean(false);

    public interface OnLocationChange {
        void onLocationChange(TencentLocation location, int error, String reason);

        void onStatusUpdate(String name, int status, String description);
    }

    /**
     * Sets the update interval, disables cached fixes and asks for administrative-area detail; the
     * manager is bound to the application context.
     */
    public QQSportLocationManager() {
        mLocationRequest = TencentLocationRequest.create();
        mLocationRequest.setInterval(LOCATION_INTERNAL);
        mLocationRequest.setAllowCache(false);
        mLocationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        mLocationManager = TencentLocationManager.getInstance(QQSportApplication.getInstance());
    }

    public static String getCity() {
        // Province and city joined with no separator, or empty until a first fix arrives.
        return lastLocation != null ? lastLocation.getProvince() + lastLocation.getCity() : "";
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (location != null) {
            // A null location keeps the previous fix, but callbacks still receive the null
            // together with its error code.
            lastLocation = location;
        }
        SLog.d(TAG, "[onLocationChanged] get location=" + location + ",result=" + error + ",reason=" + reason);
        if (mLocationCallbacks != null) {
            OnLocationChange callback;
            synchronized (mLocationCallbacks) {
                // Iterating a copy lets a callback remove itself or add others during dispatch
                // without breaking the loop.
                for (Iterator iterator = new ArrayList<>(mLocationCallbacks).iterator();
                     iterator.hasNext(); ) {
                    callback = (OnLocationChange) iterator.next();
                    if (callback != null) {
                        callback.onLocationChange(location, error, reason);
                    }
                }
            }
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String description) {
        SLog.d(TAG, "[onStatusUpdate] " + name + " " + status + " " + description);
        if (mLocationCallbacks != null) {
            OnLocationChange callback;
            synchronized (mLocationCallbacks) {
                for (Iterator iterator = new ArrayList<>(mLocationCallbacks).iterator();
                     iterator.hasNext(); ) {
                    callback = (OnLocationChange) iterator.next();
                    if (callback != null) {
                        callback.onStatusUpdate(name, status, description);
                    }
                }
            }

        }
    }

    public void removeCallback(OnLocationChange locationChange) {
        SLog.d(TAG, "[startLocation] removeCallback=" + locationChange);
        // Removing the last callback does not stop updates; only stopLocation or onDestroy does.
        if (null != locationChange && null != mLocationCallbacks && mLocationCallbacks.contains(locationChange)) {
            mLocationCallbacks.remove(locationChange);
        }
    }

    public void startLocation(OnLocationChange locationCallback) {
        SLog.d(TAG, "[startLocation] locationCallback=" + locationCallback);
        if (null == mLocationCallbacks) {
            mLocationCallbacks = new ArrayList<OnLocationChange>();
        }
        // Null and duplicates are skipped; a callback added while updates already run simply waits
        // for the next fix.
        if (null != locationCallback && !mLocationCallbacks.contains(locationCallback)) {
            mLocationCallbacks.add(locationCallback);
        }
        synchronized (QQSportLocationManager.class) {
            if (mIsRunning.get()) {
                SLog.d(TAG, "[startLocation] already run");
                return;
            }
            int ret = mLocationManager.requestLocationUpdates(mLocationRequest,this);
            // A non-zero result leaves mIsRunning false, so the next startLocation call tries
            // again.
            if (ret != 0) {
                SLog.e(TAG, "[startLocation] failed for " + ret);
            } else {
                mIsRunning.set(true);
                SLog.d(TAG, "[startLocation] success " + ret);
            }
        }
    }

    public void stopLocation() {
        SLog.d(TAG, "[stopLocation]");
        if (null != mLocationManager) {
            mLocationManager.removeUpdates(this);
        }
        mIsRunning.set(false);
    }

    @Override
    public void onDestroy() {
        SLog.d(TAG, "[onDestroy]");
        if (null != mLocationCallbacks) {
            mLocationCallbacks.clear();
            mLocationCallbacks = null;
        }
        if (null != mLocationManager) {
            mLocationManager.removeUpdates(this);
        }
        mIsRunning.set(false);
    }
}
