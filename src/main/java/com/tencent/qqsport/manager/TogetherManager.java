/*
 * Keeps at most one companion session with a peer, passes invite and group events on to registered
 * listeners, and uploads walking-path points and pace records. The constructor subscribes to the
 * event manager and starts two worker threads. Each thread blocks on its deque and sends a batch
 * only while a response callback set by beginReport is present, pausing 1000 ms between sends.
 * currTogetherInfo is read and written under the instance lock. Call beginReport before inserting
 * batches, or they are taken and dropped; removeTogetherInfo and onDestroy call endReport, which
 * stops sending and empties both queues.
 */
package com.tencent.qqsport.manager;

import Sport.OrbitInviteRsp;
import Sport.OrbitPace;
import Sport.OrbitPaceReportRsp;
import Sport.OrbitPoint;
import Sport.OrbitPointReportRsp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.beacon.event.UserAction;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.data.AbsTaskInfo;
import com.tencent.qqsport.data.FreqTaskInfo;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.data.StepTaskInfo;
import com.tencent.qqsport.event.EventManager;
import com.tencent.qqsport.event.TogetherEventContain;
import com.tencent.qqsport.network.WnsPairRecordsHandler;
import com.tencent.qqsport.network.wrap.CancelInviteWrap;
import com.tencent.qqsport.network.wrap.InviteWrap;
import com.tencent.qqsport.network.wrap.ReplyInviteWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.qqsport.util.MyLinkedBlockingDeque;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.functions.Action1;

/**
 * 相伴管理类
 */
public class TogetherManager implements IManager {
    public static final String TAG = "TogetherManager";
    /**
     * The single session; null means none. Lookups match it by peerUid, so a call for any other
     * peer finds nothing.
     */
    private TogetherInfo currTogetherInfo = null;
    /**
     * Copy-on-write, so the event callbacks can loop over listeners without a lock while others
     * register or unregister.
     */
    List<TogetherInterface> togetherInterfaces = new CopyOnWriteArrayList<>();
    /**
     * A plain list, so every add, remove and loop over it synchronizes on the list itself.
     */
    List<TogetherTaskListener> taskListeners = new ArrayList<>();
    /**
     * Built with 1000; insertOrbitPoints throws if offer refuses a batch rather than waiting for
     * room.
     */
    MyLinkedBlockingDeque<List<OrbitPoint>> pathQueue = new MyLinkedBlockingDeque<List<OrbitPoint>>(1000);
    MyLinkedBlockingDeque<List<OrbitPace>> paceQueue = new MyLinkedBlockingDeque<List<OrbitPace>>(1000);
    PathReportJob pathReportJob = new PathReportJob();
    PaceReportJob paceReportJob = new PaceReportJob();
    /**
     * Delay in ms that a worker sleeps after each batch, limiting uploads to about one batch per
     * second per queue.
     */
    final long INTREV_IIME = 1000;//两次上传点之间的时间(单位：ms)
    /**
     * While null, the pace worker takes batches and discards them without sending; the same field
     * for points controls the path worker.
     */
    Action1<OrbitPaceReportRsp> paceReportRsp;
    Action1<OrbitPointReportRsp> pointReportRsp;
    public static final int REASON_DEFAULT = 0;
    public static final int REASON_PEER_QUIT = 1;  //未达成同行，同伴退群

    public static final int MODEL_WALK_OVER = 0;  //散步结束
    public static final int MODEL_SELF_INVITE = 1;
    public static final int MODEL_SELF_INVITE_CANCEL = 2;
    public static final int MODEL_SELF_INVITE_TIMEOUT = 3;
    public static final int MODEL_PEER_INVITE_REJECT = 4;  //我的邀请对方拒绝
    public static final int MODEL_TOGETHER = 5;  //相伴中

    /**
     * The time is in whole seconds, and accuracy is cut toward zero, so 12.9f is stored as 12.
     */
    public static OrbitPoint createOrbitPoint(long orbit_id, int step, int orbit_display, double latitude, double longitude, String adcode, float accuracy) {
        OrbitPoint orbitPoint = new OrbitPoint();
        orbitPoint.orbit_id = orbit_id;
        orbitPoint.latitude = latitude;
        orbitPoint.longitude = longitude;
        orbitPoint.time = System.currentTimeMillis() / 1000;
        orbitPoint.adcode = adcode;
        orbitPoint.step = step;
        orbitPoint.accuracy = (int)accuracy;
        orbitPoint.orbit_display = orbit_display;
        return orbitPoint;
    }

