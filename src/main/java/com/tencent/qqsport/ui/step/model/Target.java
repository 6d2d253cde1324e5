/*
 * Step-goal state for data binding, plus static helpers over SharedPreferences. Per-user totals
 * and the count of goal-reached days live in the preferences file named TARGET_KEY followed by the
 * login uid. Daily goals live in the TARGET_KEY file and friend ranks in the FRIEND_RANK file,
 * both keyed by a day-start timestamp in seconds written as a decimal string. The constructor
 * loads today's goal and the reached-days count, and setCurrentStep then drives isReachTarget.
 * setStepTarget writes under tomorrow's key while getTargetSteps reads today's, so a goal set
 * through setTarget is read on the next day.
 */
package com.tencent.qqsport.ui.step.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.tencent.qqsport.BR;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.login.LoginManager;

public class Target extends BaseObservable {
    private static final String TAG = "Target";
    private static final String FRIEND_RANK="friend.rank";
    private static final String TOAL_STEPS_ALL="toal.steps.all";
    private static final String TOAL_DISTANCE_ALL="toal.distance.all";
    private static final String TARGET="target";
    private static final String TARGET_KEY = "target.key";
    private static final String TARGET_REACH_DAYS_KEY = "target.reach.key";
    private static final String TOAL_KEY="toal.steps";
    private static final int DEFAULT_GOAL=0;
    private int mCurrentStep;
    private int mCurrentTarget;
    private boolean mIsReachTarget;
    /**
     * Static, so the value is shared by every Target instance, but setFullfillDays notifies only
     * the observers of the instance it is called on.
     */
    private static int mFullfilldays;

    /**
     * Reads today's goal and passes it to setTarget, which also writes it under tomorrow's key, so
     * today's goal carries forward. Without an application instance the fields stay 0.
     */
    public Target() {
        QQSportApplication application=QQSportApplication.getInstance();
        if (application != null) {
            setTarget(getTargetSteps(application));
            mFullfilldays=getFufill();
        }
    }
    @Bindable
    public int getFullfillDays(){
        return mFullfilldays;
    }

    public void setFullfillDays(int fullfillDays){
        mFullfilldays=fullfillDays;
        notifyPropertyChanged(BR.fullfillDays);
    }

    public static int getAllSteps() {
        SharedPreferences sp = QQSportApplication.getInstance().getSharedPreferences(TARGET_KEY + LoginManager.INSTANCE.getUid(), Context.MODE_PRIVATE);
        return sp.getInt(TOAL_STEPS_ALL, 0);
    }

