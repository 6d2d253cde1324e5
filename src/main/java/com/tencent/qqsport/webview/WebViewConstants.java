/*
 * Holds cookie names, URL schemes and bridge strings for the web view. sCookieKeyList lists nine
 * of the ten COOKIE names, leaving out user_type, so getWebCookie never sends that cookie.
 */
package com.tencent.qqsport.webview;

public class WebViewConstants {
    public static final String[] sCookieKeyList = {"uid", "access_token",
            "openid", "login_type", "skey", "appid", "brand", "model", "uin"};

    public static final String COOKIE_UID = "uid";//ID
    public static final String COOKIE_ACCESS_TOKEN = "access_token";
    public static final String COOKIE_OPEN_ID = "openid";
    public static final String COOKIE_LOGIN_TYPE = "login_type";//登录类型
    public static final String COOKIE_SKEY = "skey";
    public static final String COOKIE_APPID = "appid";
    public static final String COOKIE_BRAND = "brand";//厂商
    public static final String COOKIE_MODEL = "model";//型号
    public static final String COOKIE_UIN= "uin";
    public static final String COOKIE_USER_TYPE= "user_type";


    public static final String APP_PREFIX = "";
    public static final String CALLBACK_PREFIX = "__QIEDO_CALLBACK_";
    public static final String SCHEMA_JSBRIDGE = "jsbridge";
    /**
     * openUrl compares URL protocols with these two values, ignoring case.
     */
    public static final String HTTP_PROTO = "http";
    public static final String HTTPS_PROTO = "https";
    public static final String DEFAULT_URL_FORMAT = "utf-8";
}
