/*
 * Builds user-center requests for the shared WnsAgent and maps each typed reply into an app data
 * object in an Rx map step. Every request uses the command Sport.UserCenterServer.UserCenterObj
 * and is told apart by its sub-command. getUserCenter and settingUserCenter also write their
 * results into the process-wide CenterUserHelper and the current Account, so that state changes
 * when their mappers run. parsePersonalData is the one shared conversion from PersonalData to
 * UserPhysicalData. Apart from the requests, a static map holds one ReplaySubject per command key.
 */
package com.tencent.qqsport.network;

import Sport.GetUserInfoReq;
import Sport.GetUserInfoRsp;
import Sport.PersonalData;
import Sport.UserBaseInfoReq;
import Sport.UserBaseInfoRsp;
import Sport.UserCenterReq;
import Sport.UserCenterRsp;
import Sport.UserInfo;

import android.graphics.Bitmap;

import com.tencent.beacon.event.UserAction;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.component.wns.WnsRequestMessage;
import com.tencent.qqsport.component.wns.WnsResponseMessage;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.data.UserPhysicalData;
import com.tencent.qqsport.data.WalkUserInfo;
import com.tencent.qqsport.data.WalkUserInfoResult;
import com.tencent.qqsport.network.setting.UserCenterResponse;
import com.tencent.qqsport.setting.CenterUserHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

/**
 * wns协议
 * 获取用户信息 (一个分组)
 */

public enum WnsUserCentertHandler {
    /**
     * The single enum constant makes the handler a JVM-wide singleton; it has no instance fields,
     * so calls share state only through the static map and the singletons they write to.
     */
    INSTANCE;

    private static final String TAG = "WnsUserCentertHandler";

    /**
     * Cache of one ReplaySubject per command string, read and filled by getSubjectByCmd while it
     * holds this map's monitor.
     */
    public static HashMap<String, ReplaySubject> subjectMap = new HashMap();

    //获取缓存的subject，如果没有则创建
    public static ReplaySubject getSubjectByCmd(String cmd) {
        // Holding the map's lock makes the check and the put one step, so two threads asking for
        // the same cmd get the same subject instead of each creating one. A ReplaySubject replays
        // every past item to a later subscriber, so a subscriber that arrives after a value was
        // pushed still receives it.
        synchronized (subjectMap) {
            ReplaySubject mobSubject;
            if (subjectMap.containsKey(cmd)) {
                mobSubject = subjectMap.get(cmd);
            } else {
                mobSubject = ReplaySubject.create();
                subjectMap.put(cmd, mobSubject);
            }
            return mobSubject;
        }
    }

    /**
     * 获取用户基础信息
     */
    public Observable<WalkUserInfoResult> getWalkUserInfo(ArrayList<Long> listUid) {
        // The batch user lookup uses sub-command User and carries the uid list in a
        // UserBaseInfoReq.
        WnsRequestMessage request = WnsRequestMessage.newBuilder().setCmd("Sport.UserCenterServer.UserCenterObj")
                .setSubCmd("User").build();
        UserBaseInfoReq requestObj = new UserBaseInfoReq();
        // Copies the caller's list into a new ArrayList, so later changes to listUid do not alter
        // the request; a null listUid makes addAll throw NullPointerException here, before any
        // request is made.
        requestObj.uids = new ArrayList<Long>();
        requestObj.uids.addAll(listUid);
        request.setRequestObject(requestObj);

        return WnsAgent.INSTANCE.sendWnsTafRequest(request, UserBaseInfoRsp.class)
                .map(new Func1<WnsResponseMessage<UserBaseInfoRsp>, WalkUserInfoResult>() {
                    @Override
                    public WalkUserInfoResult call(WnsResponseMessage<UserBaseInfoRsp> responseMessage) {
                        WalkUserInfoResult walkUserInfoResult = new WalkUserInfoResult();
                        List<UserInfo> userInfos = responseMessage.getResponseObject().userRspList;
                        for (int i = 0; i < userInfos.size(); i++) {
                            UserInfo userInfo = userInfos.get(i);
                            // Entries whose uid is below 1, for example 0 or -1, are dropped, so
                            // the result can hold fewer users than were asked for; kept entries
                            // stay in reply order.
                            if(userInfo.uid >= 1) {
                                WalkUserInfo walkUserInfo = new WalkUserInfo(userInfo.uid,
                                        userInfo.head, userInfo.nick, userInfo.sex, userInfo.age);
                                // The timestamp is the local clock at the moment this reply is
                                // mapped, not a value from the server.
                                walkUserInfo.timestamp = System.currentTimeMillis();
                                walkUserInfoResult.walkUserInfos.add(walkUserInfo);
                            }
                        }
                        return walkUserInfoResult;
                    }
                });
    }