    /**
     * Uses the same whole-second timestamp as createOrbitPoint.
     */
    public static OrbitPace createOrbitPace(long orbit_id, double latitude, double longitude, int km) {
        OrbitPace orbitPace = new OrbitPace();
        orbitPace.orbit_id = orbit_id;
        orbitPace.latitude = latitude;
        orbitPace.longitude = longitude;
        orbitPace.km = km;
        orbitPace.time = System.currentTimeMillis() / 1000;
        return orbitPace;
    }

    /**
     * Plain counter with no locking, raised per call and set back to zero by clearTagLikeRedDot.
     */
    private int tagLikeRedDotCount = 0;
    public void increaseTagLikeRedDot() {
        tagLikeRedDotCount++;
    }

    public void clearTagLikeRedDot() {
        tagLikeRedDotCount = 0;
    }

    public int getTagLikeRedDotCount() {
        return tagLikeRedDotCount;
    }

    /**
     * Only stores the callbacks, without the lock; each worker reads the field once per batch into
     * a local variable.
     */
    public void beginReport(Action1<OrbitPointReportRsp> pointReportRsp, Action1<OrbitPaceReportRsp> paceReportRsp) {
        SLog.d(TAG, "beginReport...");
        this.pointReportRsp = pointReportRsp;
        this.paceReportRsp = paceReportRsp;
    }

    /**
     * The batch is copied, so later changes to the caller's list do not reach the queue. Null or
     * empty input still queues an empty list, which the path worker sends as an empty report if a
     * callback is set.
     */
    public void insertOrbitPoints(List<OrbitPoint> orbitPoints) {
        List<OrbitPoint> list = new ArrayList<>();
        if(orbitPoints!=null && orbitPoints.size()>0) {
            list.addAll(orbitPoints);
        }
        // A full queue raises a RuntimeException in the caller instead of dropping the batch.
        if(!pathQueue.offer(list)) throw new RuntimeException("pathQueue is full!");
    }

    public void insertOrbitPaces(List<OrbitPace> orbitPaces) {
        List<OrbitPace> list = new ArrayList<>();
        if(orbitPaces!=null && orbitPaces.size()>0) {
            list.addAll(orbitPaces);
        }
        if(!paceQueue.offer(list)) throw new RuntimeException("paceQueue is full!");
    }

    /**
     * The callbacks are cleared before the queues. A batch a worker has already taken and paired
     * with its local callback copy may still be sent after this returns.
     */
    public synchronized void endReport() {
        SLog.d(TAG, "endReport...");
        pointReportRsp = null;
        paceReportRsp = null;
        pathQueue.clear();
        paceQueue.clear();
    }

    /**
     * Null and already-registered listeners are ignored, so each listener is notified at most once
     * per event.
     */
    public void registeTogetherListener(TogetherInterface listener) {
        SLog.d(TAG, "registeTogetherListener...listener="+listener);
        if(listener!=null) {
            synchronized (togetherInterfaces) {
                if(!togetherInterfaces.contains(listener)) {
                    togetherInterfaces.add(listener);
                }
            }
        }
    }

    public void unRegisteTogetherListener(TogetherInterface listener) {
        SLog.d(TAG, "unRegisteTogetherListener...listener="+listener);
        if(listener!=null) {
            synchronized (togetherInterfaces) {
                if(togetherInterfaces.contains(listener)) {
                    togetherInterfaces.remove(listener);
                }
            }
        }
    }

    /**
     * Null is ignored, and a listener added twice is kept once.
     */
    public void registeTaskListener(TogetherTaskListener listener) {
        SLog.d(TAG, "registeTaskListener...listener="+listener);
        if(listener!=null) {
            synchronized (taskListeners) {
                if(!taskListeners.contains(listener))
                    taskListeners.add(listener);
            }
        }
    }

    public void unregisteTaskListener(TogetherTaskListener listener) {
        SLog.d(TAG, "unregisteTaskListener...listener="+listener);
        if(listener!=null) {
            synchronized (taskListeners) {
                if(taskListeners.contains(listener))
                    taskListeners.remove(listener);
            }
        }
    }

