/*
 * Runs on mNotifyHandler's thread to forward one Intent to the player's video view. It drops the
 * Intent when hardware decoding renders to the external mSurface.
 */
package com.tencent.rtmp.player;

import android.content.Intent;

final class IntentDispatchTask implements Runnable {
    final HWDecodePlayer owner;
    final Intent intent;

    IntentDispatchTask(HWDecodePlayer owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public final void run() {
        if (owner.mEnableHWDec && owner.mSurface != null)
            return;

        if (owner.mVideoView != null) {
            owner.mVideoView.handleMessage(intent);
        }
    }
}
