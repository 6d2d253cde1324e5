/*
 * Wraps the step-count calls of the Sport.StepsReportServer.StepsReportObj service as RxJava
 * observables: uploading daily totals with today's per-minute detail and location, querying chosen
 * days, and fetching seven days for a user. Each method builds the request struct, sends it
 * through WnsAgent.INSTANCE.sendWnsTafRequest, and maps the reply; the day-query mapping also
 * writes totals, target and rank into Target's static setters as a side effect. A static,
 * lock-guarded map hands out one ReplaySubject per command string.
 */
package com.tencent.qqsport.network;

import Sport.DaySteps;
import Sport.Steps7DayQueryReq;
import Sport.Steps7DayQueryRsp;
import Sport.StepsDetail;
import Sport.StepsQueryReq;
import Sport.StepsQueryRsp;
import Sport.StepsReportReq;
import Sport.StepsReportRsp;

import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.component.wns.WnsRequestMessage;
import com.tencent.qqsport.component.wns.WnsResponseMessage;
import com.tencent.qqsport.step.StepInfo;
import com.tencent.qqsport.ui.step.model.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

public enum WnsReportHandler {
    INSTANCE;

    private static final String TAG = "WnsReportHandler";
    public static HashMap<String, ReplaySubject> subjectMap = new HashMap<>();

    /**
     * Returns the same ReplaySubject for equal cmd strings, creating it on first use under the
     * map's lock.
     */
    public static ReplaySubject getSubjectByCmd(String cmd) {
        ReplaySubject subject = null;
        synchronized (subjectMap) {
            if (subjectMap.containsKey(cmd)) {
                subject = subjectMap.get(cmd);
            }else{
                subject = ReplaySubject.create();
                subjectMap.put(cmd, subject);
            }
        }
        return subject;
    }

    /**
     * 上传当前的步数以及详细的步数列表信息
     */
    public Observable<StepInfo> reportStepInfo(List<StepInfo> stepInfoList) {
        final WnsRequestMessage message = WnsRequestMessage.newBuilder()
                .setCmd("Sport.StepsReportServer.StepsReportObj")
                .setSubCmd("Report").build();


        StepsReportReq req = new StepsReportReq();
        StepInfo realOne = null;
        // With a null list the request is sent with day_steps, steps_detail and location all left
        // unset.
        if (stepInfoList != null) {
            for (StepInfo one : stepInfoList) {
                // Only the entry stamped with today's day-begin second counts as today; e.g. if
                // today's begin is 1700000000, an entry stamped 1699913600 adds a DaySteps but no
                // detail or location.
                if (one.mTimeStamp == TimeUtil.getCurrentTimeStampAtDayBeginInSec()) {
                    //详细列表信息只有当天的上传
                    realOne = one;
                    HashMap<Integer, Integer> tmpMap = one.detailList;
                    // HashMap key order is unspecified, so steps_detail is not sorted by minute; a
                    // detailList of {480=120, 481=95} becomes two StepsDetail items in whatever
                    // order the map yields.
                    Iterator  t = tmpMap.keySet().iterator();
                    // A fresh list is made on each match, so if several entries carry today's
                    // stamp only the last one's detail, and location, is sent.
                    req.steps_detail =  new ArrayList<>();
                    while (t.hasNext()) {
                        Integer key = (Integer) t.next();
                        StepsDetail detail = new StepsDetail();
                        detail.minute = key;
                        detail.steps = tmpMap.get(key);
                        req.steps_detail.add(detail);
                    }

                }
                // Every entry, today's or not, adds one DaySteps with its timestamp, total and
                // goal-reached flag, in list order.
                DaySteps daySteps = new DaySteps();
                daySteps.day_time = one.mTimeStamp;
                daySteps.steps = one.mSteps;
                daySteps.reached = one.mReachGoal;
                SLog.d(TAG, "[reportStepInfo] reach " + one.mReachGoal);
                if (req.day_steps == null) {
                    req.day_steps = new ArrayList<>();
                }
                req.day_steps.add(daySteps);

            }
        }

        // Longitude, latitude and area code come only from today's entry; if none matched they
        // stay at the request's defaults.
        if (realOne != null) {
            req.lon = realOne.mLon;
            req.lat = realOne.mLat;
            int adcode = 0;
            try {
                // A null or non-numeric adCode makes parseInt throw NumberFormatException, so
                // adcode falls back to 0 instead of failing the upload.
                adcode = Integer.parseInt(realOne.adCode);
            } catch (NumberFormatException e) {
                adcode = 0;
            }
            req.adcode = adcode;
        }

        message.setRequestObject(req);
        Observable<WnsResponseMessage<StepsReportRsp>> observable = WnsAgent.INSTANCE.sendWnsTafRequest(message, StepsReportRsp.class);
        return observable
                .map(new Func1<WnsResponseMessage<StepsReportRsp>, StepInfo>() {
                    @Override
                    public StepInfo call(WnsResponseMessage<StepsReportRsp> stepsReportRspWnsResponseMessage) {
                        StepsReportRsp rsp = stepsReportRspWnsResponseMessage.getResponseObject();
                        // The caller gets a new StepInfo built from the server's today_steps, not
                        // the uploaded values, so the server's figure takes over.
                        StepInfo today = new StepInfo(rsp.today_steps);
                        SLog.d(TAG, "reportStepInfo success result :" + rsp.msg + " #" + rsp.ret + " #" + rsp.today_steps);
                        return today;
                    }
                });
    }

