/*
 * Custom message whose summary is its text field. MessageFactory fills subType, fromUid and text
 * from JSON, while parse and save do nothing.
 */
package com.tencent.qqsport.im.model;

import com.tencent.imsdk.TIMMessage;

public class CommGrayMessage extends AbsGrayMessage {

    public int subType;
    public String fromUid;
    public String text;

    CommGrayMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public void parse(byte[] data) {

    }

    @Override
    public CharSequence getSummary() {
        return text;
    }

    @Override
    public void save() {

    }
}
