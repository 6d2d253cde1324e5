/*
 * Process-wide singleton that prepares the X5 runtime and the JS plugin engine, and checks cookies
 * under feature switches. The switches start at -1 and are loaded on first query from the
 * AuthorInterface, which also supplies the login state and expected cookies for checkCookie. The
 * engine is created once, either by createWebViewPluginEngine or with the default factory through
 * initEngine or getEngine, and later create calls do nothing. The constructor reads log and author
 * from WebViewManager's client, so that client must exist before getInstance first runs.
 */
package com.tencent.qqsport.component.webview.webviewplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqsport.component.webview.WebViewManager;
import com.tencent.qqsport.component.webview.cookie.WebCookie;
import com.tencent.qqsport.component.webview.interfaces.AuthorInterface;
import com.tencent.qqsport.component.webview.interfaces.LogInterface;
import com.tencent.qqsport.component.webview.parser.JsApiParserFactory;
import com.tencent.qqsport.component.webview.plugin.AppApiPlugin;
import com.tencent.qqsport.component.webview.plugin.DeviceApiPlugin;
import com.tencent.qqsport.component.webview.plugin.EventApiPlugin;
import com.tencent.qqsport.component.webview.plugin.GetKeyPlugin;
import com.tencent.qqsport.component.webview.utils.Util;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.List;

public class WebAccelerateHelper {
    private static final String TAG="WebAccelerateHelper";
    public static final int NEED_CHECK_COOKIE = 1;
    public static final int NEED_PRE_GET_KEY = 1;
    public static boolean isWebViewCache = false;
    /**
     * Static, so initX5Environment runs at most once per process through preInit.
     */
    private static boolean isNeedPreInit = true;
    /**
     * -1 marks a switch as not loaded yet. checkCookieSwitch uses the same convention.
     */
    public static int preGetKeySwitch = -1;
    public static int checkCookieSwitch = -1;
    private static volatile WebAccelerateHelper instance = null;
    public volatile String param;

    private WebViewPluginEngine mEngine;
    private LogInterface mLog = null;
    private AuthorInterface mAhutor = null;

    boolean isCookieEmpty = false;
    int code = 0;

    private WebAccelerateHelper() {
        mLog = WebViewManager.getInstance().getClient().mLog;
        mAhutor = WebViewManager.getInstance().getClient().mAuthor;
    }

    /**
     * 预加载X5 内核
     */
    public void preInit(Context context, QbSdk.PreInitCallback cb){
        if(isNeedPreInit){
            QbSdk.initX5Environment(context,cb);
            isNeedPreInit = false;
        }
    }

