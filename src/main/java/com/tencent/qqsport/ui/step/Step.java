/*
 * Observable data-binding model for one day's step-count screen. Each setter stores a value and
 * calls notifyPropertyChanged with the matching BR id, so bound views re-read the @Bindable
 * getters. setTotalStep is the main entry point: it stamps the update time and derives distance,
 * energy and step rate from the step count, then notifies totalStep. The step rate is recomputed
 * from StepDataHelper's per-record data only when mTimeStamp, set beforehand through setTime,
 * equals the start of the current day in seconds.
 */
package com.tencent.qqsport.ui.step;

import android.databinding.Bindable;
import android.databinding.BaseObservable;
import android.util.ArrayMap;

import com.tencent.qqsport.BR;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.data.StepDetailData;
import com.tencent.qqsport.step.StepDataHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Step extends BaseObservable {
    private static final String TAG = "Step";

    // 记步信息
    public int mTotalStep;                 // 总步数
    public float mTotalDistance;           // 总路程
    public int mEnergy;                    // 能量

    /**
     * Minutes; getTotalTimeStr and getTotalStrongTimeStr split this value into hours and minutes.
     */
    public int mTotalSportTime;            // 总运动时长,单位分钟
    public int mTotalStrongTime;           // 总强度运动时长,单位分钟
    /**
     * Seconds at day start; setStepRate compares this with TimeUtil's current day start to decide
     * whether to recompute today's rate.
     */
    public int mTimeStamp;                  // 当天时间戳
    public int mTimeUnit;

    public int mFriendRank;                 // 好友排名
    public int mLocalRank;                  // 本地排名
    public int mGoal;                       // 目标步数
    public ArrayMap<Integer, Integer> mStepCountDays;      //分天的数据
    public ArrayMap<Integer, Integer> mStepCountToday;     //今天的分时数据

    /**
     * Private, so it only changes through setStepRate, which clamps and rounds it.
     */
    private float mStepRate;                 // 当天步频,单位 步/分钟

    public String mUpdateTime;              // 更新时间
    public String mUpdateTimeStamp;

    /**
     * Notifies no property; call it before setTotalStep so that setStepRate sees the right day.
     */
    public void setTime(int timeStamp) {
        mTimeStamp = timeStamp;
    }

    /**
     * When mTimeStamp is today, the argument is replaced. Each detail record with more than 100
     * steps adds 10 to totalTime and its steps to totalSteps, and the rate is their integer
     * quotient. For example, records of 300, 50 and 500 give totalTime 20, totalSteps 800 and a
     * rate of 40. A null or empty list gives 0, and an exception inside the loop leaves the passed
     * value. For other days the passed value is used as is.
     */
    public void setStepRate(float stepRate) {
        if (mTimeStamp == TimeUtil.getCurrentTimeStampAtDayBeginInSec()) {
            List<StepDetailData> allList = StepDataHelper.getInstance().getTodayAllData();
            if (allList != null && allList.size() > 0) {
                try {
                    Iterator iterator = allList.iterator();
                    int totalTime = 0;
                    int totalSteps = 0;
                    while (iterator.hasNext()) {
                        StepDetailData stepDetailData = (StepDetailData) iterator.next();
                        if (stepDetailData.mSteps > 100) {
                            totalTime += 10;
                            totalSteps += stepDetailData.mSteps;
                        }
                    }
                    // Avoids division by zero when no record exceeds 100 steps; totalSteps is then
                    // 0, so the rate comes out as 0.
                    if (totalTime == 0) {
                        totalTime = 1;
                    }
                    stepRate = totalSteps / totalTime;
                } catch (Throwable e) {
                    SLog.e(TAG, e, "set rate err");
                }
            } else {
                stepRate = 0;
            }
        }

        // Rates above 500 are treated as invalid and stored as 0. All other rates are rounded
        // half-up to two decimals, so 40.456 becomes 40.46.
        try {
            if (stepRate > 500)
                stepRate = 0;
            mStepRate = new BigDecimal(stepRate).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Throwable t) {
            SLog.e(TAG, t, "[setStepRate] failed");
        }
        notifyPropertyChanged(BR.stepRate);
    }

    @Bindable
    public int getStepRate() {
        // Truncates the stored float toward zero, so 40.46 is shown as 40.
        int result = 0;
        if (mStepRate > 500) {
            result = 0;
        } else {
            result = (int) mStepRate;
        }
        return result;
    }

    @Bindable
    public String getUpdateTime() {
        return mUpdateTime;
    }

    /**
     * Example: 125 minutes gives "2时5分"; the same split is used for strong time below.
     */
    @Bindable
    public String getTotalTimeStr() {
        return (mTotalSportTime / 60) + "时" + (mTotalSportTime % 60) + "分";
    }

    @Bindable
    public String getTotalStrongTimeStr() {
        return (mTotalStrongTime / 60) + "时" + (mTotalStrongTime % 60) + "分";
    }

    @Bindable
    public int getEnergy() {
        return mEnergy;
    }

    @Bindable
    public int getGoal() {
        return mGoal;
    }

    @Bindable
    public int getTotalStep() {
        SLog.d(TAG, "" + mTotalStep);
        return mTotalStep;
    }

    @Bindable
    public float getTotalDistance() {
        return mTotalDistance;
    }

    @Bindable
    public int getFriendRank() {
        return mFriendRank;
    }

    @Bindable
    public int getLocalRank() {
        return mLocalRank;
    }

    @Bindable
    public int getTotalSportTime() {
        return mTotalSportTime;
    }

    @Bindable
    public int getTotalStrongTime() {
        return mTotalStrongTime;
    }

    //记步 今天的分时数据
    @Bindable
    public ArrayMap<Integer, Integer> getStepCountToday() {
        return mStepCountToday;
    }

    //记步 分天的数据
    @Bindable
    public ArrayMap<Integer, Integer> getStepCountDays() {
        return mStepCountDays;
    }

    public void setUpdateTime() {
        // Formats month/day and 24-hour time with the default locale and time zone of
        // SimpleDateFormat.
        mUpdateTime = "更新于 " + new SimpleDateFormat("MM/dd HH:mm").format(new Date());
        notifyPropertyChanged(BR.updateTime);
    }

    public void setEnergy(int energy) {
        mEnergy = energy;
        notifyPropertyChanged(BR.energy);
    }

    /**
     * Derived values are set and notified before totalStep. For example, 10000 steps gives
     * distance 10000*0.65/1000 = 6.5 and energy (int)(10000*0.06) = 600. Passing 0 as the rate
     * makes it 0, except when mTimeStamp is today, in which case setStepRate recomputes it.
     */
    public void setTotalStep(int step) {
        mTotalStep = step;
        setUpdateTime();
        setTotalDistance((float) ((step * 0.65) / 1000));
        setEnergy((int) (step * 0.06));
        setStepRate(0);
        notifyPropertyChanged(BR.totalStep);
    }

    public void setTotalDistance(float distance) {
        // Rounded half-up to two decimals, so 1.2345 becomes 1.23.
        mTotalDistance = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        notifyPropertyChanged(BR.totalDistance);
    }

    public void setFriendRank(int rank) {
        mFriendRank = rank;
        notifyPropertyChanged(BR.friendRank);
    }

    public void setLocalRank(int rank) {
        mLocalRank = rank;
        notifyPropertyChanged(BR.localRank);
    }

    /**
     * Also notifies totalTimeStr, because that string is derived from the same field.
     */
    public void setTotalSportTime(int totalTime) {
        mTotalSportTime = totalTime;
        notifyPropertyChanged(BR.totalSportTime);
        notifyPropertyChanged(BR.totalTimeStr);
    }

    public void setTotalStrongTime(int totalTime) {
        mTotalStrongTime = totalTime;
        notifyPropertyChanged(BR.totalStrongTime);
        notifyPropertyChanged(BR.totalStrongTimeStr);
    }

    public void setGoal(int goal) {
        mGoal = goal;
        notifyPropertyChanged(BR.goal);
    }

    /**
     * Only tells bound views to re-read getStepCountToday; the map itself is not changed here, and
     * neither is the map in updateDaysCount.
     */
    public void updateTodayCount(int timeStamp, int step) {
        notifyPropertyChanged(BR.stepCountToday);
    }

    public void updateDaysCount(int timeStamp, int step) {
        notifyPropertyChanged(BR.stepCountDays);
    }

    public String toString() {
        String ret = "mTotalStep:" + mTotalStep + ",mTotalDistance:" + mTotalDistance + ",mTimeStamp:" + mTimeStamp + ",mStepRate:" + mStepRate + ",mEnergy:" + mEnergy;
        return ret;
    }
}
