/*
 * Routes group operations from the app-facing API to GroupNativeManager's static native calls
 * through one eagerly created singleton. Each asynchronous method wraps the caller's TIMCallBack
 * or TIMValueCallBack in an anonymous ICallback subclass. Its done and fail methods log the
 * outcome through QLog and then hand control to the ICallback base implementation. Parameters flow
 * one way into the native call, and the only shared state is the singleton instance and the log
 * tag. Some methods check their inputs first and, on bad input, only log and return without
 * invoking the callback, while getGroupMembersByFilter reports bad input through onError.
 * queryGroupInfo alone is synchronous and returns its result directly.
 */
package com.tencent.imsdk.group;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.common.ICallback;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.imsdk.ext.group.TIMGroupMemberRoleFilter;
import com.tencent.imsdk.ext.group.TIMGroupMemberSucc;
import com.tencent.imsdk.ext.group.TIMGroupPendencyGetParam;
import com.tencent.imsdk.ext.group.TIMGroupPendencyGetType;
import com.tencent.imsdk.ext.group.TIMGroupPendencyHandledStatus;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;
import com.tencent.imsdk.ext.group.TIMGroupPendencyListGetSucc;
import com.tencent.imsdk.ext.group.TIMGroupPendencyOperationType;
import com.tencent.imsdk.log.QLog;

import java.util.List;

public class GroupBaseManagerExt {
    /**
     * Built during class initialization, so getInstance never returns null and needs no locking;
     * the private constructor keeps this the sole instance.
     */
    private static final GroupBaseManagerExt instance = new GroupBaseManagerExt();
    private static final String TAG = GroupBaseManagerExt.class.getSimpleName();
    private GroupBaseManagerExt(){}
    public static GroupBaseManagerExt getInstance(){
        return instance;
    }
    /**
     * Runs only when callback and param are non-null and param.isValid() holds; otherwise it
     * returns without reaching the native layer, and the callback is never invoked in that case.
     */
    public void deleteGroupMember(TIMGroupManagerExt.DeleteMemberParam param, TIMValueCallBack<List<TIMGroupMemberResult>> callback){
        if(callback != null && param != null && param.isValid()) {
            // Group id, members and reason all come from param, and the TIMGroupMemberResult list
            // produced natively is handed on through the ICallback base built around the caller's
            // callback.
            GroupNativeManager.nativeDeleteGroupMember(param.getGroupId(), param.getMembers(), param.getReason(), new ICallback<List<TIMGroupMemberResult>>(callback) {
                @Override
                public void done(List<TIMGroupMemberResult> data) {
                    //删除群成员
                    QLog.i(TAG, "deleteGroupMember success");
                    super.done(data);
                }

                @Override
                public void fail(int errCode, String errMsg) {
                    // Failures here, as in several other methods of this class, are logged at info
                    // level rather than error level.
                    QLog.i(TAG, "deleteGroupMember fail: "  + errCode + ":" + errMsg);
                    super.fail(errCode, errMsg);
                }
            });
        }
    }
    public void inviteGroupMember(@NonNull String groupId, @NonNull List<String> identifiers, @NonNull TIMValueCallBack<List<TIMGroupMemberResult>> callback){
        //邀请群成员
        GroupNativeManager.nativeInviteGroupMember(groupId, identifiers, "", new ICallback<List<TIMGroupMemberResult>>(callback){
            @Override
            public void done(List<TIMGroupMemberResult> data) {
                QLog.i(TAG, "inviteGroupMember success");
                super.done(data);
            }

            @Override
            public void fail(int errCode, String errMsg) {
                QLog.i(TAG, "inviteGroupMember fail: "  + errCode + ":" + errMsg);
                super.fail(errCode, errMsg);
            }
        });
    }
    /**
     * Takes nothing but the callback; the joined-groups list from the native layer is passed on
     * unchanged.
     */
    public void getGroupList(@NonNull TIMValueCallBack<List<TIMGroupBaseInfo>> callback){
        //获取群列表
        GroupNativeManager.nativeGetJoinedGroups(new ICallback<List<TIMGroupBaseInfo>>(callback){
            @Override
            public void done(List<TIMGroupBaseInfo> data) {
                QLog.i(TAG, "getGroupList success");
                super.done(data);
            }

            @Override
            public void fail(int errCode, String errMsg) {
                QLog.i(TAG, "getGroupList fail: "  + errCode + ":" + errMsg);
                super.fail(errCode, errMsg);
            }
        });
    }
    public void modifyGroupInfo(@NonNull TIMGroupManagerExt.ModifyGroupInfoParam param, @NonNull TIMCallBack callback){
        if(callback != null && param != null && param.isValid()) {
            // Arguments are positional, so their order must match the native signature. The flags
            // value from param goes first, and the add option is sent as its numeric getValue().
            GroupNativeManager.nativeSetGroupInfo(param.getFlags(), param.getGroupId(), param.getGroupName(), param.getNotification(), param.getIntroduction(),
                    param.getFaceUrl(), param.getAddOption().getValue(), param.getMaxMemberNum(), param.isVisable(), param.isSearchable(),
                    param.isSilenceAll(), param.getCustomInfo(), new ICallback(callback) {
                        @Override
                        public void done(Object data) {
                            //修改群资料
                            QLog.i(TAG, "modifyGroupInfo success");
                            super.done(data);
                        }

                        @Override
                        public void fail(int errCode, String errMsg) {
                            // Unlike the member-related methods, failures here are logged at error
                            // level.
                            QLog.e(TAG, "modifyGroupInfo fail: " + errCode + ":" + errMsg);
                            super.fail(errCode, errMsg);

                        }
                    });
        }
    }
    /**
     * A null or empty groupId or identifier (TextUtils.isEmpty covers both) is only logged;
     * nothing reaches the native layer and the callback is not called.
     */
    public void modifyGroupOwner(@NonNull String groupId, @NonNull String identifier, @NonNull TIMCallBack callback){
        if(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(identifier)){
            QLog.e(TAG, "modifyGroupOwner, group id or identifier is empty!");
        }else {
            GroupNativeManager.nativeModifyGroupOwner(groupId, identifier, new ICallback(callback) {
                @Override
                public void done(Object data) {
                    //修改群主
                    QLog.i(TAG, "modifyGroupOwner success");
                    super.done(data);
                }

                @Override
                public void fail(int errCode, String errMsg) {
                    QLog.e(TAG, "modifyGroupOwner fail: " + errCode + ":" + errMsg);
                    super.fail(errCode, errMsg);
                }
            });
        }
    }
    /**
     * Rejects a null or empty id list first, then a null callback, each with only a log line. For
     * example, an empty list logs the groupIdList message and returns before the callback is even
     * checked.
     */
    public void getGroupInfo(@NonNull List<String> groups, @NonNull TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        if (groups == null || groups.size() == 0) {
            QLog.e(TAG, "getGroupDetailInfo fail: groupIdList is empty");
        } else {
            if (callBack == null)
                QLog.e(TAG, "getGroupDetailInfo fail: callback is null");
            else
                GroupNativeManager.nativeGetGroupsInfo(groups, new ICallback<List<TIMGroupDetailInfo>>(callBack) {
                    @Override
                    public void done(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                        QLog.i(TAG, "nativeGetGroupsInfo success");
                        super.done(timGroupDetailInfos);
                    }

                    @Override
                    public void fail(int i, String s) {
                        QLog.e(TAG, "nativeGetGroupsInfo fail: " + i + ":" + s);
                        super.fail(i, s);
                    }
                });
        }
    }

