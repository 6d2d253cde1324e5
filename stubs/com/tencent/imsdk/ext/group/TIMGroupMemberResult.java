// Stand-in for the IM SDK's TIMGroupMemberResult (compile-level: only the type is used).
package com.tencent.imsdk.ext.group;

public class TIMGroupMemberResult {
}
