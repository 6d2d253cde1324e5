/*
 * Serves the page's "sensor" calls: GPS and permission status, the last cached location, streaming
 * accelerometer and compass readings, microphone volume polling and vibration. Sensor listeners
 * are kept in mCallbackMap, keyed by sensor type, so that the stop methods and onDestroy can
 * unregister them through SportSensorManager. Volume polling is a loop between updateMicStatus and
 * mHandler: each reading posts a LISTEN message 100 ms later, until stopListen releases the
 * recorder and removes pending messages. onCreate must run before startListen, because mHandler is
 * created there; without it, only one volume reading is sent.
 */
package com.tencent.qqsport.webview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.qqsport.activity.BaseActivity;
import com.tencent.qqsport.component.utils.JSONUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;
import com.tencent.qqsport.manager.QQSportLocationManager;
import com.tencent.qqsport.manager.SportSensorManager;
import com.tencent.qqsport.util.PermissionUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorPlugin extends WebViewJSAPIPlugin {
    private static final String TAG = "SensorPlugin";
    private static final String NAME_SPACE = "sensor";
    /**
     * Message code that makes mHandler take another microphone reading.
     */
    private static final int LISTEN =1;
    private static final int WIFI = 2;
    /**
     * 600000 ms, passed to setMaxDuration so the recorder stops after ten minutes.
     */
    private static final int MAX_RECORD_TIME = 10 * 60 * 1000; // 10分钟
    private static final int RECORD_VOLUMN_RATE =  100; //100ms取一次振幅
    // 传感器监听需要反注册，必须保存引用
    private Map<Integer, SensorEventListener> mCallbackMap = new HashMap<Integer, SensorEventListener>(2);

    private Handler mHandler;
    /**
     * Records only so that getMaxAmplitude has data; startListen replaces any earlier instance.
     */
    private MediaRecorder mRecorder;
    private boolean mVoiceReady = true;
    private TencentLocationManager mManager;

    public SensorPlugin(CustomWebView webview) {
        super(webview);
    }

    private void initHandler() {
        if (Looper.getMainLooper() == null) {
            Looper.prepare();
        }
        // The no-argument Handler binds to the calling thread's Looper, so LISTEN messages are
        // handled on the thread that ran onCreate.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case LISTEN:
                        // msg.obj carries the callback id, so each reading schedules the next one
                        // for the same page callback.
                        updateMicStatus(msg.obj.toString());
                        break;
                }

            }
        };
    }

    /**
     * Only type "gps" with a live context returns ret 0, with status.enabled (the GPS provider is
     * on) and status.authroized (fine location is granted). Any other type, or a missing context,
     * returns ret -1 with both false.
     */
    public String getSensorStatus() {
        String type = mParaList.get("type");
        if ("gps".equals(type)) {
            Context context = getContext();
            if (context != null) {
                boolean authroized = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                return JSONUtil.ArrToJSONStr("ret", 0, "status",
                        JSONUtil.ArrToJSONStr("enabled", enabled, "authroized", authroized));
            }
        }

        return JSONUtil.ArrToJSONStr("ret", -1, "status",
                JSONUtil.ArrToJSONStr("enabled", false, "authroized", false));
    }

    /**
     * 返回用户当前位置。
     */
    public String getLocation() {
        // Result codes: -1 means no activity, 1 means location permission is missing, 2 means no
        // cached fix, and 0 comes with a location object.
        BaseActivity activity = (BaseActivity) getContext();
        JSONObject  object = new JSONObject();
        String json = "";
        if (activity == null) {
            try {
                object.put("result", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json = object.toString();
        } else {
            // Only RESULT_NO_PERMISSION stops here; any other code falls through to the cached
            // location.
            int permissionCode = PermissionUtils.requestPermission(activity, PermissionUtils.ACCESS_FINE_LOCATION);
            if (permissionCode == PermissionUtils.RESULT_NO_PERMISSION) {
                try {
                    object.put("result", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                json = object.toString();
            } else {
                // Reads the last fix cached by QQSportLocationManager without requesting a new
                // one, so the answer can be stale or absent.
                TencentLocation tencentLocation = QQSportLocationManager.lastLocation;
                if (tencentLocation != null) {
                    try {
                        String citycode = tencentLocation.getCityCode();
                        String province = tencentLocation.getProvince();
                        String city = tencentLocation.getCity();
                        String district = tencentLocation.getDistrict();
                        String street = tencentLocation.getStreet();
                        String detail = tencentLocation.getAddress();

                        // Nulls become "" because org.json drops a key whose put value is null;
                        // this way the page always sees all six address fields.
                        if (citycode == null)
                            citycode = "";

                        if (province == null)
                            province = "";

                        if (city == null)
                            city = "";

                        if (district == null)
                            district = "";

                        if (street == null)
                            street = "";

                        if (detail == null)
                            detail = "";

                        JSONObject location = new JSONObject();
                        location.put("latitude", tencentLocation.getLatitude());
                        location.put("longitude", tencentLocation.getLongitude());
                        location.put("citycode", citycode);
                        location.put("province", province);
                        location.put("city", city);
                        location.put("district", district);
                        location.put("street", street);
                        location.put("detail", detail);

                        object.put("result", 0);
                        object.put("location", location);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json = object.toString();
                } else {
                    try {
                        object.put("result", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json = object.toString();
                }
            }
        }

        return json;
    }

    public boolean startAccelerometer() {
        // An existing listener is stopped and restarted rather than replaced, so it keeps
        // reporting to the callback id captured when it was created. stopAccelerometer removes it,
        // so the next start captures the new id.
        SensorEventListener sensorEventListener = mCallbackMap.get(Sensor.TYPE_ACCELEROMETER);
        final String callbackId = getCurrentCallbackId();
        if(sensorEventListener == null){
            sensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent sensorEvent) {
                    // Events with fewer than three values are dropped. The payload is {ret:0, x,
                    // y, z}.
                    if (sensorEvent != null && sensorEvent.values != null && sensorEvent.values.length >= 3) {
                        final String json = JSONUtil.ArrToJSONStr("ret", 0, "x", sensorEvent.values[0], "y",
                                sensorEvent.values[1], "z", sensorEvent.values[2]);
                        final WeakReference<CustomWebView> weakReference = getWebview();
                        // The web view is held weakly; once it is gone, readings are only logged.
                        if(weakReference != null && weakReference.get() != null) {
                            callback(weakReference.get(), callbackId, json);
                        }
                        else{
                            SLog.d(TAG, "onSensorChanged no webview");
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {

                }
            };
            mCallbackMap.put(Sensor.TYPE_ACCELEROMETER, sensorEventListener);
        } else {
            // Stopping before startSensor keeps the same listener from being registered twice.
            SportSensorManager.getInstance(getContext()).stop(sensorEventListener);
        }

        return SportSensorManager.getInstance(getContext()).startSensor(Sensor.TYPE_ACCELEROMETER, sensorEventListener, 20, 100);
    }

    public boolean startCompass() {
        // Same flow as startAccelerometer, but under map key 2, which stopCompass also uses. The
        // payload is {ret:0, direction: values[0]}.
        SensorEventListener sensorEventListener = mCallbackMap.get(2);
        final String callbackId = getCurrentCallbackId();
        if(sensorEventListener == null){
            sensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent sensorEvent) {
                    if (sensorEvent != null && sensorEvent.values != null && sensorEvent.values.length >= 1) {
                        final String json = JSONUtil.ArrToJSONStr("ret", 0, "direction", sensorEvent.values[0]);
                        final WeakReference<CustomWebView> weakReference = getWebview();
                        if (weakReference != null && weakReference.get() != null) {
                            callback(weakReference.get(), callbackId, json);
                        } else {
                            SLog.d(TAG, "onSensorChanged no webview");
                        }
                    }
                }
                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {

                }
            };
            mCallbackMap.put(2, sensorEventListener);
        } else {
            SportSensorManager.getInstance(getContext()).stop(sensorEventListener);
        }
        return SportSensorManager.getInstance(getContext()).startSensor(2, sensorEventListener, 20, 100);
    }

    public boolean startListen(){
       //开始录分贝
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // Audio is discarded in /dev/null; only the amplitude is read.
            mRecorder.setOutputFile("/dev/null");
            mRecorder.setMaxDuration(MAX_RECORD_TIME);
            mRecorder.prepare();
            mRecorder.start();
            //update mic status
            updateMicStatus(getCurrentCallbackId());
        } catch (Throwable t) {
            SLog.e(TAG,t, "[startListen] exception");
            t.printStackTrace();
            // On failure, the page gets volume -1, the recorder is released and no polling starts.
            String jsonStr = JSONUtil.ArrToJSONStr("ret",true,"volume",-1);
            callback((CustomWebView) getWebview().get(), getCurrentCallbackId(), jsonStr);
            mRecorder.release();
            mRecorder = null;
        }

        // Always returns false, whether or not recording started; the results reach the page
        // through callbacks.
        return false;
    }



    private void updateMicStatus(String callbackID) {
        if (mRecorder != null) {
            // getMaxAmplitude returns the peak since the previous call, so each reading covers
            // roughly the last polling interval.
            double ratio = (double)mRecorder.getMaxAmplitude();
            // dB is 20·log10(amplitude). For example, 1000 gives 60 and 32767 gives 90. An
            // amplitude of 0 maps to 0 instead of the negative infinity that log10 would return.
            int db = ratio > 0 ? (int)(20 * Math.log10(ratio)) : 0;// 分贝


            // An empty id ends the loop: no callback is sent and nothing is rescheduled.
            if(!TextUtils.isEmpty(callbackID)) {
                String jsonStr = JSONUtil.ArrToJSONStr("ret", true, "volume", db);
                callback((CustomWebView) getWebview().get(), callbackID, jsonStr);
                Message msg = new Message();
                msg.what = LISTEN;
                msg.obj = callbackID;

                // Without a handler, the reading is sent once and polling stops.
                if(mHandler != null)
                    mHandler.sendMessageDelayed(msg,RECORD_VOLUMN_RATE);
            }
        }
    }


    public void stopAccelerometer() {
        stop(Sensor.TYPE_ACCELEROMETER);
    }

    public void stopCompass() {
        stop(2);
    }

    /**
     * Removing the entry means the next start creates a fresh listener bound to that call's
     * callback id. Stopping a type that is not tracked only logs.
     */
    private void stop(int type) {
        if(mCallbackMap != null) {
            SensorEventListener sensorEventListener = mCallbackMap.get(type);
            if(sensorEventListener == null){
                SLog.d(TAG, "find null listener when stop");
            }else {
                SportSensorManager.getInstance(getContext()).stop(sensorEventListener);
                mCallbackMap.remove(type);
            }
        }
        else{
            SLog.e(TAG, "find listener list null when stop");
        }
    }

    public void stopListen(){
        // Setting mRecorder to null also makes any LISTEN message still being handled do nothing,
        // because updateMicStatus checks it.
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(LISTEN);
        }
    }

    public void vibrate(){
        final String status = mParaList.get("time");
        final Context context = getContext();
        try{
            // time is in milliseconds. A missing or non-numeric value throws
            // NumberFormatException, which is caught below and logged.
            final  int msecond = Integer.parseInt(mParaList.get("time"));
            if(context != null && msecond >= 0) {
                Vibrator  vibrator =(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE );
                // The pattern {0, msecond} means no delay, then vibration for msecond; repeat
                // index -1 plays it once.
                final long[] pattern = {
                        0, msecond
                };
                vibrator.vibrate(pattern, -1);

            }
            else{
                SLog.e(TAG, " vibrate failed context is null or msecond is " + status);
            }
        }
        catch (Throwable t){
            SLog.e(TAG, t, "vibrate failed for " + status);
        }
    }

    @Override
    public String getNameSpace() {
        return NAME_SPACE;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initHandler();
    }

    @Override
    protected void onDestroy(CustomWebView webview) {
        stopListen();
        if(mCallbackMap != null) {
            Set<Integer> sensorSet = mCallbackMap.keySet();
            // Each tracked listener is stopped, but the map entries are left in place.
            for(int sensor : sensorSet) {
                SportSensorManager.getInstance(getContext()).stop(mCallbackMap.get(sensor));
            }
        }
        super.onDestroy(webview);
    }


}
