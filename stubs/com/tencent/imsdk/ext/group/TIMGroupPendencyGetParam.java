// Stand-in for the IM SDK's TIMGroupPendencyGetParam (compile-level).
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyGetParam {
    private long timestamp;
    private long numPerPage;

    public long getTimestamp() {
        return timestamp;
    }

    public long getNumPerPage() {
        return numPerPage;
    }
}
