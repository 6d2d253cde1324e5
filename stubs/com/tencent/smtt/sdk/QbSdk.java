// Stand-in for the X5 SDK's QbSdk: no X5 core is installed, so pages run on the system web view.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Core);
    }

    /** Version of the installed X5 core: 0, none. */
    public static int getTbsVersion(Context context) {
        return 0;
    }

    /** Nothing to load: reports the init finished, on the system core (false). */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
