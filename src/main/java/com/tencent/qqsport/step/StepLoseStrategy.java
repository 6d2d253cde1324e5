/*
 * Strategy over Integer whose getResult works out the seconds since mLastUpdateTS and always
 * returns an empty array, while setContext ignores its argument.
 */
package com.tencent.qqsport.step;

import com.tencent.qqsport.component.utils.TimeUtil;

public class StepLoseStrategy implements Strategy<Integer> {
    private static final String TAG = "";
    public int mLastCount;
    public int mLastRawStep;
    public int mLastUpdateTS;

    public void setContext(Integer[] context) {
    }

    public Integer[] getResult(Integer rawStep) {
        long servTimestamp = TimeUtil.getCurrentTimeStampInSec();
        int servTime = (int) (servTimestamp - ((long) this.mLastUpdateTS));
        rawStep.intValue();
        if (servTime > 300) {
        }
        return new Integer[0];
    }
}
