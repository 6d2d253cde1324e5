/*
 * Video message whose summary is a fixed string resource, or the revoke text when revoked. save
 * does nothing.
 */
package com.tencent.qqsport.im.model;

import com.tencent.imsdk.TIMMessage;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;

public class VideoMessage extends AbsMessage {
    private static final String TAG = "VideoMessage";

    public VideoMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public CharSequence getSummary() {
        String revoke = getRevokeSummary();
        return revoke == null ? QQSportApplication.getInstance().getString(R.string.summary_video) : revoke;
    }

    @Override
    public void save() {

    }
}
