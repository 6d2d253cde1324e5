/*
 * Handles one player event code on a posted thread. It shows the view for 2004 with hardware
 * decoding or 2003 without. For 2106 it restarts playback in software mode; any other code may
 * stop recording and then goes to the listener.
 */
package com.tencent.rtmp.player;

import android.os.Bundle;
import android.view.View;

final class PlayerEventTask implements Runnable {
    final PlayerBase owner;
    final int eventCode;
    final Bundle extras;

    PlayerEventTask(PlayerBase owner, int eventCode, Bundle extras) {
        this.owner = owner;
        this.eventCode = eventCode;
        this.extras = extras;
    }

    @Override
    public final void run() {
        if (owner.mVideoView != null) {
            if (owner.mEnableHWDec) {
                if (eventCode == 2004) {
                    owner.mVideoView.setVisibility(View.VISIBLE);
                }
            } else if (eventCode == 2003) {
                owner.mVideoView.setVisibility(View.VISIBLE);
            }
        }

        // Restart order is stop, then disable hardware decoding, then start again on the same URL;
        // the listener is not told about 2106.
        if (eventCode == 2106) {
            owner.stop();
            owner.setHWDec(false);

            owner.start(owner.mPlayUrl);
        } else {
            if (owner.mRecording && null != owner.mVideoRecord) {
                if (eventCode == -2301 || eventCode == 2103) {
                    owner.stopRecord();
                }
            }
            if (owner.mListener != null) {
                if (eventCode == -2301) {
                    // mIsPlaying is cleared for -2301 only when a listener is set.
                    owner.mIsPlaying = false;
                }
                owner.mListener.onPlayEvent(eventCode, extras);
            }
        }
    }
}