    /**
     * 上传头像
     */
    public Observable<ResultInfo> uploadPic(byte[] data) {
        // The avatar upload uses sub-command UploadPic and sends the raw image bytes in picbin.
        WnsRequestMessage request = WnsRequestMessage.newBuilder().setCmd("Sport.UserCenterServer.UserCenterObj")
                .setSubCmd("UploadPic").build();
        UserBaseInfoReq requestObj = new UserBaseInfoReq();
        requestObj.picbin = data;
        request.setRequestObject(requestObj);
        return WnsAgent.INSTANCE.sendWnsTafRequest(request, UserBaseInfoRsp.class)
                .map(new Func1<WnsResponseMessage<UserBaseInfoRsp>, ResultInfo>() {
                    @Override
                    public ResultInfo call(WnsResponseMessage<UserBaseInfoRsp> responseMessage) {
                        ResultInfo resultInfo = new ResultInfo();
                        UserBaseInfoRsp uploadPicRsp = responseMessage.getResponseObject();
                        // code becomes resultCode and the returned picurl goes into detail; code
                        // is not checked here, so callers must read resultCode before using
                        // detail.
                        resultInfo.resultCode = uploadPicRsp.code;
                        resultInfo.detail = uploadPicRsp.picurl;
                        return resultInfo;
                    }
                });
    }

    /**
     * 获取用户信息（个人中心用户信息）
     */
     public Observable<UserCenterResponse> getUserCenter() {
         // The profile fetch uses sub-command GetPersonData and sends an empty UserCenterReq.
         WnsRequestMessage request = WnsRequestMessage.newBuilder().setCmd("Sport.UserCenterServer.UserCenterObj")
                 .setSubCmd("GetPersonData").build();
        UserCenterReq req = new UserCenterReq();
        request.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(request, UserCenterRsp.class)
                .map(new Func1<WnsResponseMessage<UserCenterRsp>, UserCenterResponse>() {
                    @Override
                    public UserCenterResponse call(WnsResponseMessage<UserCenterRsp> responseMessage) {
                        UserCenterRsp userCenterRsp = responseMessage.getResponseObject();
                        UserCenterResponse userCenterResponse = new UserCenterResponse();
                        // retCode is copied whatever its value. When the reply has no
                        // personal_data, personalData stays null and no local state is touched.
                        userCenterResponse.retCode = userCenterRsp.code;

                        UserPhysicalData userPhysicalData = null;
                        if(userCenterRsp.personal_data != null){
                            Account accountInfo = AccountManager.getInstance().getAccount();
                            userPhysicalData = parsePersonalData(userCenterRsp.personal_data);
                            userCenterResponse.personalData = userPhysicalData;
                            CenterUserHelper centerUserHelper = CenterUserHelper.getInstance();
                            // Pushes height, weight, birthday and gender from the reply into the
                            // shared helper before the name and head URL.
                            centerUserHelper.setHealthData(userPhysicalData.stature, userPhysicalData.weight, userPhysicalData.birday, userPhysicalData.gender);
                            centerUserHelper.setNickName(userPhysicalData.nick_name);
                            centerUserHelper.setHeadUrl(userPhysicalData.headUrl);

                            //修改账号信息
                            if(accountInfo != null) {
                                accountInfo.account_headUrl = userPhysicalData.headUrl;
                            }
                            if(accountInfo != null && userPhysicalData.nickCheck == 0) {
                                accountInfo.account_nick = userPhysicalData.nick_name;
                            }

                            //性别已设置
                            if(userCenterRsp.personal_data.sex_status == 1){
                                centerUserHelper.setgenderStatus(true);
                            }else if(userCenterRsp.personal_data.sex_status == 0){
                                centerUserHelper.setgenderStatus(false);
                            }
                        }
                        return userCenterResponse;
                    }
                });

    }

