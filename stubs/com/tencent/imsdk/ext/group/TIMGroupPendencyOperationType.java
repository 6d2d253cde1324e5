// Stand-in for the IM SDK's TIMGroupPendencyOperationType (compile-level: the constant GroupBaseManagerExt names).
package com.tencent.imsdk.ext.group;

public enum TIMGroupPendencyOperationType {
    REFUSE;

    public long getValue() {
        return ordinal();
    }
}
