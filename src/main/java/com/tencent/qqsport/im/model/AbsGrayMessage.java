/*
 * Abstract message wrapper that adds parse(byte[]) for subclasses that fill their fields from a
 * raw byte payload.
 */
package com.tencent.qqsport.im.model;

import com.tencent.imsdk.TIMMessage;

abstract public class AbsGrayMessage extends AbsMessage {

    AbsGrayMessage(TIMMessage message) {
        super(message);
    }

    public abstract void parse(byte[] data);
}
