package com.tencent.ai.sdk.record;

/**
 * Called on VoiceRecord's recording thread. The data buffer is overwritten by the next read.
 */
public interface VoiceRecordListener {
    /**
     * 录音数据
     * </p>
     *
     * @param buffer
     * @param size
     */
    public void onGetRecordData(byte[] buffer, int size);

    /**
     * 录音状态
     * </p>
     *
     * @param state,see
     *            para from VoiceRecordState
     */
    public void onGetRecordState(int state);

    /**
     * 错误回调
     * </p>
     *
     * @param errcode
     */
    public void onGetError(int errcode);
}
