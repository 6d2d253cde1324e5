// Stand-in for the IM SDK's TIMGroupPendencyHandledStatus (compile-level: the constant GroupBaseManagerExt names).
package com.tencent.imsdk.ext.group;

public enum TIMGroupPendencyHandledStatus {
    NOT_HANDLED;

    public long getValue() {
        return ordinal();
    }
}
