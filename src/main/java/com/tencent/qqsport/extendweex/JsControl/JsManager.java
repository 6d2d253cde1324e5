package com.tencent.qqsport.extendweex.JsControl;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * The Weex pages' files on the SD card: screenshots (ScreenModule) and a downloaded bundle.
 */
public class JsManager {
    public static final String BUNDLE_FILE_NAME = "index.js";
    /** Ends with a separator: callers append file names to it. */
    public static String sdFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/weex/";

    private static final JsManager sInstance = new JsManager();

    public static JsManager getInstance() {
        return sInstance;
    }

    /**
     * The downloaded bundle, or null when there is none (the page then reports its files broken).
     */
    public Uri getJSBundleURI() {
        File bundle = new File(sdFilePath + BUNDLE_FILE_NAME);
        return bundle.isFile() ? Uri.fromFile(bundle) : null;
    }
}
