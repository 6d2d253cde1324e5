/*
 * Re-posts each beauty filter message as a BeautyFilterMessageTask on the filter's handler, so the
 * message is handled on that handler's looper thread instead of the caller's.
 */
package com.tencent.rtmp.video;

/**
 * 美颜滤镜消息转发器，将美颜滤镜的message通过mHandler分发出去
 */
final class BeautyFilterMessageForwarder implements FilterProcessor.BeautyFilterListener {
    final BeautyFilter filter;

    BeautyFilterMessageForwarder(BeautyFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onMessage(Object message) {
        filter.mHandler.post(new BeautyFilterMessageTask(this, message));
    }
}
