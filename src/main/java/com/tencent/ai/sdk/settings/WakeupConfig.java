package com.tencent.ai.sdk.settings;

/*
 * 该类包含了影响唤醒阈值的配置信息
 * 
 */
public class WakeupConfig {

    /// start recognition of key-value configuration, currently only support string configruations
    private final static int AISDK_CONFIG_WAKEUP_BEGIN = 7000;
    /**
     * Wakeup keys stay within 7000–7999: TIMEOUT resolves to 7001 and SAVE_SPEECH to 7002.
     */
    private final static int AISDK_CONFIG_WAKEUP_END = 7999;

    /// the threshold for offline wakeup detection
    public final static int AISDK_CONFIG_WAKEUP_TIMEOUT = AISDK_CONFIG_WAKEUP_BEGIN + 1;

    /// try to save speech whenever wakeup or not
    public static final int AISDK_CONFIG_WAKEUP_SAVE_SPEECH = AISDK_CONFIG_WAKEUP_BEGIN + 2;


}