    /**
     * Creates a session only when none exists. If one exists for another peer, its peerUid is kept
     * and only model and updateTime change. For example, with a session for peer 7, calling with
     * peer 9 and MODEL_TOGETHER leaves peerUid 7.
     */
    private synchronized TogetherInfo updateTogetherModel(long peerUid, int mode) {
        SLog.d(TAG, "updateTogetherModel...peerUid="+peerUid+",model="+mode);
        if (currTogetherInfo == null) {
            currTogetherInfo = new TogetherInfo();
            currTogetherInfo.peerUid = peerUid;
        }
        currTogetherInfo.model = mode;
        currTogetherInfo.updateTime = System.currentTimeMillis();
        return currTogetherInfo;
    }

    /**
     * The session is cleared only when the peer matches, but reporting is ended in every case.
     */
    public synchronized void removeTogetherInfo(long peerUid) {
        SLog.d(TAG, "removeTogetherInfo...peerUid="+peerUid);
        if (currTogetherInfo != null && currTogetherInfo.peerUid == peerUid) {
            currTogetherInfo = null;
        }
        endReport();
    }

    /**
     * 通过流水数据重新设置由被动邀请方相伴信息
     * @param peerUid
     * @param everStep
     * @param lastKM
     * @param groupId
     * @param orbitId
     * @param startTime
     * @return
     */
    public synchronized boolean recoveryTogetherInfo(long peerUid, long everStep, long lastKM, String groupId, long orbitId, long startTime) {
        // Returns true for any non-empty groupId, even when an existing session is left unchanged
        // and the given values are ignored.
        boolean bSuccess = false;
        if(!TextUtils.isEmpty(groupId)) {
            if (currTogetherInfo == null) {
                currTogetherInfo = new TogetherInfo();
                currTogetherInfo.peerUid = peerUid;
                currTogetherInfo.model = MODEL_TOGETHER;
                // A step count above Integer.MAX_VALUE is stored as 9999999 instead of overflowing
                // the int cast.
                currTogetherInfo.currStep = everStep>Integer.MAX_VALUE?9999999:((int) everStep);
                currTogetherInfo.lastKM = lastKM;
                currTogetherInfo.groupId = groupId;
                currTogetherInfo.orbitId = orbitId;
                currTogetherInfo.beginTime = startTime;
                currTogetherInfo.bSayHi = true;
                currTogetherInfo.bNotifyPath = true;
            }
            bSuccess = true;
        }
        return bSuccess;
    }

    /**
     * Null when there is no session or it belongs to another peer.
     */
    public synchronized TogetherInfo matchTogetherInfo(long peerUid) {
        TogetherInfo ret = null;
        if (currTogetherInfo != null && currTogetherInfo.peerUid == peerUid) {
            ret = currTogetherInfo;
        }
        SLog.d(TAG, "matchTogetherInfo...peerUid="+peerUid+",t="+ret);
        return ret;
    }

    public synchronized boolean hasTogether() {
        boolean bTogether = currTogetherInfo != null;
        SLog.d(TAG, "hasTogether...ret="+bTogether);
        return bTogether;
    }


    public synchronized TogetherInfo getCurrTogetherInfo() {
        SLog.d(TAG, "getCurrTogetherInfo...currTogetherInfo="+currTogetherInfo);
        return currTogetherInfo;
    }

