/*
 * Constants for semantic requests: an environment config key taken from the 2000–2999 key range,
 * single-bit flags that can be combined into one request flags value, and request-type codes for
 * sendTextSemantic.
 */
package com.tencent.ai.sdk.settings;

/**
 * 该类定义语义结果配置内容
 * 
 *
 */
public class SemanticConfig {

    /// 配置调用语义服务关联的环境，若是预发布环境r，设置为AISDK_ENV_PRE_RELEASE(1)，否则为AISDK_ENV_RELEASE(0)  
    /*
     * 注意：此处标识仅用于标识语义请求是在哪个环境下的，单独使用无用，还需要和识别环境类型一致。 比如：
     * 识别配置了AISDK_CONFIG_VOICE_ENV_TYPE为预发布环境，这时若把SemanticConfig.
     * AISDK_CONFIG_SEMANTIC_ENV_TYPE配置为0，也是无用的
     */
    private static int AISDK_CONFIG_SEMANTIC_ONLINE_BEGIN = 2000;//语义环境最多999个
    private final static int AISDK_CONFIG_SEMANTIC_ONLINE_END = 2999;
    /**
     * Computed from the non-final begin value during class initialization, so it is 2001; changing
     * the begin field later does not update it.
     */
    public static int AISDK_CONFIG_SEMANTIC_ENV_TYPE = AISDK_CONFIG_SEMANTIC_ONLINE_BEGIN + 1;

    /// 语义标识标志，在语义请求使用 比如要求清除上一次会话，或者不存储本次请求的上下文的内存 比如天气的日期和城市及其他相关的内存
    public static int AISDK_FLAG_SEMANTIC_CLEAR_PREV_SESSION = 1; /* 请示清除上一次或多次会话 */
    /**
     * Each flag is a distinct bit (1, 2, 4, 8, 16), so flags can be combined with |; for example,
     * CLEAR_PREV_SESSION | NOT_ASR gives 1 | 4 = 5.
     */
    public static int AISDK_FLAG_SEMANTIC_EXIT_CUR_SESSION = 1 << 1; /* 请求退出当前会话 */
    public static int AISDK_FLAG_SEMANTIC_NOT_ASR = 1 << 2; /* 不请求ASR上下文 */
    public static int AISDK_FLAG_SEMANTIC_FORCE_CLEAR_SESSION = 1 << 3; /* 强制清除内存 */
    public static int AISDK_FLAG_SEMANTIC_NOT_SAVE_CURRENT_SESSION = 1 << 4; /* 不保存本次上下文记忆力 */

    /// sendTextSemantic的请求类型 纯文本语义请求
    public static int AISDK_SEMANTIC_REQ_TYPE_TEXT = 1;
    /// sendTextSemantic的请求类型 创建SemanticRequestObject语义请求
    public static int AISDK_SEMANTIC_REQ_TYPE_SEMANTIC = 2;
    /// sendTextSemantic的请求类型 创建SemanticRequestObject组合语义请求
    public static int AISDK_SEMANTIC_REQ_TYPE_COMPLEX_SEMANTIC = 3;
    /// sendTextSemantic的请求类型 利用语义目标的HTTP资源URL进行语义请求，如果未设置语义请求请求参数，会重新组装参数
    private static final int AISDK_SEMANTIC_REQ_TYPE_RESOURCE_URL = 4;
    /// sendTextSemantic的请求类型 文本语义，相较于AISDK_SEMANTIC_REQ_TYPE_TEXT，可以设置语义请求相关单次参数
    private static final int AISDK_SEMANTIC_REQ_TYPE_TEXT_EX = 5;
}
