// Stand-in for the IM SDK's TIMMessageOfflinePushSettings: the text an offline push would show.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private String descr;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
