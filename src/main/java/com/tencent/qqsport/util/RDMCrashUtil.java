/*
 * Sets up the crash-reporting SDK for the application: a named thread pool, a listener that logs
 * each crash stage and exits the app when handling ends, ANR monitoring, and native crash capture
 * into a private directory. reportRightnow asks the SDK to upload stored crash data immediately.
 */
package com.tencent.qqsport.util;

import android.app.Application;
import android.content.Context;

import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.utils.AppUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.wns.client.WnsClientLog;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class RDMCrashUtil {
    private static final String TAG = "RDMCrashUtil";

    public static void init(Context context) {
        // Only an Application context is accepted; any other context, or null, returns without
        // initializing anything.
        if (context == null || (context instanceof Application) == false) return;
        SLog.d(TAG, "[init] init rdm crash util");
        // 3  代表核心大小
        ScheduledThreadPoolExecutor threadPool = new ScheduledThreadPoolExecutor(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "RDM-Service");
            }
        });
        CrashReport.setThreadPoolService(threadPool);
        CrashReport.initCrashReport(context, new CrashHandleListener() {

            @Override
            public byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime) {
                SLog.e(TAG, "getCrashExtraData isNativeCrashed=" + isNativeCrashed + ",crashType=" + crashType + ",crashAddress=" + crashAddress + ",crashStack=" + crashStack + ",nativeSiCode=" + nativeSiCode + ",crashTime=" + crashTime);
                // No extra binary data is attached to a report; an empty array is returned rather
                // than null.
                return new byte[0];
            }

            @Override
            public String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime) {
                SLog.e(TAG, "getCrashExtraMessage isNativeCrashed=" + isNativeCrashed + ",crashType=" + crashType + ",crashAddress=" + crashAddress + ",crashStack=" + crashStack + ",nativeSiCode=" + nativeSiCode + ",crashTime=" + crashTime);
                return null;
            }

            @Override
            public void onCrashHandleStart(boolean isNativeCrashed) {
                SLog.e(TAG, "onCrashHandleStart isNativeCrashed=" + isNativeCrashed);
            }

            @Override
            public boolean onCrashHandleEnd(boolean isNativeCrashed) {
                SLog.e(TAG, "onCrashHandleEnd isNativeCrashed=" + isNativeCrashed);

                // The whole application is shut down once the SDK finishes handling a crash.
                QQSportApplication.getInstance().exit();

                return false;
            }

            @Override
            public boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashAddress, String stack, int nativeSiCode, long crashTime, String userId, String deviceId, String crashUuid, String processName) {
                SLog.e(TAG, "RQD crash stack=", stack);
                SLog.e(TAG, "RQD crash crashType=", crashType);
                SLog.e(TAG, "RQD crash crashAddress=", crashAddress);
                // Flushes buffered client logs to file while the crash is being saved, so log
                // lines written up to the crash are kept.
                WnsClientLog.ensureLogsToFile();
                return true;
            }
        }, null, true, null);

        ANRReport.startANRMonitor(context);

        // Native crash files go to the app-private directory "native_log", which getDir creates if
        // it is absent.
        CrashReport.initNativeCrashReport(context, context.getDir("native_log", Context.MODE_PRIVATE).getAbsolutePath(), true);
        // SDK logging is on only for debug builds.
        CrashReport.setLogAble(AppUtil.isDebugVersion(context), false);
    }

    public static void reportRightnow() {
        CrashReport.doUploadExceptionDatas();
    }
}
