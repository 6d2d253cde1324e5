/*
 * Turns the recorder's lifecycle into a once-a-second countdown on the main thread. onStart loads
 * recordTime with maxRecordTime and posts recordTimeRun. The Runnable sends NOTIFY_RECORD_TIME,
 * and handleMessage decrements the count, reports it and reposts itself. Stop, cancel and error
 * set pauseTime and remove the pending Runnable, so the chain ends.
 */
package com.tencent.qqsport.media;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * 录音的倒计时回调,每秒通知剩余时间,到时回调onTimeOver
 */
public abstract class AbsVoiceRecoderListener implements Handler.Callback, VoiceRecorderListener {

    public static final int NOTIFY_RECORD_TIME = 100;

    /**
     * Only sends a message, so the countdown logic runs in handleMessage on the main looper.
     */
    Runnable recordTimeRun = new Runnable() {

        public void run() {

            uiHandler.sendEmptyMessage(NOTIFY_RECORD_TIME);
        }
    };

    Handler uiHandler = new Handler(Looper.getMainLooper(), this);

    final int maxRecordTime;
    public boolean pauseTime;
    int recordTime;

    @Override

    public void onStart() {

        pauseTime = false;
        recordTime = this.maxRecordTime;
        uiHandler.post(recordTimeRun);
    }

    public AbsVoiceRecoderListener(int maxRecordTime) {

        this.maxRecordTime = maxRecordTime;
    }

    @Override
    public void onStop(int reason, File voiceFile) {

        onPauseTime();
        uiHandler.removeCallbacks(recordTimeRun);

    }

    @Override

    public void onCancel() {

        onPauseTime();
        uiHandler.removeCallbacks(recordTimeRun);
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        onPauseTime();
        uiHandler.removeCallbacks(recordTimeRun);
    }

    public void onPauseTime() {
        pauseTime = true;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case NOTIFY_RECORD_TIME:
                // Tested before decrementing. With maxRecordTime 3, ticks at 0, 1 and 2 seconds
                // report 2, 1 and 0, and the tick at 3 seconds calls onTimeOver. When pauseTime is
                // set, nothing is reposted, which halts the chain even if a message was already
                // queued.
                if (recordTime-- < 1) {

                    uiHandler.removeCallbacks(recordTimeRun);
                    onTimeOver();

                } else if (!pauseTime) {

                    onRecording(recordTime);
                    uiHandler.postDelayed(recordTimeRun, 1000);
                }
                break;
        }
        // false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    public abstract void onRecording(int leftSeconds);

    public abstract void onTimeOver();
}
