/*
 * Maps each message to an item view type and to the builder that renders it. Builders are created
 * lazily, once per factory, and then shared by every row of their type, so their per-bind fields
 * reflect only the row currently being built.
 */
package com.tencent.qqsport.ui.message;

import android.content.Context;

import com.tencent.qqsport.im.model.AbsMessage;
import com.tencent.qqsport.im.model.CommGrayMessage;
import com.tencent.qqsport.im.model.GroupGrayMessage;
import com.tencent.qqsport.im.model.ImageMessage;
import com.tencent.qqsport.im.model.VoiceMessage;

public class MsgItemBuilderFactory {

    public static final int TYPE_TEXT = 0;   //文本消息
    public static final int TYPE_VOICE = 1;//语音消息
    public static final int TYPE_PIC = 2;//图片消息
    public static final int TYPE_COMM_TIPS = 3;//提示
    public static final int TYPE_GROUP_GRAY_TIPS = 4;//群tips
    /**
     * One more than the highest type constant, giving the number of distinct types.
     */
    public static final int TYPE_COUNT = 5;//总数

    VoiceMsgItemBuilder voiceRecentItemBuilder = null;
    CommTipsItemBuilder commTipsItemBuilder = null;
    GroupTipsItemBuilder groupTipsItemBuilder = null;
    TextItemBuilder textItemBuilder = null;
    ImageItemBuilder imageItemBuilder = null;

    private Context mContext;

    public MsgItemBuilderFactory(Context ctx) {
        mContext = ctx;
    }

    /**
     * Checked in this order; any other message, including null, is treated as text.
     */
    public static int findItemType(AbsMessage msg) {
        if (msg instanceof VoiceMessage) {
            return TYPE_VOICE;
        } else if (msg instanceof ImageMessage) {
            return TYPE_PIC;
        } else if (msg instanceof CommGrayMessage) {
            return TYPE_COMM_TIPS;
        } else if (msg instanceof GroupGrayMessage) {
            return TYPE_GROUP_GRAY_TIPS;
        }
        return TYPE_TEXT;
    }

    public IFMsgItemBuilder findItemBuilder(AbsMessage msg) {
        // The type from findItemType decides the builder, so the two always agree.
        int type = findItemType(msg);
        switch (type) {
            // default shares the text branch, so an unexpected type still gets a builder.
            default:
            case TYPE_TEXT:
                if (textItemBuilder == null) {
                    textItemBuilder = new TextItemBuilder(mContext);
                }
                return textItemBuilder;
            case TYPE_VOICE:
                if (voiceRecentItemBuilder == null) {
                    voiceRecentItemBuilder = new VoiceMsgItemBuilder(mContext);
                }
                return voiceRecentItemBuilder;
            case TYPE_COMM_TIPS:
                if (commTipsItemBuilder == null) {
                    commTipsItemBuilder = new CommTipsItemBuilder(mContext);
                }
                return commTipsItemBuilder;
            case TYPE_GROUP_GRAY_TIPS:
                if (groupTipsItemBuilder == null) {
                    groupTipsItemBuilder = new GroupTipsItemBuilder(mContext);
                }
                return groupTipsItemBuilder;
            // Image messages get the builder that sizes thumbnails and loads them with Glide.
            case TYPE_PIC:
                if (imageItemBuilder == null) {
                    imageItemBuilder = new ImageItemBuilder(mContext);
                }
                return imageItemBuilder;
        }
    }
}
