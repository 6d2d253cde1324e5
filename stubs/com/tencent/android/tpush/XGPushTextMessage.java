// Stand-in for the push SDK's pass-through text message.
package com.tencent.android.tpush;

/**
 * Unlike the push SDK's class, there is no getContent here; the content shows only in toString.
 */
public class XGPushTextMessage {
    private final String mContent;
    private final String mCustomContent;

    XGPushTextMessage(String content, String customContent) {
        mContent = content;
        mCustomContent = customContent;
    }

    public String getCustomContent() {
        return mCustomContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage[content=" + mContent + ", customContent=" + mCustomContent + "]";
    }
}
