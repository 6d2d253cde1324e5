// Stand-in for the IM SDK's TIMGroupTipsElem: a tip about members joining, leaving or changing
// (compile-level: the in-process server sends no group tips).
package com.tencent.imsdk;

import java.util.List;
import java.util.Map;

public class TIMGroupTipsElem extends TIMElem {
    private TIMGroupTipsType tipsType;
    private String opUser;
    private List<String> userList;
    private Map<String, TIMGroupMemberInfo> changed;

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public List<String> getUserList() {
        return userList;
    }

    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return changed;
    }
}
