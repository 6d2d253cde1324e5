package com.tencent.qqsport.im;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.qqsport.im.model.AbsMessage;
import com.tencent.qqsport.widget.TogetherChatPanel;

import java.util.List;

/**
 * 聊天回调
 */
public interface ChatInterface {
    /**
     * 显示消息列表
     * @param messages
     * @param forceToBottom
     */
    void showMessage(List<AbsMessage> messages, boolean forceToBottom);

    /**
     * 显示发送队列中的回话消息
     * @param absMessage
     */
    void showLocalMessage(AbsMessage absMessage);

    /**
     * 显示回话草稿
     * @param draft
     */
    void showDraft(TIMMessageDraft draft);

    /**
     * 消息发送成功回调
     * @param timMessage
     */
    void onSendMessageSuccess(TIMMessage timMessage);

    /**
     * Called when sending fails, with the SDK error code and description. For sendMessage, the
     * message argument is the same object that was passed to the SDK. For sendOnlineMessage, it is
     * the caller's message.
     */
    void onSendMessageFail(int code, String desc, TIMMessage timMessage);

    /**
     * 清除全部消息
     */
    void clearAllMessage();

    /**
     * 聊天输入自定义面板切换
     * @param chatLay
     */
    void toggerChatLay(@TogetherChatPanel.ChatLay int chatLay);

    /**
     * 切换回话输入模式
     * @param chatMode
     */
    void onChangeInputMode(TogetherChatPanel.InputMode chatMode);

    /**
     * 发送回话
     * @param text
     */
    void sendText(CharSequence text);

    /**
     * 发送图片
     */
    void sendImage();

    /**
     * 发送拍摄图片
     */
    void sendPhoto();

    /**
     * 发送语音
     * @param path 语音文件路径
     * @param duration 语音时长
     */
    void sendVoice(String path, int duration);
}
