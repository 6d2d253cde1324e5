// Stand-in for the IM SDK's TIMGroupMemberRoleFilter (compile-level: only value() is read).
package com.tencent.imsdk.ext.group;

public class TIMGroupMemberRoleFilter {
    public long value() {
        return 0;
    }
}
