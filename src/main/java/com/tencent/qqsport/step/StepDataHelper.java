/*
 * Turns raw step-counter readings into per-day step totals and ten-minute-style detail rows,
 * stored through a shared entity manager, and fills in missing days from the server. getInstance
 * builds the singleton, hands it an entity manager and seeds an empty record for today in the
 * background, so it must be called before any other instance method. saveStepCount is the main
 * path: it subtracts a baseline raw reading kept in mStepDetailCache, adds the difference to
 * today's stored total and detail row, records the raw reading as the day's last step, then makes
 * that reading the next baseline. getCurrentStep and saveStepCount both let a count from the
 * device's step content provider, read by getDeviceSteps, replace the stored total. checkData
 * looks back 90 days for missing or unverified records and, when logged in, writes the server's
 * values for them.
 */
package com.tencent.qqsport.step;

import Sport.DaySteps;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qalsdk.util.QLog;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.db.DataHelper;
import com.tencent.qqsport.component.db.Entity;
import com.tencent.qqsport.component.db.EntityManager;
import com.tencent.qqsport.component.utils.AppUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.component.utils.thread.ThreadManager;
import com.tencent.qqsport.data.DayLastStepData;
import com.tencent.qqsport.data.SportEntityManagerFactory;
import com.tencent.qqsport.data.StepCountData;
import com.tencent.qqsport.data.StepDetailData;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.network.step.GetStepInfo;
import com.tencent.qqsport.ui.step.model.Target;
import com.tencent.qqsport.util.PathToolUtil;
import com.tencent.qqsport.util.DevicesUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements DataHelper.DateWriterHelper, but its save stores nothing and always returns false;
 * all writes go through the methods below.
 */
public class StepDataHelper implements DataHelper.DateWriterHelper {
    private static final String TAG = "StepDataHelper";
    /**
     * Guarded by lock in getInstance; destroy clears it without taking the lock.
     */
    private static StepDataHelper sInstance;
    /**
     * Zero-length array used only as the monitor for getInstance.
     */
    private static byte[] lock = new byte[0];
    /**
     * Number of days, starting today, that preWriteData seeds; with 1 only today is written.
     */
    private final static int PRE_WRITE_DAYS = 1;

    /**
     * Set to true by saveStepCount whenever an earlier raw reading is taken as the baseline for
     * today.
     */
    private boolean mHandleLose;
    /**
     * Holds the update time in seconds of the previous saveStepCount call, not a step count; 0
     * until the first call in this process.
     */
    private long mLastStep;
    private EntityManager mEntityManager;
    /**
     * Baseline raw reading: saveStepCount subtracts its mSteps from each new raw reading, and
     * handleStepLose compares it with a cached raw value.
     */
    public StepDetailData mStepDetailCache;
    /**
     * Flipped to true once, the first time a nonzero total is saved in this process.
     */
    private boolean mPreload = false;

    private WeakReference<StepManager> mStepManagerReference;

    private Strategy<Integer> mStrategy;
    /**
     * Used by saveStepCount when today has no stored total, fed with yesterday's record as its
     * context.
     */
    private Strategy<Entity> mStartStepStrategy;

    private Strategy<Integer> mLoseStrategy;

    /**
     * Private so instances come only from getInstance, which also assigns the entity manager after
     * construction.
     */
    private StepDataHelper() {
        mStrategy = new StepStrategy();
        mStartStepStrategy = new TodayStartStepStrategy();
        mLoseStrategy = new StepLoseStrategy();
    }

    /**
     * Creates the instance, sets its entity manager and only then calls preWriteData, because
     * preWriteData does nothing but log when the manager is null.
     */
    public static StepDataHelper getInstance() {
        synchronized (lock) {
            if (sInstance == null) {
                sInstance = new StepDataHelper();
                sInstance.mEntityManager = SportEntityManagerFactory.getInstance().createEntityManager();
                sInstance.preWriteData();
            }
            return sInstance;
        }
    }

