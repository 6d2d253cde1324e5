// Stand-in for the IM SDK's TIMGroupTipsType: kinds of group tips.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join, Kick, Quit, SetAdmin, CancelAdmin, ModifyGroupInfo, ModifyMemberInfo
}