    /**
     * Acts only for the current session's peer, and only when steps reach 800 or frequency reaches
     * 100. Any new task is appended to the session and announced to the task listeners.
     */
    public synchronized void onStepsEvent(Context ctx, long peerUid, long uid, int steps, int frequency) {
        SLog.d(TAG, "onStepsEvent...peerUid="+peerUid+",uid="+uid+",steps="+steps+",freq="+frequency);
        if (currTogetherInfo != null && currTogetherInfo.peerUid == peerUid &&
                (steps >= 800 || frequency >= 100)) {
            // Step tier: 800–999 gives 1, 1000–1999 gives 2, 2000 and above gives 3, below 800
            // gives 0.
            int stepId = 0;
            if(steps > 1999)
                stepId = 3;
            else if(steps > 999)
                stepId = 2;
            else if(steps > 799)
                stepId = 1;

            // Frequency tier: 100–149 gives 4, 150–199 gives 5, 200 and above gives 6, below 100
            // gives 0.
            int freqId = 0;
            if (frequency > 199) {
                freqId = 6;
            } else if (frequency > 149) {
                freqId = 5;
            } else if (frequency > 99) {
                freqId = 4;
            }
            AbsTaskInfo stepTaskInfo = null;
            AbsTaskInfo freqTaskInfo = null;
            // An existing task for the same uid and template, at the computed tier or higher,
            // blocks a new one. With 1200 steps the tier is 2: a template-101 task with id 2 or 3
            // blocks it, while one with id 1 does not, so a tier-2 task is added.
            for (AbsTaskInfo absTaskInfo : currTogetherInfo.taskInfos) {
                if(absTaskInfo.uid==uid) {
                    if(absTaskInfo.templateId==101) {
                        if(stepId <= absTaskInfo.id)
                            stepTaskInfo = absTaskInfo;
                    } else if(absTaskInfo.templateId==102) {
                        if(freqId <= absTaskInfo.id)
                            freqTaskInfo = absTaskInfo;
                    }
                }
            }
            SLog.d(TAG, "onStepsEvent...stepId="+stepId+",freqId="+freqId+",stepTaskInfo="+stepTaskInfo+",freqTaskInfo="+freqTaskInfo);
            // steps is replaced by the tier's threshold, so the task gets 800, 1000 or 2000 rather
            // than the measured count. The frequency task below then receives this replaced value.
            if (stepTaskInfo==null && stepId>0) {
                String title = "";
                if (stepId == 1) {
                    title = "运动爱好者";
                    steps = 800;
                } else if (stepId == 2) {
                    title = "运动健将";
                    steps = 1000;
                } else if (stepId == 3) {
                    title = "运动超人";
                    steps = 2000;
                }
                StepTaskInfo stepTask = new StepTaskInfo(ctx, uid, stepId, 101, title, steps, frequency, "继续加油哦");
                addTaskInfo(stepTask);
            }

            // frequency is replaced by the tier's threshold of 100, 150 or 200 before the task is
            // built.
            if (freqTaskInfo==null && freqId>0) {
                String title = "";
                if (freqId == 4) {
                    title = "大步流星";
                    frequency = 100;
                } else if (freqId == 5) {
                    title = "健步如飞";
                    frequency = 150;
                } else if (freqId == 6) {
                    title = "疾如闪电";
                    frequency = 200;
                }
                FreqTaskInfo freqTask = new FreqTaskInfo(ctx, uid, freqId, 102, title, steps, frequency, "继续向前冲呀");
                addTaskInfo(freqTask);
            }
        }
    }

    /**
     * Called with the instance lock held and a non-null session. Listeners run on the caller's
     * thread while both the instance lock and the taskListeners lock are held.
     */
    private synchronized void addTaskInfo(AbsTaskInfo taskInfo) {
        if (taskInfo != null) {
            if(taskInfo != null) {
                currTogetherInfo.taskInfos.add(taskInfo);
                synchronized (taskListeners) {
                    for(TogetherTaskListener listener : taskListeners) {
                        listener.onTaskAdd(taskInfo);
                    }
                }
            }
        }
    }

    EventManager eventManager;
    /**
     * The manager registered under id 1 is cast to EventManager. Both workers start here and loop
     * forever, since neither run loop has an exit.
     */
    public TogetherManager() {
        eventManager = (EventManager) QQSportApplication.getInstance().getManager(1);
        eventManager.addObserver(eventObserver);
        pathReportJob.start();
        paceReportJob.start();
    }

