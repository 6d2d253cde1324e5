package com.tencent.ai.sdk.settings;

/*
 * 该类包含了配置语音识别功能的成员变量
 * 
 */
public class VoiceConfig {

    /// Type to VoiceReco  flag configuration 
    /// VOICE REC Mode, direct xml mode 
    public final static int AISDK_FLAG_ONLINE_RECO_FULL_MODE = 1;

    /// VOICE REC Mode, manual xml mode 
    public final static int AISDK_FLAG_ONLINE_RECO_MANUAL_MODE = 1 << 1;

    /// VOICE SEMANTIC FUNC, old semantic clear flag
    public final static int AISDK_FLAG_ONLINE_SEMANTIC_CLEAR_PREV_SESSION = 1 << 2;

    /// VOICE SEMANTIC FUNC, old semantic exit current session flag
    public final static int AISDK_FLAG_ONLINE_SEMANTIC_EXIT_CUR_SESSION = 1 << 3;

    /// type to start voice recognition request key-value configuration
    private final static int AISDK_CONFIG_VOICE_ONLINE_BEGIN = 6000;
    /**
     * Voice keys are BEGIN plus an offset and stay within 6000–6999. Offsets are declared out of
     * order: 1 and 3–14 are taken and 2 is free, so check before adding. With the timeout's 100 ms
     * unit, its 6 s maximum is a value of 60.
     */
    private final static int AISDK_CONFIG_VOICE_ONLINE_END = 6999;

    /// one piece recognition mode setting, default value 2, unit 100ms, max 6s
    public final static int AISDK_CONFIG_VOICE_ONLINE_TIMEOUT = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 1;

    /// recognition mode setting, AISDK_FLAG_ONLINE_RECO_FULL_MODE,AISDK_FLAG_ONLINE_RECO_MANUAL_MODE
    public final static int AISDK_CONFIG_VOICE_ONLINE_USER_LOCAL_VAD = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 10;

    /// vad silent max setting, default value 20(200ms) for cloud vad, 30(300ms) for local vad
    public final static int AISDK_CONFIG_VOICE_VAD_SILENT_MAX = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 5;

    /// language setting, online reco  english  0--Chinese 1--English
    public final static int AISDK_CONFIG_VOICE_ONLINE_LANGUAGE_TYPE = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 6;

    /// user try to save the audio data? (AISDK_FLAG_ONLINE_SAVE_SPEECH)
    public final static int AISDK_CONFIG_VOICE_ONLINE_SAVE_SPEECH = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 7;

    /// online speech recoginition mode, sil timeout set,unit second. 0 not use or default sil_timeout function
    public final static int AISDK_CONFIG_VOICE_ONLINE_SIL_TIMEOUT = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 8;

    /// the sil time after finished speech , unit second, 1s
    public final static int AISDK_CONFIG_VOICE_ONLINE_SIL_TIME = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 9;

    /// save audio whether use local vad cut first
    public final static int AISDK_CONFIG_VOICE_ONLINE_ENABLE_CLOUDVAD = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 3;

    /**
     * Resolves to 6004.
     */
    public final static int AISDK_CONFIG_VOICE_ONLINE_ENABLE_CALCULATE_VOLUME = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 4;

    /**
     * Resolves to 6011.
     */
    public final static int AISDK_CONFIG_VOICE_ONLINE_AUDIO_PACKET_SIZE = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 11;
    /// RW, enviroment type of VoiceReco package, must conform with AISDK_CONFIG_SEMANTIC_ENV_TYPE
    public final static int AISDK_CONFIG_VOICE_ENV_TYPE = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 12;
    /*
     * if waken up, stop previous voice reco request param: int wether stop or not: 1:stop, 0:notstop
     * 
     */
    public final static int AISDK_CONFIG_VOICE_ONLINE_IGNORE_WAKEUP_WHEN_RECO = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 13;
    /*
     * voice reco input audio data type , if true, audio data type is encoded. if false, speex type
     * or other type already has been set. param: bool use encoded data
     */
    public static final int AISDK_CONFIG_VOICE_ONLINE_INPUT_ENCODED_DATA = AISDK_CONFIG_VOICE_ONLINE_BEGIN + 14;
}
