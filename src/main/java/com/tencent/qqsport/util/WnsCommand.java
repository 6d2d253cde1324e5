/*
 * Holds string constants that name remote servant objects, the function names called on them, and
 * complete command names, together with one lookup table. The static initializer fills SERVANT_MAP
 * so that each of the twelve SERVANT_ constants maps to a shorter name. FUNC_ values are bare
 * function names. WNSCMD_ and MIDAS_ values are full dotted names made of three parts.
 */
package com.tencent.qqsport.util;

import java.util.HashMap;

public class WnsCommand {
    /**
     * Keyed by the full servant name, so looking up any other string returns null. It is filled in
     * the static initializer below and is complete as soon as the class has loaded.
     */
    public static HashMap<String, String> SERVANT_MAP = new HashMap<String, String>();
    /**
     * Each servant name has three dot-separated parts: a namespace, a server and an object. All
     * but two of them use the Sport namespace.
     */
    public static final String SERVANT_WALK_TOGEHTER = "Sport.WalkTogetherServer.WalkTogetherObj";
    public static final String SERVANT_DC_REPORT = "Sport.DCReportServer.DCReportObj";
    public static final String SERVANT_STEP_REPORT = "Sport.StepsReportServer.StepsReportObj";
    public static final String SERVANT_USER_CENTER = "Sport.UserCenterServer.UserCenterObj";
    public static final String SERVANT_ORBIT_RECORD = "Sport.PairRecordsServer.PairRecordsObj";
    public static final String SERVANT_MATCH = "Sport.UserMatchServer.UserMatchObj";
    /**
     * This constant and the next use a different namespace, yet SERVANT_MAP still gives both of
     * them a name starting with Sports.
     */
    public static final String SERVANT_SMS = "Odin.VerifyCodeServer.VerifyCodeObj";
    public static final String SERVANT_ACCOUNT = "Odin.AccountServer.AccountObj";

    public static final String SERVANT_MUSIC_SOURCE = "Sport.MusicSourceServer.MusicSourceObj";
    public static final String SERVANT_MUSIC_CENTER = "Sport.MusicCenterServer.MusicCenterObj";
    public static final String SERVANT_CONFIG = "Sport.ConfigManagerServer.ConfigManagerObj";
    /**
     * This middle part has no Server suffix, so its mapped value is simply Sports.Jsapi.
     */
    public static final String SERVANT_JS_API = "Sport.Jsapi.JsonWNSProxyObj";

    // step
    public final static String FUNC_STEP_REPORT = "Report";

    // walktogether
    public final static String FUNC_SEND_VERIFYCODE = "sendVerifyCode";
    /**
     * This value, the next two and sendVerifyCode above start with a lowercase letter, while every
     * other FUNC_ value starts with an uppercase one. String equality in Java is case sensitive.
     */
    public final static String FUNC_BIND_PHONE = "bindPhone";
    public final static String FUNC_UNBIND_PHONE = "unbindPhone";
    public final static String FUNC_GET_BIND = "getBind";

    public final static String FUNC_START_MATCH = "StartMatch";
    public final static String FUNC_STOP_MATCH = "StopMatch";
    public final static String FUNC_INVITE_REPLY = "InviteReply";
    public final static String FUNC_CANCEL_INVITE = "CancelInvite";
    public final static String FUNC_HEATBEAT = "HeatBeat";
    public final static String FUNC_USER = "User";
    public final static String FUNC_DISPLAY_7DAY = "Display7DayStep";

    public final static String FUNC_CHECK_MUSICINFO = "CheckMusicInfo";
    public final static String FUNC_SQUARE_USER_LIST = "SquareUserList";
    public final static String FUNC_SQUARE_VOICE = "SquareVoice";
    public final static String FUNC_GET_LABELLIST = "GetLabelList";

    public final static String FUNC_GET_LABELS = "GetLabels";
    public final static String FUNC_TAG_EDIT = "TagEdit";
    public final static String FUNC_TAG_LIST = "TagList";
    public final static String FUNC_TAG_LIKE_RECORD = "TagLikeRecord";
    public final static String FUNC_TAG_LIKE = "TagLike";
    public final static String FUNC_TEXTQUERY_MUSIC = "TextQueryMusic";