    /**
     * Synchronous lookup that needs no callback: it returns null for a null or empty groupId
     * without touching the native layer, and otherwise returns the native result as is.
     */
    public TIMGroupDetailInfo queryGroupInfo(@NonNull String groupId){
        TIMGroupDetailInfo rspInfo = null;
        if(TextUtils.isEmpty(groupId)){
            QLog.e(TAG, "queryGroupInfo, groupId is empty");
        } else {
            rspInfo = GroupNativeManager.nativeQueryGroupInfo(groupId);
        }
        return rspInfo;
    }
    /**
     * Has no validation and reads param while building the arguments, so a null param throws
     * NullPointerException before any native call. The receive-message option is sent as its
     * numeric getValue().
     */
    public void modifyMemberInfo(@NonNull TIMGroupManagerExt.ModifyMemberInfoParam param, @NonNull TIMCallBack callback){

        //修改群成员资料
        GroupNativeManager.nativeSetGroupMemberInfo(param.getFlags(), param.getGroupId(), param.getIdentifier(),param.getNameCard(),
                param.getReceiveMessageOpt().getValue(), param.getRoleType(), param.getSilence(), param.getCustomInfo(), new ICallback(callback) {
                    @Override
                    public void done(Object data) {
                        QLog.i(TAG, "modifyMemberInfo success");
                        super.done(data);
                    }

                    @Override
                    public void fail(int errCode, String errMsg) {
                        QLog.i(TAG, "modifyMemberInfo fail: "  + errCode + ":" + errMsg);
                        super.fail(errCode, errMsg);
                    }
                });
    }
    /**
     * Fetches the member list for groupId in one native call with no paging arguments, unlike
     * getGroupMembersByFilter, which takes nextSeq.
     */
    public void getGroupMembers(@NonNull String groupId, @NonNull TIMValueCallBack<List<TIMGroupMemberInfo>> callback){
        //获取所有群成员
        GroupNativeManager.nativeGetGroupMembers(groupId, new ICallback<List<TIMGroupMemberInfo>>(callback){
            @Override
            public void done(List<TIMGroupMemberInfo> data) {
                QLog.i(TAG, "getGroupMembers success");
                super.done(data);
            }

            @Override
            public void fail(int errCode, String errMsg) {
                QLog.i(TAG, "getGroupMembers fail: "  + errCode + ":" + errMsg);
                super.fail(errCode, errMsg);
            }
        });
    }
    /**
     * Works like getGroupMembers but is limited to the given identifiers; the list is forwarded
     * without checks for emptiness or duplicates.
     */
    public void getGroupMembersInfo(@NonNull String groupId, @NonNull List<String> identifiers, @NonNull TIMValueCallBack<List<TIMGroupMemberInfo>> callback){
        //获取指定群成员
        GroupNativeManager.nativeGetGroupMembersInfo(groupId, identifiers, new ICallback<List<TIMGroupMemberInfo>>(callback){
            @Override
            public void done(List<TIMGroupMemberInfo> data) {
                QLog.i(TAG, "getGroupMembersInfo success");
                super.done(data);
            }

            @Override
            public void fail(int errCode, String errMsg) {
                QLog.i(TAG, "getGroupMembersInfo fail: "  + errCode + ":" + errMsg);
                super.fail(errCode, errMsg);
            }
        });
    }
    /**
     * Both the group id and the identifier are forwarded unchecked, and the result is a single
     * TIMGroupMemberInfo rather than a list.
     */
    public void getGroupSelfInfo(@NonNull String groupId, @NonNull String identifier, @NonNull TIMValueCallBack<TIMGroupMemberInfo> callback){
        //获取自己在群中的资料
        GroupNativeManager.nativeGetGroupSelfInfo(groupId, identifier, new ICallback<TIMGroupMemberInfo>(callback){
            @Override
            public void done(TIMGroupMemberInfo data) {
                QLog.i(TAG, "getGroupSelfInfo success");
                super.done(data);
            }

            @Override
            public void fail(int errCode, String errMsg) {
                QLog.i(TAG, "getGroupSelfInfo fail: "  + errCode + ":" + errMsg);
                super.fail(errCode, errMsg);
            }
        });
    }
    /**
     * Only the timestamp and the per-page count are read from param; the resulting page of
     * pendencies arrives as a TIMGroupPendencyListGetSucc.
     */
    public void getGroupPendencyList(@NonNull TIMGroupPendencyGetParam param, @NonNull TIMValueCallBack<TIMGroupPendencyListGetSucc> callback){
        //获取群未决列表
        GroupNativeManager.nativeGetGroupPendencies(param.getTimestamp(), param.getNumPerPage(), new ICallback<TIMGroupPendencyListGetSucc>(callback){
            @Override
            public void done(TIMGroupPendencyListGetSucc data) {
                QLog.i(TAG, "getGroupPendencyList success");
                super.done(data);
            }

            @Override
            public void fail(int errCode, String errMsg) {
                QLog.i(TAG, "getGroupPendencyList fail: "  + errCode + ":" + errMsg);
                super.fail(errCode, errMsg);

            }
        });
    }
    /**
     * The timestamp is forwarded as given, with no range check; the callback carries no value,
     * only success or failure.
     */
    public void reportGroupPendency(long timestamp, @NonNull TIMCallBack callback){
        //上报群未决已读
        GroupNativeManager.nativeReportGroupPendencies(timestamp, new ICallback(callback){
            @Override
            public void done(Object data) {
                QLog.i(TAG, "reportGroupPendency success");
                super.done(data);
            }

            @Override
            public void fail(int errCode, String errMsg) {
                QLog.i(TAG, "reportGroupPendency fail: "  + errCode + ":" + errMsg);
                super.fail(errCode, errMsg);

            }
        });
    }
    /**
     * setHandledMsg must run before the argument list is built, because item.getHandledMsg() is
     * read twice in that list; swapping the order would send the item's earlier handled message.
     * It also leaves approveMsg stored on the caller's item.
     */
    public void acceptPendency(@NonNull TIMGroupPendencyItem item, String approveMsg, @NonNull TIMCallBack callback){
        item.setHandledMsg(approveMsg);
        // Null enum fields fall back to defaults before getValue(): pendency type becomes
        // APPLY_BY_SELF, operation type REFUSE and handled status NOT_HANDLED, so an item with all
        // three null still sends three numbers. Key and auth are turned into Strings with new
        // String, or stay null. The two -1L values are fixed in their positions.
        GroupNativeManager.nativeAcceptPendency(item.getGroupId(),
                -1L,
                item.getFromUser(),
                -1L,
                item.getToUser(),
                item.getAddTime(),
                item.getPendencyType() == null ? TIMGroupPendencyGetType.APPLY_BY_SELF.getValue() : item.getPendencyType().getValue(),
                item.getOperationType() == null ? TIMGroupPendencyOperationType.REFUSE.getValue() : item.getOperationType().getValue(),
                item.getHandledStatus() == null ? TIMGroupPendencyHandledStatus.NOT_HANDLED.getValue() : item.getHandledStatus().getValue(),
                item.getRequestMsg(), item.getRequestUserData(), item.getHandledMsg(), item.getHandledUserData(),
                item.getKey() == null ? null : new String(item.getKey()), item.getAuth() == null ? null : new String(item.getAuth()),
                item.getIdentifer(),
                item.getHandledMsg(),
                new ICallback(callback){
                    @Override
                    public void done(Object data) {
                        QLog.i(TAG, "acceptPendency success");
                        super.done(data);
                    }

                    @Override
                    public void fail(int errCode, String errMsg) {
                        QLog.i(TAG, "acceptPendency fail: "  + errCode + ":" + errMsg);
                        super.fail(errCode, errMsg);
                    }
                });
    }
    public void refusePendency(TIMGroupPendencyItem item, String refuseMsg, @NonNull TIMCallBack callback){
        item.setHandledMsg(refuseMsg);
        // Builds exactly the same argument list as acceptPendency, with the same null defaults,
        // and only the native entry point differs; keep the two lists in step when changing
        // either.
        GroupNativeManager.nativeRefusePendency(item.getGroupId(),
                -1L,
                item.getFromUser(),
                -1L,
                item.getToUser(),
                item.getAddTime(),
                item.getPendencyType() == null ? TIMGroupPendencyGetType.APPLY_BY_SELF.getValue() : item.getPendencyType().getValue(),
                item.getOperationType() == null ? TIMGroupPendencyOperationType.REFUSE.getValue() : item.getOperationType().getValue(),
                item.getHandledStatus() == null ? TIMGroupPendencyHandledStatus.NOT_HANDLED.getValue() : item.getHandledStatus().getValue(),
                item.getRequestMsg(), item.getRequestUserData(), item.getHandledMsg(), item.getHandledUserData(),
                item.getKey() == null ? null : new String(item.getKey()), item.getAuth() == null ? null : new String(item.getAuth()),
                item.getIdentifer(),
                item.getHandledMsg(),
                new ICallback(callback){
                    @Override
                    public void done(Object data) {
                        QLog.i(TAG, "refusePendency success");
                        super.done(data);
                    }

                    @Override
                    public void fail(int errCode, String errMsg) {
                        QLog.i(TAG, "refusePendency fail: "  + errCode + ":" + errMsg);
                        super.fail(errCode, errMsg);
                    }
                });
    }
    /**
     * A null callback makes the whole call a no-op. identifierFilter is not checked and may be
     * passed through as null, while nextSeq and infoFilter reach the native layer unchanged.
     */
    public void getGroupMembersByFilter(@NonNull String groupId, long nextSeq, @NonNull TIMGroupMemberRoleFilter roleFilter, List<String> identifierFilter, long infoFilter, final TIMValueCallBack<TIMGroupMemberSucc> callback){
        if(callback != null){

            // An empty groupId or a null roleFilter is rejected. Only
            // these cases report an error to the callback without reaching the native layer.
            if(TextUtils.isEmpty(groupId) || roleFilter == null) {
                QLog.e(TAG, "invalid param, groupId: " + groupId + "|flags: " + nextSeq + "|filter: " + roleFilter);
                // 6017: invalid parameter error code
                callback.onError(6017, "invalid params");
                return;
            }

            // The role filter is sent as its numeric value(), which needs a non-null roleFilter;
            // the check above ensures that.
            GroupNativeManager.nativeGetGroupMembersByFilter(groupId, nextSeq, roleFilter.value(), identifierFilter, infoFilter, new ICallback<TIMGroupMemberSucc>(callback) {
                @Override
                public void done(TIMGroupMemberSucc groupMemberSucc) {
                    QLog.i(TAG, "nativeGetGroupMembersByFilter success");
                    super.done(groupMemberSucc);
                }

                @Override
                public void fail(int i, String s) {
                    // Native failures reach the caller through the ICallback base, unlike the
                    // invalid-parameter case above, which calls onError directly.
                    QLog.e(TAG, "nativeGetGroupMembersByFilter err = " + i +", desc = " + s);
                    super.fail(i, s);
                }
            });
        }
    }
}