    /**
     * 设置个人中心信息
     */
    public Observable<UserCenterResponse> settingUserCenter(final com.tencent.qqsport.network.wrap.UserCenterReq userCenterReq) {
        // The profile save uses sub-command SetPersonData with one edited field in a PersonalData.
        WnsRequestMessage request = WnsRequestMessage.newBuilder().setCmd("Sport.UserCenterServer.UserCenterObj")
                .setSubCmd("SetPersonData").build();
        UserCenterReq req = new UserCenterReq();
        PersonalData settingPersonalData = new PersonalData();

        Map<String, String> eventParam = new HashMap<>();
        // index picks the single field sent and is also sent as edit_idx. It is final so the reply
        // mapper below sees the same value.
        final int index = userCenterReq.personalData.index;
        settingPersonalData.edit_idx = index;
        // Each handled case copies one field and records a profile_edit_type value for analytics.
        // Any other index, such as 4, sends a PersonalData carrying only edit_idx and records no
        // event.
        switch (userCenterReq.personalData.index){
            case 2:
                // The bitmap is encoded as JPEG at quality 100 into memory on the calling thread,
                // when settingUserCenter is called rather than when the Observable is subscribed.
                // headView must be set for index 2, because compress is called on it directly.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                userCenterReq.personalData.headView.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Closing a ByteArrayOutputStream has no effect, and toByteArray still works after
                // it. An IOException is only printed, and the bytes already collected are still
                // sent.
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                settingPersonalData.headPic_bin = baos.toByteArray();
                eventParam.put("profile_edit_type", "0");
                break;

            case 3:
                settingPersonalData.nickname = userCenterReq.personalData.nick_name;
                eventParam.put("profile_edit_type", "1");
                break;

            case 1:
                settingPersonalData.sex = userCenterReq.personalData.gender;
                eventParam.put("profile_edit_type", "4");
                break;

            case 7:
                settingPersonalData.birthday = userCenterReq.personalData.birday;
                eventParam.put("profile_edit_type", "5");
                break;

            case 5:
                settingPersonalData.height = userCenterReq.personalData.stature;
                eventParam.put("profile_edit_type", "6");
                break;

            case 6:
                settingPersonalData.body_weight = userCenterReq.personalData.weight;
                eventParam.put("profile_edit_type", "7");
                break;
            default:
                break;
        }

        req.personal_data = settingPersonalData;

        //埋点
        if(eventParam.size() > 0 ) {
            UserAction.onUserAction("my_profile_page_edit", true, -1, -1, eventParam, false, false);
        }
        request.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(request, UserCenterRsp.class)
                .map(new Func1<WnsResponseMessage<UserCenterRsp>, UserCenterResponse>() {
                    @Override
                    public UserCenterResponse call(WnsResponseMessage<UserCenterRsp> responseMessage) {
                        UserCenterRsp userCenterRsp = responseMessage.getResponseObject();
                        UserCenterResponse userCenterResponse = new UserCenterResponse();
                        userCenterResponse.retCode = userCenterRsp.code;
                        // parsePersonalData does not return null, so personalData is never null
                        // below. When the reply has no personal_data, its fields hold defaults.
                        userCenterResponse.personalData = parsePersonalData(userCenterRsp.personal_data);
                        // Local copies change only when code is 0 and an account exists; with no
                        // account the helper is not updated either.
                        if(userCenterRsp.code == 0) {
                            Account accountInfo = AccountManager.getInstance().getAccount();
                            CenterUserHelper centerUserHelper = CenterUserHelper.getInstance();
                            if (accountInfo != null) {
                                // Repeats the request switch for indexes 2, 3, 1 and 7, using the
                                // values the server returned. Indexes 5 and 6 fall to default, so
                                // height and weight are not written locally here, and index 3
                                // updates the helper's nickname but not account_nick.
                                switch (index){
                                    case 2:
                                        centerUserHelper.setHeadUrl(userCenterResponse.personalData.headUrl);
                                        accountInfo.account_headUrl = userCenterResponse.personalData.headUrl;
                                        break;

                                    case 3:
                                        centerUserHelper.setNickName(userCenterResponse.personalData.nick_name);
                                        break;

                                    case 1:
                                        centerUserHelper.setGender(userCenterResponse.personalData.gender);
                                        accountInfo.gender = userCenterResponse.personalData.gender;
                                        break;

                                    case 7:
                                        centerUserHelper.setBirday(userCenterResponse.personalData.birday);
                                        // The 1000L factor makes the multiplication long, so
                                        // scaling birday cannot overflow int. For example,
                                        // 3,000,000 becomes 3,000,000,000, which is past
                                        // Integer.MAX_VALUE.
                                        accountInfo.age = TimeUtil.getAge(userCenterResponse.personalData.birday * 1000L);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        return userCenterResponse;
                    }
                });
    }


    /**
     * 获取用户信息(登录)
     */
     public Observable<com.tencent.qqsport.data.UserInfo> getUserInfo(final int type, final String openid, final String accesstoken, final String wns_uid) {
        // The login lookup uses sub-command GetUserInfo.
        WnsRequestMessage request = WnsRequestMessage.newBuilder().setCmd("Sport.UserCenterServer.UserCenterObj")
                .setSubCmd("GetUserInfo").build();
        GetUserInfoReq req = new GetUserInfoReq();
        // type, openid, accesstoken and wns_uid are passed through unchanged; nothing here checks
        // them for null or empty.
        req.type = type;
        req.openid = openid;
        req.accesstoken = accesstoken;
        req.wns_uid = wns_uid;
        request.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(request, GetUserInfoRsp.class)
                .map(new Func1<WnsResponseMessage<GetUserInfoRsp>, com.tencent.qqsport.data.UserInfo>() {
                    @Override
                    public com.tencent.qqsport.data.UserInfo call(WnsResponseMessage<GetUserInfoRsp> responseMessage) {
                        GetUserInfoRsp getUserInfoRsp = responseMessage.getResponseObject();
                        com.tencent.qqsport.data.UserInfo userInfo = new com.tencent.qqsport.data.UserInfo();
                        // Copies the reply field by field. The result has no error code, so a
                        // failed lookup shows only as whatever values the reply carries.
                        userInfo.uid = getUserInfoRsp.uid;
                        userInfo.nickName = getUserInfoRsp.nick;
                        userInfo.headUrl = getUserInfoRsp.head;
                        userInfo.gender = getUserInfoRsp.gender;
                        userInfo.age = getUserInfoRsp.age;
                        userInfo.wx_accessToken = getUserInfoRsp.wx_accesstoken;
                        return userInfo;
                    }
                });
    }

    /**
     * Copies PersonalData into UserPhysicalData. For a null input it returns a new
     * UserPhysicalData with default fields rather than null, which lets callers read fields
     * without a null check; head_url maps to headUrl and the two check flags map to nickCheck and
     * headCheck.
     */
    private UserPhysicalData parsePersonalData(PersonalData personalData){
        UserPhysicalData userPhysicalData = new UserPhysicalData();

        if(personalData != null) {
            userPhysicalData.gender = personalData.sex;
            userPhysicalData.weight = personalData.body_weight;
            userPhysicalData.stature = personalData.height;
            userPhysicalData.birday = personalData.birthday;//生日
            userPhysicalData.nick_name = personalData.nickname;
            userPhysicalData.sex_status = personalData.sex_status;
            userPhysicalData.headUrl = personalData.head_url;
            userPhysicalData.nickCheck = personalData.nick_check_flag;
            userPhysicalData.headCheck = personalData.head_check_flag;
        }
        return userPhysicalData;
    }
}
