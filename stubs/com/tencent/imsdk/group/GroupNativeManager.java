// Stand-in for the IM SDK's GroupNativeManager (native calls of GroupBaseManagerExt): the group
// queries are answered by the in-process IM server (ImServer) on the main looper; the group
// management calls, which nothing in the app makes, fail with ImServer.ERR_NOT_ALLOWED.
package com.tencent.imsdk.group;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.common.ICallback;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.imsdk.ext.group.TIMGroupMemberSucc;
import com.tencent.imsdk.ext.group.TIMGroupPendencyListGetSucc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Group and member lookups read ImServer's tables on the caller's thread, then post the result or
 * error to the main looper, so the callback always runs later even when the answer is ready at
 * once. Listing joined groups, fetching pendencies and filtering members also fail here with
 * ERR_NOT_ALLOWED, ignoring every argument but the callback, where the SDK asks the IM service for
 * them.
 */
public class GroupNativeManager {
    private GroupNativeManager() {
    }

    public static void nativeGetGroupsInfo(List<String> groupIds, ICallback<List<TIMGroupDetailInfo>> callback) {
        List<TIMGroupDetailInfo> list = ImServer.groupDetails(groupIds);
        if (list.isEmpty()) {
            fail(callback, ImServer.ERR_NO_GROUP, "no such group");
        } else {
            done(callback, list);
        }
    }

    public static TIMGroupDetailInfo nativeQueryGroupInfo(String groupId) {
        List<String> ids = new ArrayList<>();
        ids.add(groupId);
        List<TIMGroupDetailInfo> list = ImServer.groupDetails(ids);
        return list.isEmpty() ? null : list.get(0);
    }

    public static void nativeGetGroupMembers(String groupId, ICallback<List<TIMGroupMemberInfo>> callback) {
        List<TIMGroupMemberInfo> members = ImServer.groupMembers(groupId);
        if (members == null) {
            fail(callback, ImServer.ERR_NO_GROUP, "no such group");
        } else {
            done(callback, members);
        }
    }

    public static void nativeGetGroupMembersInfo(String groupId, List<String> identifiers,
                                                 ICallback<List<TIMGroupMemberInfo>> callback) {
        List<TIMGroupMemberInfo> members = ImServer.groupMembers(groupId);
        if (members == null) {
            fail(callback, ImServer.ERR_NO_GROUP, "no such group");
            return;
        }
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        for (TIMGroupMemberInfo info : members) {
            if (identifiers.contains(info.getUser())) {
                list.add(info);
            }
        }
        done(callback, list);
    }

    public static void nativeGetGroupSelfInfo(String groupId, String identifier, ICallback<TIMGroupMemberInfo> callback) {
        List<TIMGroupMemberInfo> members = ImServer.groupMembers(groupId);
        if (members != null) {
            for (TIMGroupMemberInfo info : members) {
                if (info.getUser().equals(identifier)) {
                    done(callback, info);
                    return;
                }
            }
        }
        fail(callback, members == null ? ImServer.ERR_NO_GROUP : ImServer.ERR_NOT_MEMBER, "not a member");
    }

    public static void nativeGetJoinedGroups(ICallback<List<TIMGroupBaseInfo>> callback) {
        unsupported(callback);
    }

    public static void nativeInviteGroupMember(String groupId, List<String> identifiers, String userData,
                                               ICallback<List<TIMGroupMemberResult>> callback) {
        unsupported(callback);
    }

    public static void nativeDeleteGroupMember(String groupId, List<String> members, String reason,
                                               ICallback<List<TIMGroupMemberResult>> callback) {
        unsupported(callback);
    }

    public static void nativeSetGroupInfo(long flags, String groupId, String groupName, String notification,
                                          String introduction, String faceUrl, long addOption, long maxMemberNum,
                                          boolean visable, boolean searchable, boolean silenceAll,
                                          Map<String, byte[]> customInfo, ICallback callback) {
        unsupported(callback);
    }

    public static void nativeModifyGroupOwner(String groupId, String identifier, ICallback callback) {
        unsupported(callback);
    }

    public static void nativeSetGroupMemberInfo(long flags, String groupId, String identifier, String nameCard,
                                                long receiveMessageOpt, int roleType, long silence,
                                                Map<String, byte[]> customInfo, ICallback callback) {
        unsupported(callback);
    }

    public static void nativeGetGroupPendencies(long timestamp, long numPerPage,
                                                ICallback<TIMGroupPendencyListGetSucc> callback) {
        unsupported(callback);
    }

    public static void nativeReportGroupPendencies(long timestamp, ICallback callback) {
        unsupported(callback);
    }

    public static void nativeAcceptPendency(String groupId, long fromTinyId, String fromUser, long toTinyId,
                                            String toUser, long addTime, long pendencyType, long operationType,
                                            long handledStatus, String requestMsg, String requestUserData,
                                            String handledMsg, String handledUserData, String key, String auth,
                                            String identifier, String approveMsg, ICallback callback) {
        unsupported(callback);
    }

    public static void nativeRefusePendency(String groupId, long fromTinyId, String fromUser, long toTinyId,
                                            String toUser, long addTime, long pendencyType, long operationType,
                                            long handledStatus, String requestMsg, String requestUserData,
                                            String handledMsg, String handledUserData, String key, String auth,
                                            String identifier, String refuseMsg, ICallback callback) {
        unsupported(callback);
    }

    public static void nativeGetGroupMembersByFilter(String groupId, long nextSeq, long roleFilter,
                                                     List<String> identifiers, long infoFilter,
                                                     ICallback<TIMGroupMemberSucc> callback) {
        unsupported(callback);
    }

    private static void unsupported(ICallback<?> callback) {
        fail(callback, ImServer.ERR_NOT_ALLOWED, "not offered by the in-process IM server");
    }

    private static <T> void done(final ICallback<T> callback, final T data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(data);
            }
        });
    }

    private static void fail(final ICallback<?> callback, final int code, final String desc) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.fail(code, desc);
            }
        });
    }
}
