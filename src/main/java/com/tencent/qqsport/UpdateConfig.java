package com.tencent.qqsport;

import android.net.Uri;

/**
 * The update-check and bill-number CGIs and their parameter names. The host is a setting: the
 * system property "walk.cgi.host" (default this machine), read when the class loads, so runs never
 * reach a fixed address.
 */
public final class UpdateConfig {
    private static final String CGI_HOST = System.getProperty("walk.cgi.host", "http://localhost:18080");
    public static final String UPDATE_CGI_CHECK = CGI_HOST + "/cgi-bin/app/update_check";
    public static final String WITHDRAW_CGI_GET_BILLNO = CGI_HOST + "/cgi-bin/wallet/get_billno";

    public static final String UPDATE_PARA_CODE = "code";
    public static final String UPDATE_PARA_DATA = "data";
    public static final String UPDATE_PARA_NEEDUPDATE = "need_update";
    public static final String UPDATE_PARA_MANDATORY = "mandatory";
    public static final String UPDATE_PARA_POP = "pop";
    public static final String UPDATE_PARA_LINK = "link";
    public static final String UPDATE_PARA_TITLE = "title";
    public static final String UPDATE_PARA_DESC = "desc";
    public static final String UPDATE_PARA_VERSION = "version";
    public static final String UPDATE_PARA_UID = "uid";
    public static final String UPDATE_PARA_UA = "ua";

    /** Where the APK downloaded from url is kept. */
    public static String genAPKFilePath(String url) {
        return QQSportApplication.getInstance().getExternalCacheDir() + "/" + Uri.parse(url).getLastPathSegment();
    }

    private UpdateConfig() {
    }
}
