/*
 * Measures the time between paired start and end calls and logs it through SLog. The no-argument
 * pair uses one shared static timestamp, and the keyed pair keeps a start time per key in a static
 * map. Each successful end restarts its timer, so repeated end calls log consecutive intervals.
 */
package com.tencent.qqsport.component.utils;

import java.util.HashMap;

/**
 * 计时工具
 *
 */

public class TimerUtil {

    private static final String TAG = "TimerUtil";

    private static long sTimeStamp;
    private static HashMap<String, Long> sTimemap = new HashMap<String, Long>();

    public static void start() {
        sTimeStamp = TimeUtil.getCurrentTimeStampInMi();
    }

    public static void end() {
        SLog.d(TAG, "[Timer] cost " + (TimeUtil.getCurrentTimeStampInMi() - sTimeStamp) + " ms");
        start();
    }

    public static void start(String key) {
        sTimemap.put(key, TimeUtil.getCurrentTimeStampInMi());
    }

    public static void end(String key) {
        Long startTime = sTimemap.get(key);
        // A key that was never started yields null, and a stored start of zero or less is also
        // treated as not started.
        if (startTime == null || startTime <= 0) {
            SLog.d(TAG, "[Timer] please invoke start first");
        } else {
            SLog.d(TAG, "[Timer] " + key + " cost " + (TimeUtil.getCurrentTimeStampInMi() - startTime) +
                    " ms");
            start(key);//如果end被重复调用，那么用调用最后一次start开始计算(不影响计算的正确性)
        }
    }
}
