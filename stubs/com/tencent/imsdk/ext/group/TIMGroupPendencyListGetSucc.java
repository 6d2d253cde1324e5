// Stand-in for the IM SDK's TIMGroupPendencyListGetSucc (compile-level: only the type is used).
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyListGetSucc {
}
