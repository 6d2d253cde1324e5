package com.tencent.ai.sdk.tr;

/**
 * 语音识别引擎回调接口
 */
public interface ITrListener {

    /**
     * 语音识别引擎 初始化通知
     *
     * @param success   是否初始化成功
     * @param errorCode 错误级别代码
     */
    void onTrInited(boolean success, int errorCode);

    /**
     * 音频识别过程信息回调
     */
    void onTrVoiceMsgProc(long index, long sequence, String info, Object userData);

    /**
     * 语音识别引擎错误
     */
    void onTrVoiceErrMsgProc(long index, long sequence, String info, Object userData);

    /**
     * 识别语义结果返回
     */
    void onTrSemanticMsgProc(long index, long sequence, int status, String info,
                             Object userData);

    /**
     * 识别语义错误返回
     */
    void onTrSemanticErrMsgProc(long index, long sequence, int status, String info,
                                Object userData);
}
