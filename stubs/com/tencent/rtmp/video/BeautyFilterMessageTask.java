// Stand-in for the live-video SDK's beauty-filter message task: there is no filter engine to hand
// the message to, so running it does nothing.
package com.tencent.rtmp.video;

final class BeautyFilterMessageTask implements Runnable {
    BeautyFilterMessageTask(BeautyFilterMessageForwarder forwarder, Object message) {
    }

    @Override
    public void run() {
    }
}
