/*
 * Formats Unix timestamps given in seconds as date strings in three patterns, multiplying by 1000
 * because SimpleDateFormat works in milliseconds; output uses the device's default time zone.
 */
package com.tencent.qqsport.util;

import java.text.SimpleDateFormat;

public class PathToolUtil {
    public static String getMonthDay(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
        return simpleDateFormat.format(time * 1000);
    }

    public static String getYearMonthDay(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(time * 1000);
    }

    public static String getWalletYearMonthDayHourMinute(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(time * 1000);
    }
}
