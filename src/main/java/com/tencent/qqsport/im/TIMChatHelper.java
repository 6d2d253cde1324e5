/*
 * Builds outgoing IM messages and forwards each message about to be sent to the app's
 * MessageManager. An instance binds to one conversation, either handed in together with its
 * extension or looked up by peer and type; the static factories need no instance. onSendMessagePre
 * converts the SDK message to an AbsMessage, stamps it with the conversation's peer and type, and
 * hands it to the manager.
 */
package com.tencent.qqsport.im;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.im.model.AbsMessage;
import com.tencent.qqsport.im.model.MessageFactory;
import com.tencent.qqsport.manager.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话抽象帮助类
 */
public class TIMChatHelper {
    public static final String TAG = "TIMChatHelper";

    private TIMConversation conversation;
    private TIMConversationExt timConversationExt;

    MessageManager msgManager;

    /**
     * 构造函数
     * @param conversation      会话
     * @param conversationExt   会话
     */
    public TIMChatHelper(TIMConversation conversation, TIMConversationExt conversationExt){
        this.conversation = conversation;
        this.timConversationExt = conversationExt;
        // The manager is fetched from the application's registry and cast; both constructors do
        // the same.
        msgManager = (MessageManager) (QQSportApplication.getInstance().getManager(2));
    }

    /**
     * 构造函数
     * @param peer 对端标识
     * @param type 聊天类型
     */
    public TIMChatHelper(String peer, TIMConversationType type) {
        conversation = TIMManager.getInstance().getConversation(type, peer);
        timConversationExt = new TIMConversationExt(conversation);
        msgManager = (MessageManager) (QQSportApplication.getInstance().getManager(2));
    }

    public static TIMMessage createTextMessage(String text) {
        TIMMessage timMessage = new TIMMessage();
        //创建文本消息Elem用来存放文本内容
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        //将elem添加到消息
        timMessage.addElement(textElem);
        return timMessage;
    }

    /**
     * Packs the three arguments into a JSON object under the keys SubType, FromUid and Text, and
     * stores its string bytes in a single custom element. Returns null if building the JSON
     * throws.
     */
    public static TIMMessage createCustomMessage(int SubType, String FromUid, String Text) {
        JSONObject customJson = new JSONObject();
        try {
            customJson.put("SubType", SubType);
            customJson.put("FromUid", FromUid);
            customJson.put("Text", Text);
            TIMCustomElem customElem = new TIMCustomElem();
            // getBytes uses the platform default charset, which on Android is UTF-8.
            customElem.setData(customJson.toString().getBytes());
            TIMMessage timMessage = new TIMMessage();
            timMessage.addElement(customElem);
            return timMessage;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送消息预处理，填充会话信息后交给消息管理器
     *
     * @param message    消息
     */
    public void onSendMessagePre(TIMMessage message) {
        if (message != null) {
            String sessionPeer = conversation.getPeer(); TIMConversationType sessionPeerType = conversation.getType();
            SLog.d(TAG, "onSendMessagePre sessionPeer=" + sessionPeer + ",sessionPeerType=" + sessionPeerType);
            AbsMessage msg = MessageFactory.getMessage(message);
            // Messages the factory cannot convert are not forwarded to the manager.
            if (msg != null) {
                msg.peer = sessionPeer;
                msg.type = sessionPeerType;
                msgManager.onSendMessage(msg);
            }
        }
    }
}
