// Stand-in for the IM SDK's TIMGroupMemberSucc (compile-level: only the type is used).
package com.tencent.imsdk.ext.group;

public class TIMGroupMemberSucc {
}
