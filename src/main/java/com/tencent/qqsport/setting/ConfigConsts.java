/*
 * Names the app's settings and the defaults ConfigHelper falls back to; each string in CONFIG_LIST
 * is also the preference key that ConfigHelper.load reads its value under.
 */
package com.tencent.qqsport.setting;

public class ConfigConsts {
    public interface Default{
        /**
         * Returned by ConfigHelper.getInt when a value is missing or not numeric.
         */
        public static int INT = -1;
        /**
         * Identity sentinel that ConfigHelper.getVal returns for a key absent from its map.
         */
        public static Object OBJECT = new Object();
    }

    public static final String VOICE = "语音播报";
    public static final String MAP_CHOOSE = "地图显示方式";
    public static final String AUTO_PATHTRACE = "自动跑步";
    public static final String SATELLITE_MAP = "卫星地图";
    public static final String FLAT_MAP = "2D地图";
    public static final String MESSAGE_PUSH = "消息推送";
    public static final String PRAVACY_SETTING = "隐私设置";
    public static final String JOIN_BILLBOARD = "在步数排行榜显示我的数据";
    public static final String FIRST_USE = "FIRST_USE";
    public static final String TRACE_GOAL = "TRACE_GOAL";
    public static final String LAST_STEP = " last record step";
    public static final String SHOW_DATA_SOURCE = "在步数排行榜显示我的手机机型";
    public static final String  JOIN_FRIEND_RANK = "在跑步排行榜显示我的数据";
    public static final String AUTO_PAUSE = "自动暂停";

    /**
     * Settings loaded by ConfigHelper.load; FIRST_USE and LAST_STEP are not listed, so load does
     * not read them.
     */
    public static final String[] CONFIG_LIST = new String[]{
            ConfigConsts.VOICE,
            ConfigConsts.MAP_CHOOSE,
            ConfigConsts.AUTO_PATHTRACE,
            ConfigConsts.SATELLITE_MAP,
            ConfigConsts.FLAT_MAP,
            ConfigConsts.TRACE_GOAL,
            ConfigConsts.MESSAGE_PUSH,
            ConfigConsts.JOIN_BILLBOARD,
            ConfigConsts.SHOW_DATA_SOURCE,
            ConfigConsts.JOIN_FRIEND_RANK,
            ConfigConsts.AUTO_PAUSE
    };

    /**
     * Must be a subset of CONFIG_LIST: non-debug builds drop these keys and size the result as the
     * length difference, 11 - 2 = 9.
     */
    public static final String[] DEBUG_CONFIG_LIST = new String[]{
            ConfigConsts.AUTO_PATHTRACE,
            ConfigConsts.MAP_CHOOSE
    };
}