    public final static String FUNC_INTERACT = "Interact";
    public final static String FUNC_INTERACT_RECORD = "InteractRecord";
    public final static String FUNC_CARDINFO = "CardInfo";
    public final static String FUNC_ORBIT_INVITE = "OrbitInvite";
    public final static String FUNC_ORBIT_PACE_REPORT = "OrbitPaceReport";
    public final static String FUNC_ORBIT_POINT_REPORT = "OrbitPointReport";
    public final static String FUNC_CHECK_ORBIT_INFO = "CheckOrbitInfo";
    public final static String FUNC_END_INFO = "EndInfo";
    public final static String FUNC_MATEINFO = "MateInfo";
    public final static String FUNC_ORBIT_END = "OrbitEnd";
    public final static String FUNC_MUSIC_INVITE = "MusicInvite";
    public final static String FUNC_MUSIC_CANCEL = "MusicCancel";
    public final static String FUNC_MUSIC_REPLY = "MusicReply";
    public final static String FUNC_MUSIC_LIKE = "MusicLike";
    public final static String FUNC_PLAY_CANCEL = "PlayCancel";
    public final static String FUNC_UPLOAD_PIC = "UploadPic";


    public final static String FUNC_GET_USERINFO = "GetUserInfo";

    public final static String FUNC_REFRESH_WX_TOKEN = "RefreshWxToken";

    public final static String FUNC_GET_WEEX_VCS = "GetWeekVCS";
    public final static String FUNC_GET_PERSON_DATA = "GetPersonData";
    public final static String FUNC_SET_PERSON_DATA = "SetPersonData";
    public final static String FUNC_GET_SUMMARY_INFO = "GetSummaryInfo";
    public final static String FUNC_GET_APP_CONFIG = "GetAppConfig";


    public final static String FUNC_JSON_PROXY = "JsonProxy";

    public final static String FUNC_QUERY_STEPS = "QuerySteps";
    public final static String FUNC_QUERY_7DAY_STEPS = "Query7DaySteps";

    public final static String FUNC_GEN_SIG = "GenSig";

    /**
     * Has the same value as FUNC_STEP_REPORT, so comparing a function name against either constant
     * gives the same result.
     */
    public final static String FUNC_REPORT = "Report";

    /**
     * Unlike the FUNC_ values, these strings already carry a namespace, a service and a method,
     * and they have no entry in SERVANT_MAP.
     */
    public static final String WNSCMD_WEEX = "SportsApp.WeexWns.WeexReq";
    public static final String WNSCMD_WEEX_UPDATE = "SportsApp.WeexWnsVCS.CheckAndGetConf";

    //midas h5
    public static final String MIDAS_QUERY = "SportsApp.Wallet.QueryBalance";
    /**
     * All nine wallet commands share the SportsApp.Wallet prefix and, like the WNSCMD_ strings,
     * are absent from SERVANT_MAP.
     */
    public static final String MIDAS_WITHDRAW = "SportsApp.Wallet.WithDraw";
    public static final String MIDAS_CHECK_VERICODE_BID = "SportsApp.Wallet.CheckUidBind";
    public static final String MIDAS_GET_VERICODE = "SportsApp.Wallet.GetVeriCode";
    public static final String MIDAS_CHECK_VERICODE = "SportsApp.Wallet.CheckVeriCode";
    public static final String MIDAS_QUERY_ACCOUNT_TYPE = "SportsApp.Wallet.QueryAccoutType";
    public static final String MIDAS_QUERY_ORDER_NUM = "SportsApp.Wallet.QueryBillNo";
    public static final String MIDAS_PAY_ORDER = "SportsApp.Wallet.PayOrder";
    public static final String MIDAS_QUERY_TRANS_DETAIL = "SportsApp.Wallet.QueryTransDetail";

    static {
        // Each value is Sports. followed by the servant's middle part with any trailing Server
        // removed. For example, Sport.WalkTogetherServer.WalkTogetherObj becomes
        // Sports.WalkTogether. All twelve keys are distinct, so no put replaces an earlier one.
        SERVANT_MAP.put(SERVANT_WALK_TOGEHTER, "Sports.WalkTogether");
        SERVANT_MAP.put(SERVANT_DC_REPORT, "Sports.DCReport");
        SERVANT_MAP.put(SERVANT_STEP_REPORT, "Sports.StepsReport");
        SERVANT_MAP.put(SERVANT_USER_CENTER, "Sports.UserCenter");
        SERVANT_MAP.put(SERVANT_ORBIT_RECORD, "Sports.PairRecords");
        SERVANT_MAP.put(SERVANT_MATCH, "Sports.UserMatch");
        SERVANT_MAP.put(SERVANT_SMS, "Sports.VerifyCode");
        SERVANT_MAP.put(SERVANT_ACCOUNT, "Sports.Account");
        SERVANT_MAP.put(SERVANT_MUSIC_SOURCE, "Sports.MusicSource");
        SERVANT_MAP.put(SERVANT_MUSIC_CENTER, "Sports.MusicCenter");
        SERVANT_MAP.put(SERVANT_CONFIG, "Sports.ConfigManager");
        SERVANT_MAP.put(SERVANT_JS_API, "Sports.Jsapi");
    }
}
