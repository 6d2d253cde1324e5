/*
 * Builds the conversation-list summary for a group tips element by switching on its tip type. It
 * joins the changed members' display names, or names a single user, followed by a localized suffix
 * string. save does nothing.
 */
package com.tencent.qqsport.im.model;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;

import java.util.Iterator;
import java.util.Map;

public class GroupTipMessage extends AbsMessage {


    public GroupTipMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public CharSequence getSummary() {
        // Assumes that element 0 is a group tips element.
        TIMGroupTipsElem e = (TIMGroupTipsElem) message.getElement(0);
        StringBuilder sb = new StringBuilder();
        // This iterator is created for every tip type, but only Join and ModifyMemberInfo consume
        // it.
        Iterator<Map.Entry<String, TIMGroupMemberInfo>> it = e.getChangedGroupMemberInfo().entrySet().iterator();
        String summary = "";
        switch (e.getTipsType()) {
            case CancelAdmin:
            case SetAdmin:
                summary = QQSportApplication.getInstance().getString(R.string.summary_group_admin_change);
                break;
            case Join:
                while (it.hasNext()) {
                    sb.append(getName(it.next().getValue()));
                    sb.append(" ");
                }
                // Each name is followed by a space. For example, members "A" and "B" give "A B "
                // and then the join suffix.
                summary = sb + QQSportApplication.getInstance().getString(R.string.summary_group_mem_add);
                break;
            case Kick:
                // Only the first entry of the user list is named. An empty list throws.
                summary = e.getUserList().get(0) + QQSportApplication.getInstance().getString(R.string.summary_group_mem_quit);
                break;
            case ModifyMemberInfo:
                while (it.hasNext()) {
                    sb.append(getName(it.next().getValue()));
                    sb.append(" ");
                }
                summary = sb + QQSportApplication.getInstance().getString(R.string.summary_group_mem_modify);
                break;
            case Quit:
                // Quit names the operating user rather than the changed-member map.
                summary = e.getOpUser() + QQSportApplication.getInstance().getString(R.string.summary_group_mem_quit);
                break;
            case ModifyGroupInfo:
                summary = QQSportApplication.getInstance().getString(R.string.summary_group_info_change);
                break;
            // Unlisted tip types return the initial "".
            default:
                break;
        }
        return summary;
    }

    @Override
    public void save() {

    }


    /**
     * Prefers the group name card. When the card is "", the user id is shown instead.
     */
    private String getName(TIMGroupMemberInfo info) {
        String name = info.getNameCard();
        if (name.equals("")) return info.getUser();
        return name;
    }
}