    /**
     * Updates the session only for a group invite; every other event is only passed on to the
     * listeners.
     */
    TogetherEventContain.TogetherEventObserver eventObserver = new TogetherEventContain.TogetherEventObserver() {
        @Override
        public void onGroupInvite(final String groupId, final long orbitId, final int fromType, Pair<Long, Long> groupMembers) {
            SLog.d(TAG, "onGroupInvite...groupId="+groupId+",orbitId="+orbitId+",fromType="+fromType+",members="+groupMembers);
            //通知振动
            DevicesUtil.vibrate();

            // fromType 1 logs "1", 2 logs "0", and any other value sends the event with no
            // tx_succ_type.
            Map<String, String> prop = new HashMap<>();
            if(fromType==1) { //被动方发起相伴
                prop.put("tx_succ_type", "1");
            } else if(fromType==2) {  //主动方发起相伴
                prop.put("tx_succ_type", "0");
            }
            UserAction.onUserAction("tx_start", true, -1, -1, prop, false, false);

            Account account = AccountManager.getInstance().getAccount();
            // With no account the local uid is 0, which matches a member only if that member's uid
            // is also 0.
            long localUid = account != null ? account.getUid() : 0;
            TogetherInfo t = null;
            // The local user may be either member; the other one becomes the peer. If neither
            // member is the local user, nothing is updated and no listener is told.
            if(localUid==groupMembers.first)
                t = updateTogetherModel(groupMembers.second, TogetherManager.MODEL_TOGETHER);
            else if(localUid==groupMembers.second)
                t = updateTogetherModel(groupMembers.first, TogetherManager.MODEL_TOGETHER);
            if(t != null) {
                // Start time is in seconds. These writes follow updateTogetherModel and so happen
                // outside the instance lock.
                t.beginTime = TimeUtil.getCurrentTimeStampInSec();
                t.groupId = groupId;
                t.orbitId = orbitId;
                for (TogetherInterface togetherInterface : togetherInterfaces) {
                    togetherInterface.onGroupInvite(groupId, orbitId, fromType, groupMembers);
                }
            }
        }

        @Override
        public void onGroupQuit(final String groupId) {
            SLog.d(TAG, "onGroupQuit...groupId="+groupId);
            // An empty groupId is dropped. The session is not cleared here; that is left to
            // removeTogetherInfo.
            if(!TextUtils.isEmpty(groupId)) {
                for(TogetherInterface togetherInterface : togetherInterfaces) {
                    togetherInterface.onGroupQuit(groupId);
                }
            }
        }

        @Override
        public void onTogetherReject(long inviteId) {
            SLog.d(TAG, "onTogetherReject...inviteId="+inviteId);
            for(TogetherInterface togetherInterface : togetherInterfaces) {
                togetherInterface.onTogetherReject(inviteId);
            }
        }

        @Override
        public void onInvite(long inviteId, long peerUid, long inviteTime) {
            SLog.d(TAG, "onInvite...inviteId="+inviteId+",peerUid="+peerUid+",time="+inviteTime);
            for (TogetherInterface t : togetherInterfaces) {
                t.onInvite(inviteId, peerUid, inviteTime);
            }
        }

        @Override
        public void onCancelInvite(long inviteId) {
            SLog.d(TAG, "onCancelInvite...inviteId="+inviteId);
            for (TogetherInterface t : togetherInterfaces) {
                t.onCancelInvite(inviteId);
            }
        }
    };

