/*
 * Custom message whose summary is its text field, with subType and fromUid set by its creator.
 * parse and save do nothing.
 */
package com.tencent.qqsport.im.model;

import com.tencent.imsdk.TIMMessage;

public class GroupGrayMessage extends AbsGrayMessage {
    public int subType;
    public String fromUid;
    public String text;

    GroupGrayMessage(TIMMessage message) {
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