    /**
     * commit writes synchronously on the calling thread, here and in the other setters.
     */
    public static void setAllSteps(int step) {
        SharedPreferences sp = QQSportApplication.getInstance().getSharedPreferences(TARGET_KEY + LoginManager.INSTANCE.getUid(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(TOAL_STEPS_ALL, step);
        editor.commit();
    }

    public static int getAllDistance() {
        SharedPreferences sp = QQSportApplication.getInstance().getSharedPreferences(TARGET_KEY + LoginManager.INSTANCE.getUid(), Context.MODE_PRIVATE);
        return sp.getInt(TOAL_DISTANCE_ALL, 0);
    }

    public static void setAllDistance(int distance) {
        SharedPreferences sp = QQSportApplication.getInstance().getSharedPreferences(TARGET_KEY + LoginManager.INSTANCE.getUid(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(TOAL_DISTANCE_ALL, distance);
        editor.commit();
    }

    /**
     * Reads the goal-reached days count stored by setTargetDays; returns 0 if it was never set.
     */
    public static int getFufill() {
        SharedPreferences sp = QQSportApplication.getInstance().getSharedPreferences(TARGET_KEY + LoginManager.INSTANCE.getUid()     , Context.MODE_PRIVATE);
        return sp.getInt(TARGET_REACH_DAYS_KEY, 0);
    }
    public static void setTargetDays(int reachDays) {
        SharedPreferences sp = QQSportApplication.getInstance().getSharedPreferences(TARGET_KEY + LoginManager.INSTANCE.getUid()     , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(TARGET_REACH_DAYS_KEY, reachDays);
        editor.commit();
    }

    /**
     * Also persists the goal as tomorrow's goal through setStepTarget.
     */
    public void setTarget(int target) {
        mCurrentTarget = target;
        setStepTarget(target,QQSportApplication.getInstance());
        notifyPropertyChanged(BR.target);
    }

    /**
     * The key is today's day-start seconds plus ".month.target", so the value read changes each
     * day; returns 0 if that day has none.
     */
    public static int getMonthTarget() {
        SharedPreferences sp = QQSportApplication.getInstance().getSharedPreferences(TARGET_KEY, Context.MODE_PRIVATE);
        return sp.getInt(TimeUtil.getCurrentTimeStampAtDayBeginInSec()+".month.target",0);
    }

    public static void setMonthTarget(int target) {
        SharedPreferences sp = QQSportApplication.getInstance().getSharedPreferences(TARGET_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(TimeUtil.getCurrentTimeStampAtDayBeginInSec() + ".month.target", target);
        editor.commit();
    }
    /**
     * Writes under today's key, the same key getTargetSteps reads, so the goal takes effect on the
     * same day.
     */
    public static void setTodayTarget(int target) {
        SharedPreferences sp = QQSportApplication.getInstance().getSharedPreferences(TARGET_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(TimeUtil.getCurrentTimeStampAtDayBeginInSec() + "", target);
        editor.commit();
    }

    @Bindable
    public int getTarget() {
        return mCurrentTarget;
    }

    /**
     * Notifies reachTarget because isReachTarget depends on this step count, and notifies
     * fullfillDays so bound views re-read the static count.
     */
    public void setCurrentStep(int currentStep) {
        mCurrentStep = currentStep;
        notifyPropertyChanged(BR.reachTarget);
        notifyPropertyChanged(BR.fullfillDays);
    }

    @Bindable
    public boolean isReachTarget() {
        // A goal of 0 (DEFAULT_GOAL) never counts as reached. Example: a goal of 8000 with 8000
        // steps returns true, and with 7999 steps returns false.
        if (mCurrentTarget != DEFAULT_GOAL && mCurrentTarget <= mCurrentStep) {
            return true;
        }
        return false;
    }

    /**
     * A null context is logged and nothing is written.
     */
    public static void setStepTarget(int target, Context context) {
        if (context == null) {
            SLog.e(TAG, "[setStepTarget] context is null");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(TARGET_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(TimeUtil.getTomorrowTimeStampAtDayBeginInSec()+"", target);
        editor.commit();
    }
    /**
     * Returns 0 when the context is null or no goal is stored for today.
     */
    public static int getTargetSteps(Context context) {
        if (context == null) {
            SLog.e(TAG, "[setStepTarget] context is null");
            return 0;
        }
        SharedPreferences sp = context.getSharedPreferences(TARGET_KEY, Context.MODE_PRIVATE);
        return sp.getInt(TimeUtil.getCurrentTimeStampAtDayBeginInSec()+"", 0);
    }

    /**
     * Stored per day in the FRIEND_RANK file, which, unlike the totals, is not keyed by uid.
     */
    public static void setFriendRank(int rank) {
        SharedPreferences sp = QQSportApplication.getInstance().getSharedPreferences(FRIEND_RANK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(TimeUtil.getCurrentTimeStampAtDayBeginInSec() + "", rank);
        editor.commit();
    }

    public static int getFriendRank(Context context) {
        if (context == null) {
            SLog.e(TAG, "[setStepTarget] context is null");
            return 0;
        }
        SharedPreferences sp = context.getSharedPreferences(FRIEND_RANK, Context.MODE_PRIVATE);
        return sp.getInt(TimeUtil.getCurrentTimeStampAtDayBeginInSec()+"", 0);
    }
}