    /**
     * 根据时间戳数组获取对应天数的相关数据
     *
     * @param dayTimeList 每天0点的时间戳数组
     */
    public Observable<StepsQueryRsp> getStepInfo(List<Integer> dayTimeList) {
        final WnsRequestMessage message = WnsRequestMessage.newBuilder()
                .setCmd("Sport.StepsReportServer.StepsReportObj")
                .setSubCmd("QuerySteps").build();


        StepsQueryReq queryReq = new StepsQueryReq();

        // A null dayTimeList leaves day_time unset rather than sending an empty list.
        if (dayTimeList != null) {
            queryReq.day_time = new ArrayList<>();
            for (int one : dayTimeList) {
                queryReq.day_time.add(one);
            }
        }

        message.setRequestObject(queryReq);
        Observable<WnsResponseMessage<StepsQueryRsp>> observable = WnsAgent.INSTANCE.sendWnsTafRequest(message, StepsQueryRsp.class);
        return observable
                .map(new Func1<WnsResponseMessage<StepsQueryRsp>, StepsQueryRsp>() {
                    @Override
                    public StepsQueryRsp call(WnsResponseMessage<StepsQueryRsp> stepsQueryRspWnsResponseMessage) {
                        StepsQueryRsp rsp = stepsQueryRspWnsResponseMessage.getResponseObject();
                        // Before returning, the reply's reached days, today's target, total steps,
                        // total distance and friend rank are pushed into Target's static state, so
                        // any subscriber to this call updates that shared state.
                        Target.setTargetDays(rsp.reached_day);
                        Target.setTodayTarget(rsp.steps_target);
                        Target.setAllSteps(rsp.total_steps);
                        Target.setAllDistance(rsp.total_distance);
                        //友圈步数排名
                        Target.setFriendRank(rsp.steps_rank);
                        SLog.d(TAG, "getToal=" + rsp.total_steps + ",getTargetDays=" + rsp.reached_day + ",getTarget=" + rsp.steps_target + ",getStepRank=" + rsp.steps_rank);
                        return rsp;
                    }
                });
    }

    /**
     * 拉取7天的步数数据
     * @param query_uid  被查看的用户id
     */
    public Observable<Steps7DayQueryRsp> get7DayStep(long query_uid) {
        final WnsRequestMessage message = WnsRequestMessage.newBuilder()
                .setCmd("Sport.StepsReportServer.StepsReportObj")
                .setSubCmd("Query7DaySteps").build();


        Steps7DayQueryReq req = new Steps7DayQueryReq();
        // query_uid selects whose seven days are fetched; the reply is passed through unchanged.
        req.query_uid = query_uid;

        message.setRequestObject(req);
        Observable<WnsResponseMessage<Steps7DayQueryRsp>> observable = WnsAgent.INSTANCE.sendWnsTafRequest(message, Steps7DayQueryRsp.class);
        return observable
                .map(new Func1<WnsResponseMessage<Steps7DayQueryRsp>, Steps7DayQueryRsp>() {
                    @Override
                    public Steps7DayQueryRsp call(WnsResponseMessage<Steps7DayQueryRsp> tempStepQueryRspWnsResponseMessage) {
                        Steps7DayQueryRsp rsp = tempStepQueryRspWnsResponseMessage.getResponseObject();
                        return rsp;
                    }
                });
    }
}
