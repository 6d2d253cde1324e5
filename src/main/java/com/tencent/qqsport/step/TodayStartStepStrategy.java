/*
 * Estimates today's step count for a StepCountData from yesterday's record, which setContext
 * accepts only as a single-element StepCountData array. If the device booted after today's
 * midnight, the raw counter reading is taken as today's count; otherwise the raw steps since
 * yesterday's update are scaled by how far the time since 05:00 covers the interval since that
 * update. getResult writes mCount into the given object and returns it in a one-element array, or
 * returns null when the input, its type or yesterday's record does not qualify.
 */
package com.tencent.qqsport.step;

import com.tencent.qqsport.component.db.Entity;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.data.StepCountData;
import com.tencent.qqsport.data.StepDetailData;

public class TodayStartStepStrategy implements Strategy<Entity> {
    private static final int RECOVER_LINE = 5;
    private static final String TAG = "TodayStartStepStrategy";
    private static final int TIME_RECOVER_IN_SEC = 900;
    private StepCountData mYesterdayStepData;

    public void setContext(Entity[] context) {
        if (context != null && context.length == 1 && (context[0] instanceof StepCountData)) {
            this.mYesterdayStepData = (StepCountData) context[0];
        }
    }

    public Entity[] getResult(Entity param) {
        StepCountData[] datas = null;
        if (param != null && !(param instanceof StepDetailData) && this.mYesterdayStepData != null) {
            StepCountData data = (StepCountData) param;
            int inter = (int) (data.mUpdateTime - this.mYesterdayStepData.mUpdateTime);
            int minuteInter = inter / 60;
            int hourInter = inter / 3600;
            int stepInter = data.mRawStep - this.mYesterdayStepData.mRawStep;
            long bootTS = TimeUtil.getRebootTimeStamp();
            // The boot time is compared in seconds after dividing by 1000; the step counter
            // restarts at boot, so the raw reading then holds only today's steps.
            if (bootTS / 1000 > TimeUtil.getCurrentTimeStampAtDayBeginInSec()) {
                data.mCount = data.mRawStep;
                SLog.d(TAG,"[getResult] reboot at " + bootTS + " and recovery " + data.mRawStep);
            } else if (TimeUtil.getCurrentTimeStampInSec() < TimeUtil.getCurrentTimeStampAtDayBeginInSec() + 18000) {
                // no recovery before 5 am
                return null;
            } else {
                // Example: 6000 raw steps over a 54000-second gap, evaluated at 10:00 (36000 s
                // after midnight), give 6000 × (36000 − 18000) / (54000 − 18000) = 3000.
                data.mCount = (int) (((long) stepInter) * ((TimeUtil.getCurrentTimeStampInSec() - TimeUtil.getCurrentTimeStampAtDayBeginInSec()) - 18000) / ((long) (inter - 18000)));
                SLog.d(TAG, "[getResult]  recovery within hour " + data.mCount);
            }
            datas = new StepCountData[]{data};
        }
        return datas;
    }
}
