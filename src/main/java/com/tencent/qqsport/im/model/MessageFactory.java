/*
 * Maps an incoming TIMMessage to a model subclass, based only on the type of its first element.
 * Text and face elements both become TextMessage. Custom elements are decoded as UTF-8 JSON and
 * become CommGrayMessage for a few known SubType values. In every other case, and for unlisted
 * element types, the result is null.
 */
package com.tencent.qqsport.im.model;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qqsport.component.utils.SLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {

    public static final String TAG = "MessageFactory";

    private MessageFactory() {
    }

    /**
     * The message must have at least one element. Callers must handle a null result for unknown
     * element types and unrecognised custom payloads.
     */
    public static AbsMessage getMessage(TIMMessage msg) {
        AbsMessage message = null;
        TIMElem element = msg.getElement(0);
        switch (element.getType()) {
            case Text:
            case Face:
                message = new TextMessage(msg);
                break;
            case Image:
                message = new ImageMessage(msg);
                break;
            case Sound:
                message = new VoiceMessage(msg);
                break;
            case Video:
                message = new VideoMessage(msg);
                break;
            case GroupTips:
                message = new GroupTipMessage(msg);
                break;
            case File:
                message = new FileMessage(msg);
                break;
            case Custom:
                message = parseCustomMessage(msg);
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * SubType defaults to -1 and FromUid and Text default to "", so a payload missing SubType
     * returns null. For example, {"SubType":5,"Text":"hi"} gives a CommGrayMessage with subType 5,
     * fromUid "" and text "hi".
     */
    public static AbsMessage parseCustomMessage(TIMMessage msg) {
        TIMCustomElem e = (TIMCustomElem) msg.getElement(0);
        byte[] data = e.getData();
        try {
            String body = new String(data, "UTF-8");
            JSONObject json = new JSONObject(body);
            int subType = json.optInt("SubType", -1);
            String from = json.optString("FromUid", "");
            String text = json.optString("Text", "");
            switch (subType) {
                case 1:  //群提示消息
                case 3:  //群操作提示消息
                case 5: //对方已读消息
                case 10000: //IM系统提示消息
                    CommGrayMessage gm = new CommGrayMessage(msg);
                    gm.subType = subType;
                    gm.fromUid = from;
                    gm.text = text;
                    return gm;
                default:
                    break;
            }
        } catch (IOException | JSONException e1) {
            // Bad encoding or invalid JSON is only logged, and the method then returns null.
            SLog.e(TAG, "parse json error", e1);
        }
        return null;
    }
}
