package com.tencent.qqsport;

import android.Manifest;
import android.os.Environment;

/**
 * App-wide constants: version, channel, payment ids, storage folders and the permissions the app
 * needs to run.
 */
public final class AppConstants {
    public static final String VERSION_NAME = "1.0.0";
    public static final int VERSION_CODE = 1;
    public static final String INSTALL_CHANNEL = "10000";

    public static final String APP_QQ_PAY_ID = "YOUR_QQ_PAY_APP_ID";
    public static final String APP_QQ_PAY_KEY = "YOUR_QQ_PAY_APP_KEY";

    private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/walktogether/";
    /** Saved pictures. */
    public static final String SDCARD_IMG_SAVE = SDCARD_ROOT + "image/";
    /** Cached Weex page config. */
    public static final String SDCARD_WEEK_ASSET = SDCARD_ROOT + "weex/";

    public static final String[] NECESSARY_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private AppConstants() {
    }
}