    public static WebAccelerateHelper getInstance() {
        // Double-checked locking. The volatile instance field makes the constructed object visible
        // to threads that skip the lock.
        if(instance == null){
            synchronized (WebAccelerateHelper.class){
                if(instance == null){
                    instance = new WebAccelerateHelper();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * Defaults of 0 (no key pre-fetch) and 1 (check cookies) stay in effect when no
     * AuthorInterface is available.
     */
    public void getWebViewFeatureParam(){
        preGetKeySwitch = 0;
        checkCookieSwitch = 1;
        if(mAhutor != null){
            mLog.d(TAG, "getWebViewFeatureParam");
            preGetKeySwitch = mAhutor.getIsPreGetKey();
            checkCookieSwitch = mAhutor.getIsCheckCookie();
        }
    }

    public boolean isPreGetKey(){
        mLog.d(TAG, "isPreGetKey");
        // If either switch is still negative, both are reloaded before the answer is given.
        if(preGetKeySwitch < 0 || checkCookieSwitch < 0){
            getWebViewFeatureParam();
        }
        return preGetKeySwitch == NEED_PRE_GET_KEY;
    }

    public boolean isCheckCookie(){
        mLog.d(TAG, "isCheckCookie");
        if(preGetKeySwitch < 0 || checkCookieSwitch < 0){
            getWebViewFeatureParam();
        }
        return checkCookieSwitch == NEED_CHECK_COOKIE;
    }

    /**
     * Cookie 预校验
     */
    public String checkCookie(final String url) {
        // Returns "<isCookieEmpty>|<code>". code is 0 when checking is off, the url is empty, the
        // cookie is empty or the user is not logged in. It is -1 when the author supplies no
        // expected cookies. Otherwise it has bit 0 set plus bit i+1 for each expected cookie i
        // missing from the cookie string. For example, with three expected cookies and items 0 and
        // 2 absent, 1|2|8=11 gives "false|11".
        isCookieEmpty = false;
        code = 0;
        if (isCheckCookie() && !TextUtils.isEmpty(url)) {
            String cookie = CookieManager.getInstance().getCookie(url);
            mLog.d(TAG, "cookie=" + Util.filterKeyForCookie(cookie));
            //记录是否为空
            isCookieEmpty = TextUtils.isEmpty(cookie);

            if (!isCookieEmpty && mAhutor != null && mAhutor.isLogin()) {
                ArrayList<WebCookie> webCookie = mAhutor.getWebCookie(url);
                code = NEED_CHECK_COOKIE;
                if (webCookie != null && webCookie.size() != 0) {
                    for (int i = 0; i < webCookie.size(); i++) {
                        WebCookie item = webCookie.get(i);
                        //校验Cookie 是否存在
                        if (item == null || TextUtils.isEmpty(item.toString()) || !cookie.contains(item.toString())) {
                            // cookie校验失败 标记打到错误的索引上
                            code = code | (2 << i);
                        }
                    }
                } else {
                    code = NEED_CHECK_COOKIE * -1;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(isCookieEmpty).append('|');
        sb.append(code);
        return sb.toString();
    }

    public void preGetKey(Intent intent){
        mLog.d(TAG, "preGetKey");
    }

    /**
     * 清空Session
     */
    public static void removeSession(Context context) {
        try {
            // createInstance comes first because the later CookieSyncManager.getInstance().sync()
            // relies on an existing instance.
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeSessionCookie();

            // 仅在 API 21 以下需要手动同步
            if(Build.VERSION.SDK_INT < 21){
                CookieSyncManager.getInstance().sync();
            }
            WebViewManager.getInstance().getClient().mLog.d(TAG, "Remove session cookies  success");
        } catch (Exception e) {
            WebViewManager.getInstance().getClient().mLog.d(TAG, "Remove session cookies failed : " + e);
        }
    }

    public void createWebViewPluginEngine(CommonJsPluginFactory factory,
                                          List<WebViewPlugin> userPlugins,
                                          JsApiParserFactory jsApiParserFactory){
        // The first creation wins, and a later call with other factories leaves the existing
        // engine in place.
        if(mEngine == null){
            mEngine = new WebViewPluginEngine(factory,userPlugins,jsApiParserFactory);
        }
    }

    public void initEngine(){
        if(mEngine == null){
            mEngine = new WebViewPluginEngine(new CommonJsPluginFactory(),null,null);
        }
    }


    // 若 getEngine() 之前没有进行 createWebViewPluginEngine() 则 使用默认的 factory 等
    public WebViewPluginEngine getEngine(){
        if(mEngine == null){
            createWebViewPluginEngine(new CommonJsPluginFactory(),null,null);
        }
        return mEngine;
    }

    /**
     * Default plugin set: event, device, app and get-key plugins, in that order.
     */
    public static class CommonJsPluginFactory {
        public List<WebViewPlugin> getCommonJsPlugin() {
            ArrayList<WebViewPlugin> commonJsPlugins = new ArrayList<WebViewPlugin>();
            commonJsPlugins.add(new EventApiPlugin());
            commonJsPlugins.add(new DeviceApiPlugin());
            commonJsPlugins.add(new AppApiPlugin());
            commonJsPlugins.add(new GetKeyPlugin());
            return commonJsPlugins;
        }

    }
}
