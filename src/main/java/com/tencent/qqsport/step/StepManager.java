/*
 * Follows the hardware step counter and uploads step totals. Counter events reach onSensorChanged,
 * which stores the reading by day, hands it to StepDataHelper and forwards it to StepCallback
 * listeners. Uploads run on a private HandlerThread: the constructor queues one immediate sync and
 * a recurring one every 30 seconds, and syncStep and network-restored events add immediate syncs.
 * Each sync calls reportStep, which collects day totals and 10-minute details through getStepData
 * and sends them with ReportStepInfo. A successful upload stores the report time in the "step"
 * preferences and the server's day total, which goes to SyncStepListener listeners and
 * getTodayStep.
 */
package com.tencent.qqsport.step;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.db.EntityManager;
import com.tencent.qqsport.component.utils.INetEventHandler;
import com.tencent.qqsport.component.utils.NetInfoUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.data.DayLastStepData;
import com.tencent.qqsport.data.SportEntityManagerFactory;
import com.tencent.qqsport.data.StepCountData;
import com.tencent.qqsport.data.StepDetailData;
import com.tencent.qqsport.manager.IManager;
import com.tencent.qqsport.manager.QQSportLocationManager;
import com.tencent.qqsport.network.step.ReportStepInfo;
import com.tencent.qqsport.util.PathToolUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

public class StepManager implements SensorEventListener, Handler.Callback, INetEventHandler, IManager {
    /**
     * Message codes for handleMessage: COMMAND_SYNC_NOW uploads when at least 1 unreported step is
     * pending, and COMMAND_SYNC_10 needs 5 and reschedules itself.
     */
    public static final int COMMAND_SYNC_10 = 6;
    public static final int COMMAND_SYNC_NOW = 5;
    /**
     * In milliseconds, as Handler delays are; used both for the first recurring sync and for every
     * later rescheduling.
     */
    public final long DELAY_TIME_30 = 30000;
    private ArrayList<StepCallback> mCallbackList = new ArrayList<>();
    private EntityManager mEntityManager;
    private StepDataHelper mDataHelper;
    private SensorManager mSensorManager;
    /**
     * False until the first in-range counter event after construction; that first event is not
     * written as DayLastStepData, only the later ones are.
     */
    private boolean mProcessState = false;
    private Handler mHandler;
    private HandlerThread handlerThread;
    private SharedPreferences sp;
    /**
     * Both values live only in memory, so a new instance starts from 0 and its first sync treats
     * the whole window as unreported.
     */
    private int lastReportStepCount = 0;//上次提交时的步数
    private int lastReportDay = 0;//上次提交时的日期
    /**
     * The day total returned by the server on the last successful upload; stays 0 until an upload
     * succeeds.
     */
    private int todayStep = 0;
    private List<SyncStepListener> syncStepListeners = new ArrayList<SyncStepListener>();

    public int getTodayStep() {
        SLog.i(TAG, "getTodayStep todayStep=" + todayStep);
        return todayStep;
    }

    public boolean syncStep() {
        // At most one immediate sync is queued at a time: if one is already pending nothing is
        // added and false is returned, so a burst of calls collapses into one upload.
        boolean hasReport = mHandler.hasMessages(COMMAND_SYNC_NOW);
        SLog.i(TAG, "syncStep hasReport=" + hasReport);
        if (!hasReport) {
            this.mHandler.sendEmptyMessage(COMMAND_SYNC_NOW);
        }
        return !hasReport;
    }

    public void addCallback(StepCallback callback) {
        if (callback != null) {
            synchronized (this.mCallbackList) {
                // null and duplicates (by equals) are ignored, so each listener is called once per
                // event.
                if (!this.mCallbackList.contains(callback)) {
                    this.mCallbackList.add(callback);
                }
            }
        }
    }

    public void removeCallback(StepCallback callback) {
        if (callback != null) {
            synchronized (this.mCallbackList) {
                if (this.mCallbackList.contains(callback)) {
                    this.mCallbackList.remove(callback);
                }
            }
        }
    }

    public void removeAllStepListener() {
        synchronized (this.mCallbackList) {
            this.mCallbackList.clear();
        }
    }

    public void addSyncStepListener(SyncStepListener syncStepListener) {
        if (syncStepListener != null) {
            synchronized (this.syncStepListeners) {
                if (!this.syncStepListeners.contains(syncStepListener)) {
                    this.syncStepListeners.add(syncStepListener);
                }
            }
        }
    }

