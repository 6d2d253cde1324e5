/*
 * Wrapper for custom elements that has no summary (null) and no save action. Type lists the typing
 * and invalid kinds.
 */
package com.tencent.qqsport.im.model;

import com.tencent.imsdk.TIMMessage;

public class CustomMessage extends AbsMessage {

    private String TAG = getClass().getSimpleName();

    public CustomMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public CharSequence getSummary() {
        return null;
    }

    @Override
    public void save() {

    }

    public enum Type {
        TYPING,  ///正在输入
        INVALID, //非法类型
    }

}
