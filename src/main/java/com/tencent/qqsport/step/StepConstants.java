/*
 * Shared step-tracking keys and limits; STEP_REPORT_TIMESTAMP has the same value as the key
 * StepManager uses to read and write the last report time in its preferences.
 */
package com.tencent.qqsport.step;

public class StepConstants {
    public static final int DAILY_MAX_STEP = 10000000;
    public static final int DAILY_UPDATE_MAX = 10;
    public static final int REPORT_MAX_DAYS = 10;
    public static final String STEP_KEY = "step";
    public static final String STEP_REPORT_TIMESTAMP = "step.report.stamp";
    public static final String STEP_START_TIMESTAMP_KEY = "step.start.timestamp";
    public static final String STEP_UPDATE_TIMES_KEY = "step.update.times";
    public static final int TIME_UNIT = 600;
    public static final int WHOLE_DATA_DAYS = 90;
}
