/*
 * Hands out one shared wrapper around the system SensorManager that registers and removes sensor
 * listeners by sensor type. The sensor service is looked up from the context given to the first
 * getInstance call only.
 */
package com.tencent.qqsport.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.qqsport.component.utils.SLog;

import java.util.List;

public class SportSensorManager {
    private static final String TAG = "SportSensorManager";

    private static SportSensorManager sInstance;

    private SensorManager mSensorManager;

    public static SportSensorManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SportSensorManager();
            sInstance.mSensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
        }
        return sInstance;
    }

    public boolean startSensor(int sensorType, SensorEventListener sensorEventListener, int samplingPeriodUs, int maxReportLatencyUs) {
        if (mSensorManager == null) {
            SLog.e(TAG, "startSensor failed while manager is null");
            return false;
        }
        List<Sensor> sensors = mSensorManager.getSensorList(sensorType);
        if (sensors != null && sensors.size() > 0) {
            // Register on the first available sensor of the requested type
            for (Sensor sensor : sensors) {
                if (sensor != null) {
                    // Unregistering from all sensors first means repeated calls move the listener
                    // to this sensor instead of adding a second registration.
                    mSensorManager.unregisterListener(sensorEventListener);
                    // maxReportLatencyUs lets the system batch events up to that delay; flush then
                    // asks for any queued events to be delivered.
                    mSensorManager.registerListener(sensorEventListener, sensor,
                            samplingPeriodUs, maxReportLatencyUs);
                    mSensorManager.flush(sensorEventListener);
                    return true;
                }
            }
        }

        // Reached when the device lists no sensor of this type.
        return false;
    }

    public void stopAll() {
    }

    public void stop(SensorEventListener listener) {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(listener);
        }
    }

}
