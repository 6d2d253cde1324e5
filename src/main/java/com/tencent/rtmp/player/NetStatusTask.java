/*
 * Adds the current CPU usage string under CPU_USAGE to the given network-status Bundle, changing
 * it in place. It then passes the Bundle to the player's listener if one is set.
 */
package com.tencent.rtmp.player;

import android.os.Bundle;

final class NetStatusTask implements Runnable {
    final PlayerBase owner;
    final Bundle bundle;

    NetStatusTask(PlayerBase owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        String cpuStat = owner.mVcSystemInfo.getCpuUsage();
        bundle.putString("CPU_USAGE", cpuStat);

        if (owner.mListener != null) {
            owner.mListener.onNetStatus(bundle);
        }
    }
}