    /**
     * Shared by both workers; it only logs, and the failed batch is not queued again.
     */
    Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
            SLog.e(TAG, "reportPoint exception "+errorInfo.errMsg+errorInfo.errorCode);
        }
    };

    /**
     * If take is interrupted, orbitPoints stays null and no report is sent. The sleep runs only
     * while a session exists, so with no session batches are taken and dropped without delay.
     */
    class PathReportJob extends Thread {
        @Override
        public void run() {
            for(;;) {
                SLog.d(TAG, "PathReportJob run...");
                List<OrbitPoint> orbitPoints = null;
                try {
                    orbitPoints = pathQueue.take();
                } catch (InterruptedException e) {
                }
                TogetherInfo info = getCurrTogetherInfo();
                if (info != null) {
                    SLog.d(TAG, "PathReportJob run orbitId="+info.orbitId+",orbitPoints size="+(orbitPoints!=null?orbitPoints.size():0)+",pointReportRsp="+pointReportRsp);
                    // A local copy, so an endReport that clears the field after the null check
                    // cannot leave a null callback passed to subscribe.
                    Action1<OrbitPointReportRsp> pointRsp = pointReportRsp;
                    if(orbitPoints != null && pointRsp!=null) {
                        WnsPairRecordsHandler.INSTANCE.orbitPointReport(info.orbitId, orbitPoints).subscribe(pointRsp, errorAction);
                    }
                    try {
                        Thread.sleep(INTREV_IIME);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Unlike the path worker, it does not consult the session, sends paces without an orbit id,
     * and always sleeps after a batch.
     */
    class PaceReportJob extends Thread {
        @Override
        public void run() {
            for(;;) {
                SLog.d(TAG, "PaceReportJob run...");
                List<OrbitPace> orbitPaces = null;
                try {
                    orbitPaces = paceQueue.take();
                } catch (InterruptedException e) {
                }
                SLog.d(TAG, "PaceReportJob run pacePoints size="+(orbitPaces!=null?orbitPaces.size():0)+",paceReportRsp="+paceReportRsp);
                Action1<OrbitPaceReportRsp> paceRsp = paceReportRsp;
                if(orbitPaces != null && paceRsp!=null) {
                    WnsPairRecordsHandler.INSTANCE.orbitPaceReport(orbitPaces).subscribe(paceRsp, errorAction);
                }
                try {
                    Thread.sleep(INTREV_IIME);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Public mutable fields shared across threads. Only bSayHi and bNotifyPath are volatile.
     */
    public static class TogetherInfo {
        public long peerUid;
        public int currStep;
        public long lastKM;
        public int model;
        public volatile boolean bSayHi;
        public volatile boolean bNotifyPath;  //true表示发现通知相伴小路了
        public long updateTime;
        /**
         * Appended to under the manager's lock in addTaskInfo and scanned in onStepsEvent under
         * the same lock.
         */
        public List<AbsTaskInfo> taskInfos = new ArrayList<>();
        public String groupId;
        public long orbitId;
        public int orbitDisplay;
        public int lastReportStep; //最后一次上传点的总步数
        public double lastReportLatitude; //最后一次上传点的坐标信息
        public double lastReportLongitude;
        public long beginTime;

        /**
         * A new TogetherInfo starts with model 0, so it reads as walk-over until a model is set.
         */
        public boolean isWalkOver() {
            return model == MODEL_WALK_OVER;
        }

        /**
         * Stores the total steps and coordinates of the most recently uploaded point.
         */
        public void saveLastReportData(int step, double latitude, double longitude) {
            lastReportStep = step;
            lastReportLatitude = latitude;
            lastReportLongitude = longitude;
        }

        public String toString() {
            return "[peerUid="+peerUid+",groupId="+groupId+",orbitId="+orbitId+",orbitDisplay="+orbitDisplay+",beginTime="+beginTime+"]";
        }
    }

    /**
     * 回复邀请
     * @param peerUid
     */
    public void replyInvite(final int replyType, final long inviteId, final long peerUid) {
        // replyType 2 tells listeners at once through onRejectInvite, before the request is sent.
        // Failures reach listeners only for replyType 1.
        SLog.d(TAG, "replyInvite...reply="+replyType+",inviteId="+inviteId+",peerUid="+peerUid);
        if(replyType==2) {  //取消本地邀请
            for (TogetherInterface t : togetherInterfaces) {
                t.onRejectInvite(inviteId);
            }
        }
        ReplyInviteWrap wrap = new ReplyInviteWrap();
        wrap.replyType = replyType;
        wrap.inviteId = inviteId;
        wrap.execute().subscribe(new Action1<ResultInfo>() {
            @Override
            public void call(ResultInfo resultInfo) {

                // A non-zero result code is reported with a fixed busy message instead of any
                // message from the server.
                if(replyType==1 && resultInfo.resultCode!=0) {
                    for (TogetherInterface t : togetherInterfaces) {
                        t.onReplyInviteFail(inviteId, resultInfo.resultCode, "系统繁忙，请稍后重试！");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                if(replyType==1) {
                    for (TogetherInterface t : togetherInterfaces) {
                        t.onReplyInviteFail(inviteId, errorInfo.errorCode, errorInfo.errMsg);
                    }
                }
            }
        });
    }

    /**
     * Success gives listeners code 0 with the response, and an error gives the WNS error code with
     * a null response.
     */
    public void invite(final long peer) {
        SLog.d(TAG, "invite...peer="+peer);
        InviteWrap wrap = new InviteWrap();
        wrap.peerUid = peer;
        wrap.execute().subscribe(new Action1<OrbitInviteRsp>() {
            @Override
            public void call(OrbitInviteRsp orbitInviteRsp) {
                for (TogetherInterface t : togetherInterfaces) {
                    t.onSelfInvite(peer, 0, orbitInviteRsp);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                for (TogetherInterface t : togetherInterfaces) {
                    t.onSelfInvite(peer, errorInfo.errorCode, null);
                }
            }
        });
    }

    /**
     * Listeners are told the invite is cancelled right away, whatever the request later returns;
     * both its outcomes are ignored.
     */
    public void cancelInvite(final long inviteId, final long peer) {
        SLog.d(TAG, "cancelInvite...inviteId="+inviteId+",peer="+peer);
        CancelInviteWrap wrap = new CancelInviteWrap();
        wrap.inviteId = inviteId;
        wrap.execute().subscribe(new Action1<ResultInfo>() {
            @Override
            public void call(ResultInfo timeOutInfo) {
                //do nothing
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //do nothing
            }
        });
        for (TogetherInterface t : togetherInterfaces) {
            t.onSelfCancelInvite(peer);
        }
    }

    /**
     * Stops event delivery and clears state. The two worker threads keep running and blocking on
     * their queues.
     */
    @Override
    public synchronized void onDestroy() {
        SLog.d(TAG, "onDestroy...");
        eventManager.deleteObserver(eventObserver);
        eventObserver = null;
        currTogetherInfo = null;
        endReport();
    }

}
