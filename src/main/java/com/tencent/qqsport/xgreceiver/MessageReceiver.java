/*
 * Push-service receiver that reacts to registration, unregistration, tag and message events. It
 * only logs registration results, and it logs and toasts unregistration and tag set/delete
 * results. onTextMessage parses the custom content as JSON. For SubType 10 with an end_msg object,
 * it builds a GroupEventMessage, queues it on the application's EventManager and notifies that
 * manager.
 */
package com.tencent.qqsport.xgreceiver;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.event.EventManager;
import com.tencent.qqsport.im.model.GroupEventMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    public static final String TAG = "MessageReceiver";

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // Both context and result must be present, or the method returns silently. Unlike the
        // unregister and tag callbacks, it only logs and shows no toast.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // The success text appends the result object's string form; the failure text also adds
            // the error code.
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败错误码：" + errorCode;
        }
        Log.d(TAG, text);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(TAG, text);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        Log.d(TAG, "onNotifactionClickedResult...");
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult arg1) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Log.d(TAG, "onTextMessage...msg = " + message.toString());
        String customContent = message.getCustomContent();
        // Missing or empty custom content means no event, so messages without custom content end
        // here.
        if (customContent == null || customContent.length() == 0) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(customContent);
            // A missing or non-numeric SubType becomes -1 and passes through the switch untouched,
            // like every value other than 10.
            int subType = json.optInt("SubType", -1);
            switch (subType) {
                case 10:
                    JSONObject endMsg = json.optJSONObject("end_msg");
                    if (endMsg != null) {
                        // Missing fields default to an empty group id, empty text and an orbit id
                        // of 0, so an event is still queued when end_msg lacks them.
                        String groupId = endMsg.optString("group_id", "");
                        String text = endMsg.optString("text", "");
                        long orbitId = endMsg.optLong("orbit_id", 0);
                        GroupEventMessage eventMessage = new GroupEventMessage();
                        eventMessage.eventId = 2001;
                        eventMessage.sessionId = groupId;
                        eventMessage.eventData = text;
                        eventMessage.orbitId = orbitId;
                        // The manager is looked up by the key 1 and cast. Queueing comes before
                        // notifyEventContain, so the notification is issued only after the event
                        // is in the queue.
                        EventManager eventManager = (EventManager) QQSportApplication.getInstance().getManager(1);
                        eventManager.putEventToQueue(eventMessage);
                        eventManager.notifyEventContain();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
