/*
 * Voice message with a UI playback status and a constructor that builds an outgoing sound element
 * from a path and duration. Its summary is a fixed string or the revoke text, and save does
 * nothing.
 */
package com.tencent.qqsport.im.model;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;

public class VoiceMessage extends AbsMessage {
    private static final String TAG = "VoiceMessage";

    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_PLAYING = 1;
    /**
     * Holds STATUS_DEFAULT or STATUS_PLAYING. It is set only from outside this class.
     */
    public int voiceStatus = STATUS_DEFAULT;//语音消息播放状态

    /**
     * Wraps a new TIMMessage holding one sound element with the given path and duration.
     */
    public VoiceMessage(long duration, String file_url) {
        super(new TIMMessage());
        TIMSoundElem e = new TIMSoundElem();
        e.setPath(file_url);
        e.setDuration(duration);
        message.addElement(e);
    }

    public VoiceMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public CharSequence getSummary() {
        String revoke = getRevokeSummary();
        return revoke == null ? QQSportApplication.getInstance().getString(R.string.summary_voice) : revoke;
    }


    @Override
    public void save() {

    }
}
