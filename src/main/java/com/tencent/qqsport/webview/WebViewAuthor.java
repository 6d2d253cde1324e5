/*
 * Provides the cookies and login answers that web pages receive. getWebCookie builds one WebCookie
 * for each name in WebViewConstants.sCookieKeyList, taking values from LoginManager or the device
 * build info, all with an empty path and the same fixed domain.
 */
package com.tencent.qqsport.webview;

import android.os.Build;

import com.tencent.qqsport.component.webview.cookie.WebCookie;
import com.tencent.qqsport.component.webview.interfaces.AuthorInterface;
import com.tencent.qqsport.login.LoginManager;

import java.util.ArrayList;

public class WebViewAuthor implements AuthorInterface {
    private static final String TAG = "WebViewAuthor";

    @Override
    public ArrayList<WebCookie> getWebCookie(String url) {
        ArrayList<WebCookie> cookies = new ArrayList<>();
        for (String key : WebViewConstants.sCookieKeyList) {
            WebCookie value = getCookieByName(key);
            cookies.add(value);
        }
        return cookies;
    }

    /**
     * Names not matched below, and user_type, yield a WebCookie with an empty value rather than
     * null.
     */
    public WebCookie getCookieByName(String name) {
        String path = getPath();
        String domain = getDomain();
        String value = "";
        switch (name) {
            case WebViewConstants.COOKIE_UID:
                value = String.valueOf(LoginManager.INSTANCE.getUid());
                break;
            case WebViewConstants.COOKIE_ACCESS_TOKEN:
                value = LoginManager.INSTANCE.getAccessToken();
                break;
            case WebViewConstants.COOKIE_OPEN_ID:
                value = LoginManager.INSTANCE.getOpenId();
                break;
            case WebViewConstants.COOKIE_LOGIN_TYPE:
                value = String.valueOf(LoginManager.INSTANCE.getLoginType());
                break;
            case WebViewConstants.COOKIE_SKEY:
                value = LoginManager.INSTANCE.getSkey();
                break;
            case WebViewConstants.COOKIE_APPID:
                value = LoginManager.INSTANCE.getAppId();
                break;
            case WebViewConstants.COOKIE_BRAND:
                value = Build.BRAND;
                break;
            case WebViewConstants.COOKIE_MODEL:
                value = Build.MODEL;
                break;
            case WebViewConstants.COOKIE_UIN:
                // The uid is padded into the fixed-width form produced by formatUin.
                value = formatUin(String.valueOf(LoginManager.INSTANCE.getUid()));
                break;
            case WebViewConstants.COOKIE_USER_TYPE:
                break;
            default:
                break;
        }
        return new WebCookie(name, value, path, domain);
    }

    @Override
    public boolean isLogin() {
        return LoginManager.INSTANCE.isLogin();
    }

    /**
     * These three answers are constant zeros, whatever the login state.
     */
    @Override
    public int getIsPreGetKey() {
        return 0;
    }

    @Override
    public int getIsCheckCookie() {
        return 0;
    }

    @Override
    public long getUserId() {
        return 0;
    }

    public static String getPath() {
        return "";
    }

    /**
     * The leading dot makes the cookie domain cover subdomains as well.
     */
    public static String getDomain() {
        return ".app-host.example";
    }

    /**
     * Pads with zeros to ten digits behind an "o": "12345" gives k = 5 and "o0000012345", while a
     * value of ten or more digits just gets the "o" prefix.
     */
    public String formatUin(String uin) {
        if(uin.length()>=10){
            return "o"+uin;
        }else{
            int k = 10 - uin.length();
            String head = "o";
            for(int i=0;i<k;i++){
                head = head+"0";
            }
            return head+uin;
        }
    }


}