    public void removeSyncStepListener(SyncStepListener syncStepListener) {
        if (syncStepListener != null) {
            synchronized (this.syncStepListeners) {
                if (this.syncStepListeners.contains(syncStepListener)) {
                    this.syncStepListeners.remove(syncStepListener);
                }
            }
        }
    }

    private static final String TAG = "StepManager";

    public StepManager() {
        NetInfoUtil.registerNetChangeReceiver(QQSportApplication.getInstance(), this);
        this.sp = QQSportApplication.getInstance().getSharedPreferences("step", 0);
        mEntityManager = SportEntityManagerFactory.getInstance().createEntityManager();
        mDataHelper = StepDataHelper.getInstance();
        if (mDataHelper != null) {
            mDataHelper.checkData();
        }
        // Everything driven by handleMessage, including reportStep and getStepData, runs on this
        // thread rather than on the caller's.
        handlerThread = new HandlerThread("StepManager");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper(), this);
        mHandler.sendEmptyMessage(COMMAND_SYNC_NOW);
        mHandler.sendEmptyMessageDelayed(COMMAND_SYNC_10, DELAY_TIME_30);
        init();
    }

    protected void init() {
        if (this.mSensorManager == null) {
            this.mSensorManager = (SensorManager) QQSportApplication.getInstance().getSystemService("sensor");
            // Only the cumulative step counter is registered, at rate 3
            // (SensorManager.SENSOR_DELAY_NORMAL); without that sensor no events arrive and
            // uploads use only what StepDataHelper already holds.
            Sensor mStepCounter = this.mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            SLog.d(TAG, "init...sensor=" + mStepCounter);
            if (mStepCounter != null) {
                this.mSensorManager.registerListener(this, mStepCounter, 3);
            }
        }
    }

    public void onSensorChanged(SensorEvent event) {
        SLog.d(TAG, "onSensorChanged...type=" + event.sensor.getType());
        switch (event.sensor.getType()) {
            case Sensor.TYPE_STEP_DETECTOR:
                synchronized (this.mCallbackList) {
                    Iterator it = StepManager.this.mCallbackList.iterator();
                    while (it.hasNext()) {
                        StepCallback callback = (StepCallback) it.next();
                        if (callback != null) {
                            callback.onPerformOneStep();
                        }
                    }
                }
                break;
            case Sensor.TYPE_STEP_COUNTER:
                // The counter value is cumulative since boot, arrives as a float and is truncated;
                // readings outside 1..99999999 are dropped before anything is stored or forwarded.
                int stepCount = (int) event.values[0];
                SLog.d(TAG, "onSensorChanged stepCount=" + stepCount);
                if (stepCount <= 99999999 && stepCount >= 1) {
                    if (this.mProcessState) {
                        DayLastStepData dayLastStepData = new DayLastStepData();
                        // Stamped with today's date, so each stored row holds the latest raw
                        // reading seen on that day.
                        dayLastStepData.mDay = PathToolUtil.getYearMonthDay(TimeUtil.getCurrentTimeStampInSec());
                        dayLastStepData.mStep = stepCount;
                        this.mEntityManager.persistOrReplace(dayLastStepData);
                    } else {
                        this.mProcessState = true;
                    }
                    if (mDataHelper != null) {
                        mDataHelper.saveStepCount(stepCount);
                    }
                    synchronized (this.mCallbackList) {
                        Iterator it = StepManager.this.mCallbackList.iterator();
                        while (it.hasNext()) {
                            StepCallback callback = (StepCallback) it.next();
                            if (callback != null) {
                                // Listeners receive the raw cumulative reading, not today's steps,
                                // and are called while the list lock is held.
                                callback.onPerformDistance(stepCount);
                            }
                        }
                    }
                }
                break;
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Builds the upload payload for the window from startEpochSec to currEpochSec by walking back
     * from today: one StepInfo for each day with a non-zero stored total, with today's entry also
     * carrying its 10-minute details and the last known location. Returns null only when there is
     * no StepDataHelper.
     */
    private List<StepInfo> getStepData(long startEpochSec, long currEpochSec, int dayStartTs) {
        if (mDataHelper == null) {
            return null;
        }
        List<StepInfo> stepInfoList = new ArrayList<>();
        // Counts calendar days from the last report's day through today, so a report late
        // yesterday gives 2. When no report was ever made, the start is 0 and the cap of 10 applies.
        int daySize = (int) ((((long) dayStartTs) - startEpochSec + 86399) / 86400) + 1;
        if (daySize > 10) {
            daySize = 10;
        }
        StepInfo daySteps = null;
        for (int index = 0; index < daySize; index++) {
            // Each index steps back one midnight; index 2 gives the day start two days before
            // today.
            int dayTs = (int) (((long) dayStartTs) - (86400L * index));
            StepCountData data = mDataHelper.getStepByDayStart(dayTs);
            if (data != null) {
                // Moves the row's time in place from its day start to that day's last second,
                // which lets the next check pick out today's row.
                data.mTime = (data.mTime + 86400) - 1;
                StepInfo dayCount = new StepInfo((int) data.mTime, data.mCount);
                dayCount.mReachGoal = data.mReachGoal;
                // Today's entry carries the current time instead of the end of the day.
                if (data.mTime == ((long) dayStartTs) + 86400 - 1) {
                    dayCount.mTimeStamp = (int) currEpochSec;
                }
                SLog.d(TAG, "getStepData day at " + dayTs + " " + index + " " + data.mTime + " " + dayCount.mReachGoal);
                if (data.mCount != 0) {
                    stepInfoList.add(dayCount);
                }
                // Index 0 is today, so daySteps keeps today's entry for the detail and location
                // steps below.
                if (index == 0) {
                    daySteps = dayCount;
                }
            }
        }
        // When today had no row, or the last report lies more than a day ahead (the clock was set
        // back), today's count is read directly and stamped with the current time.
        if (daySize <= 0 || daySteps == null) {
            StepCountData dayStep = mDataHelper.getStepByDayStart(dayStartTs);
            if (dayStep != null) {
                daySteps = new StepInfo((int) currEpochSec, dayStep.mCount);
                daySteps.mReachGoal = dayStep.mReachGoal;
                stepInfoList.add(daySteps);
            }
        }
        // Slots are 10-minute buckets counted from today's midnight; at 09:35 endTS is 57. A start
        // before today is clamped to slot 0, and a start later than now leaves the loop empty.
        int endTS = (int) ((currEpochSec - ((long) dayStartTs)) / 600);
        int start = (int) ((startEpochSec - ((long) dayStartTs)) / 600);
        if (start <= 0) {
            start = 0;
        }
        SLog.d(TAG, "getStepData miute " + dayStartTs + " " + endTS + " " + start + " " + currEpochSec + " " + startEpochSec + " " + (daySteps == null ? "" : Boolean.valueOf(daySteps.mReachGoal)));
        for (int timeStamp = start; timeStamp <= endTS; timeStamp++) {
            StepDetailData todaySteps = mDataHelper.getDetailList(dayStartTs, timeStamp);
            if (daySteps != null && todaySteps != null) {
                // Example: slot 57 is 570 minutes, formatted as hour "09" and minute "30", and
                // stored under the key 930, because Integer.valueOf drops the leading zero.
                int timeStampNew = timeStamp * 10;
                String hour = "" + (timeStampNew / 60);
                String minute = "" + (timeStampNew % 60);
                if (minute.length() < 2) {
                    minute = "0" + minute;
                }
                if (hour.length() < 2) {
                    hour = "0" + hour;
                }
                SLog.d(TAG, "getStepData qqsport_steps report at " + (timeStampNew / 10) + " queue, " + todaySteps.mSteps + " steps," + PathToolUtil.getMonthDay(todaySteps.mTime) + " " + hour + " hour," + minute + " minute," + daySteps.mReachGoal);
                daySteps.addDetail(Integer.valueOf(hour + minute), todaySteps.mSteps);
            }
        }
        // Location is attached only to today's entry, taken from whatever fix
        // QQSportLocationManager.lastLocation holds at this moment.
        if (!(daySteps == null || QQSportLocationManager.lastLocation == null)) {
            daySteps.mLat = String.valueOf(QQSportLocationManager.lastLocation.getLatitude());
            daySteps.mLon = String.valueOf(QQSportLocationManager.lastLocation.getLongitude());
            daySteps.adCode = QQSportLocationManager.lastLocation.getCityCode();
        }
        return stepInfoList;
    }

    public boolean handleMessage(Message msg) {
        boolean ret = true;
        switch (msg.what) {
            case COMMAND_SYNC_NOW:
                reportStep(1);
                break;
            case COMMAND_SYNC_10:
                reportStep(5);
                // Each tick queues the next one, so this sync repeats every 30 seconds until
                // onDestroy clears the queue.
                this.mHandler.sendEmptyMessageDelayed(COMMAND_SYNC_10, this.DELAY_TIME_30);
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    public void onDestroy() {
        SLog.e(TAG, "onDestroy...");
        removeAllStepListener();
        if (this.mSensorManager != null) {
            this.mSensorManager.unregisterListener(this);
            this.mSensorManager = null;
        }
        if (this.mHandler != null) {
            // Passing null removes every pending sync, including the self-rescheduling one, before
            // the thread quits.
            this.mHandler.removeCallbacksAndMessages(null);
        }
        if (this.mDataHelper != null) {
            this.mDataHelper.destroy();
        }
        this.handlerThread.quit();
        NetInfoUtil.unregisterNetEventHandler(this);
    }

    private void reportStep(int minStep) {

        //步数上次提交的时间戳
        long lastReportTime = this.sp.getLong("step.report.stamp", 0);
        long currTime = TimeUtil.getCurrentTimeStampInSec();

        int currReportDay = TimeUtil.getCurrentTimeStampAtDayBeginInSec();//本次提交时间 转为日期00:00:00
        if (currReportDay != lastReportDay) {//跨天
            lastReportStepCount = 0;//跨天 重置当天日期已提交过的步数
        }
        List<StepInfo> stepInfoList = this.getStepData(lastReportTime, currTime, currReportDay);//读取待提交的步数数据
        int stepCount = 0;
        //累加待提交各天的步数 stepCount
        if (stepInfoList != null) {
            // The sum covers every day in the window, so the count recorded after an upload can
            // include earlier days as well.
            for (StepInfo currStepInfo : stepInfoList) {
                stepCount += currStepInfo.mSteps;
            }
        }
        int diffCount = stepCount - lastReportStepCount;//当天未提交的增量
        SLog.i(TAG, "reportStep lastReportTime=" + lastReportTime + ",currTime=" + currTime + ",currReportDay=" + currReportDay + ",lastReportDay=" + lastReportDay + ",lastReportStepCount=" + lastReportStepCount + ",stepCount=" + stepCount + ",diffCount=" + diffCount + ",minSteps=" + minStep);

        // Example: if the last upload covered yesterday 8000 and today 4000, lastReportStepCount
        // is 12000; the next window holds only today, say 4100, so diffCount is -7900 and the full
        // 4100 is tested instead. A null list sums to 0 and never passes, because minStep is 1 or
        // 5.
        if ((diffCount < 0 ? stepCount : diffCount) >= minStep) { //提交步数
            final int currStepCount = stepCount;//本次提交的总步数
            // The whole window is sent, not only the increment; no state changes unless the
            // success callback runs, so after a failure the next sync resends the same window.
            new ReportStepInfo(stepInfoList).execute().subscribe(new Action1<StepInfo>() {
                @Override
                public void call(StepInfo stepInfo) {
                    todayStep = stepInfo.mSteps; //后台返回 今日同步的总步数。提交完步数后从后台服务得到
                    SLog.d(TAG, "reportStep success todayStep=" + todayStep);
                    //update SharedPreferences
                    SharedPreferences.Editor e = StepManager.this.sp.edit();
                    // currTime was read before the upload began, so the next window starts from
                    // that moment.
                    e.putLong("step.report.stamp", currTime);//记录上次提交时间
                    e.commit();
                    //update record
                    lastReportStepCount = currStepCount;//记录已提交过的总步数
                    lastReportDay = currReportDay;//记录已提交时的日期
                    synchronized (syncStepListeners) {//通知 数据提交结果 返回给页面 刷新
                        Iterator it = StepManager.this.syncStepListeners.iterator();
                        while (it.hasNext()) {
                            SyncStepListener syncStepListener = (SyncStepListener) it.next();
                            // Each listener is called with the server's total while the list lock
                            // is held.
                            syncStepListener.onSyncStep(todayStep);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    //返回的是错误
                    SLog.d(TAG, "reportStep failed " + throwable.toString());
                }
            });
        }
    }

    public void onNetChangeEvent(boolean isNetEffect) {
        SLog.i(TAG, "onNetChangeEvent isNetEffect=", isNetEffect);
        // Only a usable network triggers a sync, and syncStep then skips it if one is already
        // queued.
        if (isNetEffect) {
            syncStep();
        }
    }

    public interface StepCallback {
        void onPerformDistance(int stepCount);

        void onPerformOneStep();
    }

    public interface SyncStepListener {
        void onSyncStep(int todayStep);
    }
}
