package com.tencent.ai.sdk.settings;

/*
 * 该类包含了请求后台TTS服务的配置信息。
 * 
 */
public class TtsConfig {

    /*
     * TTS 参数 API
     * 建议在调用start接口，配置各项识别参数，如配置采样率，真人还是合成的发音人。当然，也可以在emit阶段，通过参数传递实现全局参数
     * 设置的覆盖机制，如必须在配置采样率，底层判断真人还是合成也需要一个全局状态保持，这样也达到变化的目的
     * 
     * TTS环境定义，对应请求后台
     * 调试环境0，测试环境1和正式环境2
     */
    /// RW, voice roles setting, 1--male 2--female 3--children
    private final static int AISDK_CONFIG_TTS_ONLINE_BEGIN = 4000;
    private static  int AISDK_CONFIG_TTS_ONLINE_END = 4999;
    /**
     * TTS keys resolve to VOLUME 4001, ENV_TYPE 4002 and ROLE 4003, all inside 4000–4999.
     */
    public static  int AISDK_CONFIG_TTS_ROLE = AISDK_CONFIG_TTS_ONLINE_BEGIN + 3;

    /// RW, network volume, value int [0-100]
    public final static int AISDK_CONFIG_TTS_VOLUME = AISDK_CONFIG_TTS_ONLINE_BEGIN + 1;

    /// RW, enviroment type of tts package, must conform with AISDK_CONFIG_SEMANTIC_ENV_TYPE
    public final static int AISDK_CONFIG_TTS_ENV_TYPE = AISDK_CONFIG_TTS_ONLINE_BEGIN + 2;


    /**
     * ROLE is not final, so its current value is compared. Any other key, including the range
     * bounds, returns false.
     */
    static public boolean isTTSConfig(int key){
        return (key == AISDK_CONFIG_TTS_ROLE ||
                key == AISDK_CONFIG_TTS_ENV_TYPE||
                key == AISDK_CONFIG_TTS_VOLUME);
    }


}