    @Override
    public boolean save(Object data) {
        return false;
    }

    /**
     * Reads today's verified total, or a fresh empty record when none exists. It then prefers the
     * device's own today count. Example: stored 3000, device 3200 gives 3200; a device result of
     * -1 keeps the stored 3000.
     */
    public StepCountData getCurrentStep() {
        //获取数据库中当天步数
        StepCountData stepCountData = getStepByDayStart(TimeUtil.getCurrentTimeStampAtDayBeginInSec());
        if (stepCountData == null) {
            stepCountData = new StepCountData();
        }
        int[] tmp = getDeviceSteps();//设备步数
        if (tmp[1] != -1 && tmp[1] != stepCountData.mCount) {
            SLog.d(TAG, "get device step:" + tmp[1] + " instead of:" + stepCountData.mCount);
            stepCountData.mCount = tmp[1];//当天真实步数取设备步数
        }
        return stepCountData;
    }

    /**
     * Records are keyed by the decimal string of the day-start time in seconds. Returns null when
     * there is no manager, no row, or the row fails verify, so callers cannot tell these cases
     * apart.
     */
    public StepCountData getStepByDayStart(long dayStartStamp) {
        //根据开始时间，查找到当天步数entity，检验后返回
        if (mEntityManager != null) {
            Entity entity = mEntityManager.find(StepCountData.class, String.valueOf(dayStartStamp));
            if (entity != null) {
                StepCountData stepCountData = (StepCountData) entity;
                //检验一致性
                if (stepCountData.verify()) {
                    return stepCountData;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Runs on ThreadManager. For each of the PRE_WRITE_DAYS days it writes an empty record only
     * when getStepData finds no verified one. An existing row that fails verify is therefore
     * replaced by an empty record.
     */
    private void preWriteData() {
        if (mEntityManager != null) {
            ThreadManager.getsInstance().post(new Runnable() {
                @Override
                public void run() {
                    long timestamp = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
                    for (int i = 0; i < PRE_WRITE_DAYS; i++) {
                        // The 1L factor keeps the day offset in long arithmetic before it is added
                        // to the timestamp.
                        StepCountData oldDatas = getStepData(timestamp + 1L * i * 24 * 60 * 60);
                        if (oldDatas == null) {
                            StepCountData data = new StepCountData();
                            data.mTime = timestamp + 1L * i * 24 * 60 * 60;
                            if (mEntityManager != null) {
                                mEntityManager.persistOrReplace(data);
                            }
                        }
                    }
                }
            }, 5);
        } else {
            SLog.e(TAG, "[preWriteData] no entity manager ");
        }
    }

    /**
     * Converts seconds to a yyyyMMdd string in the default time zone; saveStepCount uses it to
     * build yesterday's DayLastStepData key.
     */
    public static String stampToDate(long s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(s * 1000);
    }

    /**
     * stepcount is a raw cumulative counter reading, not a per-day count. Today's gain for this
     * call is stepcount minus the baseline in mStepDetailCache. That gain is added to the stored
     * day total and to the current unit's detail row.
     */
    public void saveStepCount(int stepcount) {
        if (mEntityManager == null) {
            SLog.e(TAG, "[saveStepCount] entitymanager null");
        } else {
            // Looks up today's last raw reading, keyed by today's yyyyMMdd; a miss means this is
            // the first save of the day or no reading was ever stored.
            Entity existDaylastStep = mEntityManager.find(DayLastStepData.class,
                    PathToolUtil.getYearMonthDay(TimeUtil.getCurrentTimeStampInSec()));
            if (existDaylastStep == null) {

                //可能过了一天零点后首次通过启动或者广播回调
                //首次到达，获取记录的昨日步数
                String yesterday = stampToDate(TimeUtil.getCurrentTimeStampInSec() - 24 * 60 * 60);
                Entity yestodayLastStep = mEntityManager.find(DayLastStepData.class, yesterday);
                int yesLast = -1;
                if (yestodayLastStep != null) {
                    DayLastStepData dayLastStepData = (DayLastStepData) yestodayLastStep;
                    yesLast = dayLastStepData.mStep;
                    SLog.d(TAG, "qqsport_steps lastday record --", dayLastStepData.toString());
                } else {
                    SLog.d(TAG, "qqsport_steps lastday record step ", -1);
                }
                // With yesLast at -1 this holds for any non-negative reading. It fails only when
                // the counter is now below yesterday's last reading, as after a counter reset.
                if (stepcount - yesLast >= 0) {//特殊情况下yesLast可能都是-1
                    // No reading for yesterday, so the current reading becomes the baseline and
                    // this call adds nothing to today.
                    if (yesLast == -1) {
                        //补齐当天数据,当天之前的数据需要根据设备步数得到
                        SLog.e(TAG, "qqsport_steps lastday steps may not record");
                        mStepDetailCache = new StepDetailData();
                        mStepDetailCache.mTime = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
                        mStepDetailCache.mSteps = stepcount;
                        mStepDetailCache.mUnitId = TimeUtil.getCurrentTimeUnitId(600);

                    } else {
                        mHandleLose = true;
                        SLog.d(TAG, "qqsport_steps take the rest steps:", stepcount - yesLast);
                        //补偿当天剩余步数
                        mStepDetailCache = new StepDetailData();
                        mStepDetailCache.mTime = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
                        mStepDetailCache.mSteps = yesLast;
                        mStepDetailCache.mUnitId = TimeUtil.getCurrentTimeUnitId(600);
                    }

                } else {
                    // The cache stays null here, so the restart branch below picks the baseline.
                    SLog.e(TAG, "qqsport_steps steps back");
                }
                //补足昨日步数失败,可能由于昨日步数完全不存在或者重装后导致存在但是为0
            }
            // Stays -1 when today has no stored last reading.
            int recordSteps = -1;
            if (existDaylastStep != null) {
                DayLastStepData dayLastStepData = (DayLastStepData) existDaylastStep;
                recordSteps = dayLastStepData.mStep;
            }

            //进程重启
            if (mStepDetailCache == null) {
                SLog.d(TAG, "qqsport_steps process restart,last recordTodayStep:", recordSteps, ",now count:", stepcount);
                // Without a recorded reading the current one becomes the baseline, giving a zero
                // gain.
                if (recordSteps == -1) {
                    recordSteps = stepcount;
                } else {
                    mHandleLose = true;//处理丢失
                }
                //存在丢失步数
                if (recordSteps > stepcount) {
                    if (mStepDetailCache == null) {
                        mStepDetailCache = new StepDetailData();
                    }
                    mStepDetailCache.mTime = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
                    mStepDetailCache.mSteps = stepcount < 1000 ? 0 : stepcount;//防止因为开机或者其他原因导致小步数误差累积，进入步数误差区域
                    mStepDetailCache.mUnitId = TimeUtil.getCurrentTimeUnitId(600);
                } else {
                    if (mStepDetailCache == null) {
                        mStepDetailCache = new StepDetailData();
                    }
                    mStepDetailCache.mTime = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
                    // The counter moved forward while the process was down, so steps since the
                    // last save count. Example: record 5000, now 5400, gain 400.
                    mStepDetailCache.mSteps = recordSteps;
                    mStepDetailCache.mUnitId = TimeUtil.getCurrentTimeUnitId(600);
                }
            }
            if (mStepDetailCache != null) {
                if (mStepDetailCache.mTime == TimeUtil.getCurrentTimeStampInSec()
                        && mStepDetailCache.mUnitId == TimeUtil.getCurrentTimeUnitId(600)) {
                }

                // Holds only this call's gain until it is merged with the stored total further
                // down.
                StepCountData stepCountData = new StepCountData();
                stepCountData.mTime = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
                stepCountData.mCount = stepcount - mStepDetailCache.mSteps;

                //持久化最新步数
                final DayLastStepData dayLastStepData = new DayLastStepData();
                dayLastStepData.mDay = PathToolUtil.getYearMonthDay(TimeUtil.getCurrentTimeStampInSec());
                dayLastStepData.mStep = stepcount;
                if (dayLastStepData != null && mEntityManager != null) {
                    mEntityManager.persistOrReplace(dayLastStepData);
                }
                // A negative gain is clamped to 0 so the total never goes down.
                if (stepCountData.mCount < 0) {
                    //不存在里程碑，会存在首次通过数据库逻辑获取，以及第一次开启应用，所以步数有可能回退
                    stepCountData.mCount = 0;
                    SLog.e(TAG, "qqsport_steps doubtful step happen,maybe back detector");
                }
                stepCountData.mRawStep = stepcount;
                stepCountData.mUpdateTime = TimeUtil.getCurrentTimeStampInSec();

                // Skipped on the first call in the process. After that, sport and strong time each
                // get the seconds since the previous call.
                if (mLastStep > 0) {//要求统计数大于0
                    stepCountData.mSportTime = (int) (stepCountData.mUpdateTime - mLastStep);
                    stepCountData.mStrongTime = (int) (stepCountData.mUpdateTime - mLastStep);
                }

                mLastStep = stepCountData.mUpdateTime;

                int timeStamp = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
                // Merging with a verified stored total adds the gains. Example: stored 4000 plus
                // gain 300 gives 4300. Sport time is added only when the stored value lies
                // strictly between 0 and a full day, and the reached-goal flag is carried over.
                Entity existD = mEntityManager.find(StepCountData.class, String.valueOf(timeStamp));
                if (existD != null) {
                    StepCountData stepCountData2 = (StepCountData) existD;

                    if (stepCountData2.verify()) {
                        //数据校验ok
                        long deltaTime = stepCountData.mUpdateTime - stepCountData2.mUpdateTime;
                        stepCountData.mCount = 0 + stepCountData2.mCount + stepCountData.mCount;
                        stepCountData.mStrongTime = stepCountData.mStrongTime + stepCountData2.mStrongTime;
                        if (stepCountData2.mSportTime > 0 && stepCountData2.mSportTime < 24 * 60 * 60) {
                            stepCountData.mSportTime = stepCountData.mSportTime + stepCountData2.mSportTime;
                        }
                        stepCountData.mReachGoal = stepCountData2.mReachGoal;

                    } else {
                        // An unverified total is deleted, so the record written below holds only
                        // this call's gain.
                        mEntityManager.remove(existD);
                        SLog.e(TAG, "[saveStepCount] verify failed");
                    }
                } else {
                    // No total for today. The start strategy gets yesterday's verified record, or
                    // null, and a seed carrying the full raw reading. The first entity it returns
                    // is persisted.
                    mStartStepStrategy.setContext(new Entity[]{getStepData(TimeUtil.getYesterdayTimeStampAtDayBeginInSec())});
                    StepCountData startStepCountData = new StepCountData();
                    startStepCountData.mTime = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
                    startStepCountData.mCount = stepcount;
                    startStepCountData.mRawStep = stepcount;
                    startStepCountData.mUpdateTime = TimeUtil.getCurrentTimeStampInSec();
                    Entity[] stepCountDatas = mStartStepStrategy.getResult(startStepCountData);
                    SLog.w(TAG, "[saveStepCount] stepCountDatas = " + stepCountDatas);
                    if (stepCountDatas != null && stepCountDatas.length > 0) {
                        startStepCountData = (StepCountData) stepCountDatas[0];
                        mEntityManager.persistOrReplace(startStepCountData);

                    }
                }
                SLog.d(TAG, "qqsprot_steps save step data ", stepCountData.toString());
                // The goal counts as reached only when the total is strictly above the target, and
                // this check uses the count from before the device override.
                int targetStep = Target.getTargetSteps(QQSportApplication.getInstance());
                if (stepCountData.mCount > targetStep) {
                    stepCountData.mReachGoal = true;
                }
                // Same device override as getCurrentStep, applied just before the total is
                // written.
                int[] tmp = getDeviceSteps();
                if (tmp[1] != -1 && tmp[1] != stepCountData.mCount) {
                    SLog.d(TAG, "use device step:" + tmp[1] + " instead of:" + stepCountData.mCount);
                    stepCountData.mCount = tmp[1];
                }
                mEntityManager.persistOrReplace(stepCountData);
                if (stepCountData.mCount != 0 && mPreload == false) {
                    mPreload = true;
                    SLog.d(TAG, "qqsprot_steps scar zero step refesh not in time problem");
                }
                // Detail rows are keyed by the day start and the unit id from
                // getCurrentTimeUnitId(600). The gain against the baseline, unclamped, is added to
                // the existing row or starts a new one.
                int unitId = TimeUtil.getCurrentTimeUnitId(600);
                StepDetailData existStepDetail = (StepDetailData) mEntityManager.find(StepDetailData.class,
                        "" + TimeUtil.getCurrentTimeStampAtDayBeginInSec(), "" + unitId);
                StepDetailData stepDetailData = new StepDetailData();
                int cacheSteps = mStepDetailCache != null ? mStepDetailCache.mSteps : 0;
                if (existStepDetail != null) {
                    SLog.d(TAG, "save detail found " + existStepDetail.mTime + " " + existStepDetail.mUnitId + " " + existStepDetail.mSteps + " count: " + stepcount + " cache:" + cacheSteps);
                    existStepDetail.mSteps = existStepDetail.mSteps + (stepcount - cacheSteps);
                    mEntityManager.update(existStepDetail);
                } else {
                    stepDetailData.mSteps = stepcount - cacheSteps;
                    stepDetailData.mUnitId = unitId;
                    stepDetailData.mTime = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
                    mEntityManager.persistOrReplace(stepDetailData);
                    existStepDetail = stepDetailData;
                }
                SLog.d(TAG, "save detail " + existStepDetail.mTime + " " + existStepDetail.mUnitId + " " + existStepDetail.mSteps);
            }
            //步数更新到最新的
            mStepDetailCache = new StepDetailData();
            mStepDetailCache.mTime = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
            mStepDetailCache.mSteps = stepcount;
            mStepDetailCache.mUnitId = TimeUtil.getCurrentTimeUnitId(600);
        }
    }

    /**
     * Returns the detail row for one day start and unit id, or null when absent or when there is
     * no manager.
     */
    public StepDetailData getDetailList(int timeStamp, int id) {
        if (mEntityManager != null) {
            StepDetailData existStepDetail = (StepDetailData) mEntityManager.find(StepDetailData.class,
                    "" + timeStamp, "" + id);
            return existStepDetail;
        }
        return null;
    }

    /**
     * Rate control uses the "step" preferences. In non-debug builds it returns at once when
     * step.start.timestamp equals today's start, which is written only after the server answers
     * with no days. It then gathers the day starts in the last 90 days that lack a verified total
     * and, when logged in, asks the server for them.
     */
    public void checkData() {
        Context context = QQSportApplication.getInstance();
        final SharedPreferences setting = context.getSharedPreferences("step", 0);
        final SharedPreferences.Editor editor = setting.edit();
        int state = setting.getInt("step.start.timestamp", 0);
        if (!AppUtil.isDebugVersion(context)) {
            //debug版本去除速率控制
            if (state != TimeUtil.getCurrentTimeStampAtDayBeginInSec()) {
                int times = setting.getInt("step.update.times", 0);
                if (times < TimeUtil.getCurrentTimeStampAtDayBeginInSec() * 100 || times == 0) {
                    //未超过当天更新次数
                } else if (times % 100 > 10) {
                    SLog.e(TAG, "[updateData] reach update rate limitation");
                }
            } else {
                return;
            }
        }
        int id = setting.getInt("step.update.times", -1);
        ArrayList<Integer> timeStamps = new ArrayList<Integer>();
        //收集最近90天本地缺失步数的日期
        int timeStamp = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
        for (int i = 0; i < 90; i++) {
            StepCountData existD = getStepByDayStart(timeStamp);
            if (existD != null) {
                if (AppUtil.isDebugVersion(context)) {
                    SLog.d(TAG, "[checkData] today column steps," + PathToolUtil.getYearMonthDay(existD.mTime) + " " + existD.mCount + " ");
                }
            } else {
                SLog.d(TAG, "[checkData] today column steps null query " + timeStamp);
                timeStamps.add(timeStamp);
            }
            // Steps back one day per pass, so today and the 89 previous days are checked.
            timeStamp = (int) (timeStamp - 1L * 24 * 60 * 60);
        }
        SLog.d(TAG, "[checkData] timeList," + timeStamps.toString());
        if (LoginManager.INSTANCE.isLogin()) {
            // The success callback writes the returned days; the failure callback only logs.
            new GetStepInfo(timeStamps)
                    .execute()
                    .subscribe(data -> {
                        List<DaySteps> objSteps;
                        objSteps = data.day_steps;
                        ArrayList<StepInfo> stepInfos = new ArrayList<>();
                        for (DaySteps daySteps : objSteps) {
                            StepInfo stepInfo = new StepInfo(daySteps.day_time, daySteps.steps, daySteps.reached);
                            stepInfos.add(stepInfo);
                            SLog.i(TAG, "qqsport_steps success result :" + daySteps.steps + " #" + daySteps.day_time + " " + daySteps.reached);
                        }
                        if (stepInfos != null && stepInfos.size() == 0) {
                            SLog.d(TAG, "qqsport_steps GetStepInfo 0");
                        } else {
                            SLog.d(TAG, "qqsport_steps GetStepInfo:", stepInfos.get(0).toString());
                        }
                        // With no days returned, today's start is stored in step.start.timestamp,
                        // so later checks today return early in non-debug builds.
                        if (stepInfos == null || stepInfos.size() == 0) {
                            editor.putInt("step.start.timestamp", TimeUtil.getCurrentTimeStampAtDayBeginInSec());
                            editor.putInt("step.update.times", TimeUtil.getCurrentTimeStampAtDayBeginInSec());
                            int times = setting.getInt("step.update.times", 0);
                            // The counter read here is the committed value. When none is stored it
                            // starts at today's start times 100 plus 1; otherwise it is increased
                            // by one.
                            if (times == 0) {
                                editor.putInt("step.update.times", TimeUtil.getCurrentTimeStampAtDayBeginInSec() * 100 + 1);
                            } else {
                                editor.putInt("step.update.times", times + 1);
                            }
                            editor.commit();
                            SLog.e(TAG, "[updateData] getEmpty result");
                        } else {
                            int times = setting.getInt("step.update.times", 0);
                            if (times == 0) {
                                editor.putInt("step.update.times", TimeUtil.getCurrentTimeStampAtDayBeginInSec() * 100 + 1);
                            } else {
                                editor.putInt("step.update.times", times + 1);
                            }
                            editor.commit();
                            if (mEntityManager != null) {
                                if (stepInfos != null && stepInfos.size() > 0) {
                                    Account account = AccountManager.getInstance().getAccount();
                                    if (account != null) {
                                        SLog.d(TAG, "qqsport_steps check query stepCount,accountId ", account.getUid(), ",step: ", stepInfos.get(0));
                                    } else {
                                        SLog.d(TAG, "qqsport_steps check query stepCount ", stepInfos.get(0));
                                    }
                                }
                                for (StepInfo stepInfo : stepInfos) {
                                    StepCountData stepCountData = new StepCountData();
                                    // Days reporting more than 10,000,000 steps are skipped.
                                    if (stepInfo.mSteps > 10 * 1000 * 1000) {
                                        continue;
                                    }
                                    stepCountData.mTime = stepInfo.mTimeStamp;
                                    SLog.d(TAG, "[updateData] time :" + stepCountData.mTime + " steps :" + stepInfo.mSteps + " ");
                                    // Only days whose time is at or above this constant are
                                    // written; each accepted day replaces any local total for that
                                    // key with the server's count and reached flag.
                                    if (stepCountData.mTime >= 20170205) {
                                        stepCountData.mCount = stepInfo.mSteps;
                                        stepCountData.mReachGoal = stepInfo.mReachGoal;
                                        mEntityManager.persistOrReplace(stepCountData);
                                    }
                                }
                            }
                        }

                    }, fail -> {
                        SLog.e(TAG, fail, "[updateData] failed");
                    });
        }

    }

    /**
     * Same lookup and verify rule as getStepByDayStart, but logs when the manager is missing.
     */
    public StepCountData getStepData(long dayStartStamp) {
        if (mEntityManager == null) {
            SLog.e(TAG, "[getCurrentStep] entitymanager null");
            return null;
        } else {
            Entity entity = mEntityManager.find(StepCountData.class, String.valueOf(dayStartStamp));
            if (entity != null) {
                StepCountData stepCountData = (StepCountData) entity;
                if (stepCountData.verify()) {
                    return stepCountData;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Estimates steps lost across a reset from the baseline and a cached record. When the reboot
     * time, converted from milliseconds to seconds, falls between the cached and current update
     * times, all of data's raw steps count. Otherwise the lost amount is the baseline minus the
     * cached raw reading, counted only if positive and the records are less than a day apart.
     * Example: baseline 6000, cached raw 5500, two hours apart, no reboot, gives 500. A null cache
     * or a zero cached raw gives 0.
     */
    public int handleStepLose(StepCountData data, StepCountData cacheData) {
        int step = 0;
        //利用缓存和当次数据计算复位后的步数丢失
        if (mStepDetailCache != null) {
            //当重启后，可能读取到上一次的数据，此时可以计算丢失的值
            int loseStep = mStepDetailCache.mSteps - cacheData.mRawStep;//步数缓存点减去上次步数
            int durationTime = (int) (data.mUpdateTime - cacheData.mUpdateTime);
            if (cacheData.mRawStep != 0) {//!= 0才能当做开机时间戳的判据
                //大于0并且持续时间小于1天，或者处于开机时间戳区间
                if (TimeUtil.getRebootTimeStamp() / 1000L > cacheData.mUpdateTime
                        && TimeUtil.getRebootTimeStamp() / 1000L < data.mUpdateTime) {
                    SLog.d(TAG, "reboot and recover " + data.mRawStep);
                    step = data.mRawStep;
                } else {
                    if (loseStep > 0 && durationTime < 24 * 60 * 60) {
                        step = loseStep;
                    }
                }
            }
        }
        return step;
    }

    /**
     * Returns every StepCountData row; an empty list without a manager. It stops at the first
     * entity of another type and returns what it has collected so far.
     */
    public List<StepCountData> getAllData() {
        List<StepCountData> lists = new ArrayList<StepCountData>();
        if (mEntityManager != null) {
            List<Entity> entities = mEntityManager.query(StepCountData.class);
            if (entities != null) {
                for (Entity entity : entities) {
                    if (!(entity instanceof StepCountData)) {
                        return lists;
                    }
                    lists.add((StepCountData) entity);
                }
            }
        }
        return lists;
    }

    /**
     * Keeps only detail rows whose day start equals today's; like getAllData, it stops at the
     * first entity of another type.
     */
    public List<StepDetailData> getTodayAllData() {
        List<StepDetailData> lists = new ArrayList<StepDetailData>();
        if (mEntityManager != null) {
            List<Entity> entities = mEntityManager.query(StepDetailData.class);
            if (entities != null) {
                for (Entity entity : entities) {
                    if (!(entity instanceof StepDetailData)) {
                        return lists;
                    }
                    if (((StepDetailData) entity).mTime == TimeUtil.getCurrentTimeStampAtDayBeginInSec()) {
                        lists.add((StepDetailData) entity);
                    }
                }
            }
        }
        return lists;
    }

    /**
     * Clears the baseline and the singleton. The next getInstance builds a new helper with a new
     * entity manager and seeds today again.
     */
    public void destroy() {
        mStepDetailCache = null;
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * Matches provider rows lying wholly inside the query window whose mode is 2 or 3; the two
     * placeholders are the window's start and end in milliseconds.
     */
    static final String MIUI_SELECTION = "_begin_time >= ? AND _end_time <= ? AND (_mode = 2 OR _mode = 3)";
    static final Uri MIUI_CONTENT_URI = Uri.parse("content://com.miui.providers.steps/item");
    static final String[] MIUI_PROJECTION = {"_id", "_begin_time", "_end_time", "_mode", "_steps"};

    /**
     * Returns {steps before today, steps today}, summed from provider rows between yesterday's
     * midnight and the end of today. A row goes to index 0 when its end time is before today's
     * midnight. {-1, -1} comes back when the device check or feature flag fails, the resolver or
     * cursor is missing or empty, or any exception is thrown.
     */
    public static int[] getDeviceSteps() {
        int[] steps = new int[]{0, 0};
        Cursor cursor = null;
        try {
            if (DevicesUtil.isMIUI()) {
                Class cl = Class.forName("miui.util.FeatureParser");
                Object obj = cl.newInstance();
                // The feature parser's getBoolean(String, boolean) is called through reflection
                // with false as the default, so a missing key counts as unsupported.
                Method method = cl.getDeclaredMethod("getBoolean", new Class[]{String.class, Boolean.TYPE});
                method.setAccessible(true);
                Object isSupport = method.invoke(obj, "support_steps_provider", Boolean.valueOf(false));
                if (isSupport instanceof Boolean && ((Boolean) isSupport).booleanValue()) {
                    ContentResolver contentResolver = QQSportApplication.getInstance().getContentResolver();
                    if (contentResolver != null) {
                        cursor = contentResolver.query(MIUI_CONTENT_URI,
                                MIUI_PROJECTION,
                                MIUI_SELECTION,
                                new String[]{String.valueOf(getYesterdayMillis()), String.valueOf(getCurrentDayEndMills())},
                                "_id asc");
                        long currentDayMills = getCurrentDayMillis();
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                // Column 2 is _end_time and column 4 is _steps, by their order in
                                // MIUI_PROJECTION.
                                long millis = cursor.getLong(2); //获取此行记录对应的_end_time
                                if (millis < currentDayMills) {
                                    steps[0] = steps[0] + cursor.getInt(4); //获取此行记录对应的_steps
                                } else {
                                    steps[1] = steps[1] + cursor.getInt(4);
                                }
                            } while (cursor.moveToNext());
                            // Returning from inside try still runs the finally block, so the
                            // cursor is closed.
                            return steps;
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "getDeviceSteps error:", e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new int[]{-1, -1};
    }

    /**
     * Midnight at the start of yesterday, in GMT+8. Field 5 is Calendar.DATE, and a lenient
     * Calendar rolls day 0 back into the previous month.
     */
    public static long getYesterdayMillis() {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(5, instance.get(5) - 1);  //昨日
        instance.set(Calendar.HOUR_OF_DAY, 0);  //当日0点0分0秒
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * 23:59:59 today in GMT+8; the milliseconds are left as they were in the current time.
     */
    public static long getCurrentDayEndMills() {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        return instance.getTimeInMillis();
    }

    /**
     * Midnight at the start of today in GMT+8; getDeviceSteps uses it to split yesterday's rows
     * from today's.
     */
    public static long getCurrentDayMillis() {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }
}
