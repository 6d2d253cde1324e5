/*
 * Speaker ids 0, 1 and 2 for speech synthesis, plus ISS_TTS_PARAM_SPEAKER, a separate
 * parameter-key constant.
 */
package com.tencent.ai.sdk.settings;

/**
 * 该类定义语音合成功能中收听人的ID
 * 
 *
 */
public class ESpeaker {
    /// 拟人化萝莉女生
    public final static int Y_SPEACHER_ID = 0;
    /// 拟人化成年男生
    public final static int LIBAI_SPEAKER_ID = 1;
    /// 拟人化成年女生
    public final static int DAJI_SPEAKER_ID = 2;
    static public final int ISS_TTS_PARAM_SPEAKER = 0x0500;
}
