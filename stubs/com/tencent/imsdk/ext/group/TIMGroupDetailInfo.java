// Stand-in for the IM SDK's TIMGroupDetailInfo: a group's details; the app reads its custom
// fields (set by whoever created the group on the in-process IM server).
package com.tencent.imsdk.ext.group;

import java.util.Map;

public class TIMGroupDetailInfo {
    private final Map<String, byte[]> custom;

    public TIMGroupDetailInfo(Map<String, byte[]> custom) {
        this.custom = custom;
    }

    public Map<String, byte[]> getCustom() {
        return custom;
    }
}
