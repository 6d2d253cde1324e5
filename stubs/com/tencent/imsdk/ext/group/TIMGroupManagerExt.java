// Stand-in for the IM SDK's TIMGroupManagerExt: group details go through the SDK's own
// GroupBaseManagerExt to the in-process IM server; the nested parameter classes are what
// GroupBaseManagerExt reads (compile-level: nothing in the app builds them).
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.group.GroupBaseManagerExt;

import java.util.List;
import java.util.Map;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt instance = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return instance;
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        GroupBaseManagerExt.getInstance().getGroupInfo(groupIds, callBack);
    }

    /**
     * Unlike the SDK's class, which takes the group and members, this stub has no constructor or
     * setters, so groupId and members stay null and isValid always returns false.
     */
    public static class DeleteMemberParam {
        private String groupId;
        private List<String> members;
        private String reason = "";

        public String getGroupId() {
            return groupId;
        }

        public List<String> getMembers() {
            return members;
        }

        public String getReason() {
            return reason;
        }

        public boolean isValid() {
            return groupId != null && members != null && !members.isEmpty();
        }
    }

    /**
     * The SDK's class takes groupId in its constructor and sets flags through its setters. Here
     * neither exists, so each getter returns its default and isValid always returns false.
     */
    public static class ModifyGroupInfoParam {
        private long flags;
        private String groupId;
        private String groupName;
        private String notification;
        private String introduction;
        private String faceUrl;
        private TIMGroupAddOpt addOption = new TIMGroupAddOpt();
        private long maxMemberNum;
        private boolean visable;
        private boolean searchable;
        private boolean silenceAll;
        private Map<String, byte[]> customInfo;

        public long getFlags() {
            return flags;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getNotification() {
            return notification;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public TIMGroupAddOpt getAddOption() {
            return addOption;
        }

        public long getMaxMemberNum() {
            return maxMemberNum;
        }

        public boolean isVisable() {
            return visable;
        }

        public boolean isSearchable() {
            return searchable;
        }

        public boolean isSilenceAll() {
            return silenceAll;
        }

        public Map<String, byte[]> getCustomInfo() {
            return customInfo;
        }

        public boolean isValid() {
            return groupId != null && flags != 0;
        }
    }

    public static class ModifyMemberInfoParam {
        private long flags;
        private String groupId;
        private String identifier;
        private String nameCard;
        private TIMGroupReceiveMessageOpt receiveMessageOpt = new TIMGroupReceiveMessageOpt();
        private int roleType;
        private long silence;
        private Map<String, byte[]> customInfo;

        public long getFlags() {
            return flags;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getNameCard() {
            return nameCard;
        }

        public TIMGroupReceiveMessageOpt getReceiveMessageOpt() {
            return receiveMessageOpt;
        }

        public int getRoleType() {
            return roleType;
        }

        public long getSilence() {
            return silence;
        }

        public Map<String, byte[]> getCustomInfo() {
            return customInfo;
        }
    }
}
