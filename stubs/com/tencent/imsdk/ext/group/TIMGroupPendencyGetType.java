// Stand-in for the IM SDK's TIMGroupPendencyGetType (compile-level: the constant GroupBaseManagerExt names).
package com.tencent.imsdk.ext.group;

public enum TIMGroupPendencyGetType {
    APPLY_BY_SELF;

    public long getValue() {
        return ordinal();
    }
}
