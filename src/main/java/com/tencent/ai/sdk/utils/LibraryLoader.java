/*
 * Loads a native library by name. It first tries an optional extra directory set on SpeechManager,
 * then the app's standard library path through System.loadLibrary. It returns 0 on success and
 * ISS_ERROR_INVALID_CALL on any failure, logging link errors instead of throwing them.
 */
package com.tencent.ai.sdk.utils;

import android.text.TextUtils;

import com.tencent.ai.sdk.control.SpeechManager;

import java.io.File;

public class LibraryLoader {
    public static int loadLibrary(String libname) {
        try {
            int ret = loadExtraLibrary(libname);
            if (ret == 0) {
                return ret;
            }
            // A null or empty name skips System.loadLibrary and returns ISS_ERROR_INVALID_CALL,
            // although the extra-directory attempt has already run with that name.
            if (!TextUtils.isEmpty(libname)) {
                System.loadLibrary(libname);
                return 0;
            }
        } catch (UnsatisfiedLinkError e) {
            SdkLogger.errorWithThrowable("LibraryUtils", "LibraryUtils load error=" + e.getMessage(), e);
        } catch (Exception e2) {
            SdkLogger.errorWithThrowable("LibraryUtils", "LibraryUtils load error=" + e2.getMessage(), e2);
        }
        return ISSErrors.ISS_ERROR_INVALID_CALL;
    }

    /**
     * The path is built as extraLib + "/lib" + name + ".so", so "/x" and "foo" give
     * "/x/libfoo.so". An UnsatisfiedLinkError from System.load is caught here.
     */
    private static int loadExtraLibrary(String libname) {
        try {
            if (!TextUtils.isEmpty(SpeechManager.getInstance().getExtraLib())) {
                String path = SpeechManager.getInstance().getExtraLib() + "/" + "lib" + libname + ".so";
                if (new File(path).exists()) {
                    System.load(path);
                    return 0;
                }
            }
        } catch (UnsatisfiedLinkError e) {
            SdkLogger.errorWithThrowable("LibraryUtils", "LibraryUtils load error=" + e.getMessage(), e);
        } catch (Exception e) {
        }
        return ISSErrors.ISS_ERROR_INVALID_CALL;
    }
}
