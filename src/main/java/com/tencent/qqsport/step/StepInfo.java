/*
 * Carries one day's step total for upload, plus a map of per-slot counts keyed by an HHMM integer,
 * the goal flag and location strings that start empty. StepManager fills detailList through
 * addDetail, where a repeated key overwrites the earlier count.
 */
package com.tencent.qqsport.step;

import java.util.HashMap;

public class StepInfo {
    public String adCode;
    public HashMap<Integer, Integer> detailList = new HashMap<>();
    public String mLat = "";
    public String mLon = "";
    public boolean mReachGoal;
    public int mSteps;
    public int mTimeStamp;

    public StepInfo(int stamp, int count) {
        this.mTimeStamp = stamp;
        this.mSteps = count;
    }

    public StepInfo(int step) {
        this.mSteps = step;
    }

    public StepInfo(int stamp, int count, boolean reachGoal) {
        this.mTimeStamp = stamp;
        this.mSteps = count;
        this.mReachGoal = reachGoal;
    }

    public void addDetail(int stamp, int step) {
        this.detailList.put(Integer.valueOf(stamp), Integer.valueOf(step));
    }

    public String toString() {
        return "StepInfo mSteps:" + this.mSteps + ",mTimeStamp:" + this.mTimeStamp;
    }
}
