/*
 * Keeps a map from Weex page path to versioned file name and turns a page path into a full script
 * URL. init first loads a cached page.json from local storage into that map, then asks the server
 * for a newer one, sending the stored MD5. A server reply that carries content is merged into the
 * same map, written back to page.json, and its MD5 is stored. getWeexPageUrl reads the map and,
 * for a page it lacks, falls back to a built-in table, then to "index.js". The map is shared by
 * the load, the server callback and lookups, so all three go through synchronized methods.
 */
package com.tencent.qqsport.manager;

import Sport.ConfVCSSvrRsp;

import android.text.TextUtils;

import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.network.wrap.WeexConfigWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.util.FileUtil;
import com.tencent.qqsport.util.SharedPreferenceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Description: 配置管理类
 **/

public class ConfigManager implements IManager {
    public static final String TAG = "ConfigManager";
    public static final String WEEX_URL_PRE = "https://imgcache.example/sportsweex/dist/";
    public static final String WEEX_TOGETHER_PERSONAL = "page/together/personal/index.js";
    public static final String WEEX_TOGETHER_RECORD = "page/together/records/index.js";
    public static final String WEEX_TOGETHER_RECORD_LIST = "page/together/recordsDetail/index.js";
    public static final String PAGE_TOGETHER_RECORD = "index.js";
    public static final String PAGE_TOGETHER_RECORD_LIST = "index.js";

    public static final String WEEK_MD5 = "week.md5";
    public static final String WEEK_UPDATE_TIME = "week.update.time";
    public static final String WEEK_CONFIG_FILE_NAME = "page.json";
    boolean isInit;

    /**
     * Filled only by parseWeex. New entries overwrite older ones but nothing is removed, so paths
     * dropped by the server stay until the process ends.
     */
    HashMap<String, String> weexConfig = new HashMap<>();
    /**
     * Fallback file names used when the server config has no version for a page.
     */
    Map<String, String> WEEX_URL_MAP = new HashMap<>();

    public ConfigManager() {
        // weexPage ===> Asset文件名
        WEEX_URL_MAP.put(WEEX_TOGETHER_RECORD, PAGE_TOGETHER_RECORD);
        WEEX_URL_MAP.put(WEEX_TOGETHER_RECORD_LIST, PAGE_TOGETHER_RECORD_LIST);
    }

    /**
     * The local load comes first, so lookups have the cached versions even if the server check
     * fails or is slow.
     */
    public synchronized void init() {
        loadLocalWeexConf();
        checkWeexConfig();
        isInit = true;
    }

    private void loadLocalWeexConf() {
        String content = FileUtil.getFileContent(AppConstants.SDCARD_WEEK_ASSET + WEEK_CONFIG_FILE_NAME);
        SLog.d(TAG, "loadLocalWeexConf content=" + content);
        parseWeex(content);
    }

    private synchronized boolean parseWeex(String weekString) {
        boolean ret = false;
        if (!TextUtils.isEmpty(weekString)) {
            try {
                JSONArray jsonArray = new JSONArray(weekString);
                int len = jsonArray.length();
                for (int i = 0; i < len; ++i) {
                    JSONObject pageObj = jsonArray.getJSONObject(i);
                    // An entry without a path is stored under the empty key, and a missing version
                    // is stored as an empty string, which getWeexPageUrl treats as absent.
                    String page = pageObj.optString("path", "");
                    String version = pageObj.optString("version", "");
                    weexConfig.put(page, version);
                }
                ret = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private synchronized void checkWeexConfig() {
        WeexConfigWrap configWrap = new WeexConfigWrap();
        configWrap.cmd = 1;
        // The stored MD5 tells the server which config is already held; update is non-zero when it
        // has newer content.
        configWrap.md5 = SharedPreferenceUtil.getStr(WEEK_MD5);
        configWrap.execute().subscribe(new Action1<ConfVCSSvrRsp>() {
            @Override
            public void call(ConfVCSSvrRsp confVCSSvrRsp) {
                if (confVCSSvrRsp.update != 0 &&
                        !TextUtils.isEmpty(confVCSSvrRsp.content)) {
                    boolean parseRet = parseWeex(confVCSSvrRsp.content);
                    boolean saveRet = FileUtil.saveDataToFile(AppConstants.SDCARD_WEEK_ASSET, WEEK_CONFIG_FILE_NAME,
                            confVCSSvrRsp.content);
                    SLog.d(TAG, "checkWeexConfig parseRet=" + parseRet + ", rsp.content=" + confVCSSvrRsp.content);
                    // If either the parse or the file save fails, the old MD5 stays, so the next
                    // check fetches the content again.
                    if (parseRet && saveRet) {
                        // 都ok再更新，保证原子性
                        SharedPreferenceUtil.writeStr(WEEK_MD5, confVCSSvrRsp.md5);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                SLog.d(TAG, "checkWeexConfig fail, errorcode=" + WnsErrorCode.getWnsErrorInfo(throwable).errorCode);
            }
        });
    }

    /**
     * Example: for "page/together/records/index.js" with no server version, the table gives
     * "index.js", and the result is WEEX_URL_PRE + "page/together/records" + separator +
     * "index.js". The page must contain "/", otherwise substring(0, -1) throws.
     */
    public synchronized String getWeexPageUrl(String page) {
        String version = weexConfig.get(page);
        if (TextUtils.isEmpty(version)) {
            version = WEEX_URL_MAP.get(page);
        }
        if (version == null) {
            version = "index.js";
        }
        // The file name after the last slash of page is replaced by the resolved version.
        return WEEX_URL_PRE + page.substring(0, page.lastIndexOf("/")) +
                File.separator + version;
    }

    @Override
    public void onDestroy() {
    }
}
