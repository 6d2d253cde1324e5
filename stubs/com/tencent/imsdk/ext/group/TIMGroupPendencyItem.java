// Stand-in for the IM SDK's TIMGroupPendencyItem (compile-level: the getters GroupBaseManagerExt
// reads).
package com.tencent.imsdk.ext.group;

/**
 * Only setHandledMsg ever sets a field here, so every other getter returns null or zero, while the
 * SDK's items carry the values of a fetched pendency.
 */
public class TIMGroupPendencyItem {
    private String groupId;
    private String fromUser;
    private String toUser;
    private String identifer;
    private long addTime;
    private TIMGroupPendencyGetType pendencyType;
    private TIMGroupPendencyOperationType operationType;
    private TIMGroupPendencyHandledStatus handledStatus;
    private String requestMsg;
    private String requestUserData;
    private String handledMsg;
    private String handledUserData;
    private byte[] key;
    private byte[] auth;

    public String getGroupId() {
        return groupId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public String getIdentifer() {
        return identifer;
    }

    public long getAddTime() {
        return addTime;
    }

    public TIMGroupPendencyGetType getPendencyType() {
        return pendencyType;
    }

    public TIMGroupPendencyOperationType getOperationType() {
        return operationType;
    }

    public TIMGroupPendencyHandledStatus getHandledStatus() {
        return handledStatus;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public String getRequestUserData() {
        return requestUserData;
    }

    public String getHandledMsg() {
        return handledMsg;
    }

    public void setHandledMsg(String handledMsg) {
        this.handledMsg = handledMsg;
    }

    public String getHandledUserData() {
        return handledUserData;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getAuth() {
        return auth;
    }
}
