/*
 * Parses a JSON update response into flags, the new package version, its download URL and the text
 * for the update prompt.
 */
package com.tencent.qqsport.data;

import android.text.TextUtils;

import com.tencent.qqsport.UpdateConfig;

import org.json.JSONObject;

public class ApkUpdateInfo {

    public boolean need_update;
    public boolean forced_update; // 是否强制更新
    public boolean pop;           // 是否弹窗
    public int version;           // 新包编译版本号
    public String url;            // 新包下载路径
    public String title;          // 更新内容标题
    public String desc;           // 更新内容描述
    public String tempPath;

    /**
     * An update counts as usable only when a download URL is present; parse stores an empty string
     * when the key is missing, which makes this false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    /**
     * Returns null for a null object; otherwise each missing key falls back to false, an empty
     * string, or 0 for version, and tempPath is never set here.
     */
    public static ApkUpdateInfo parse(JSONObject dataObject) {
        ApkUpdateInfo newVersion = null;

        if (dataObject != null) {
            newVersion = new ApkUpdateInfo();

            newVersion.need_update = dataObject.optBoolean(UpdateConfig.UPDATE_PARA_NEEDUPDATE, false);
            newVersion.forced_update = dataObject.optBoolean(UpdateConfig.UPDATE_PARA_MANDATORY, false);
            newVersion.pop = dataObject.optBoolean(UpdateConfig.UPDATE_PARA_POP, false);
            newVersion.url = dataObject.optString(UpdateConfig.UPDATE_PARA_LINK, "");
            newVersion.title = dataObject.optString(UpdateConfig.UPDATE_PARA_TITLE, "");
            newVersion.desc = dataObject.optString(UpdateConfig.UPDATE_PARA_DESC, "");
            newVersion.version = dataObject.optInt(UpdateConfig.UPDATE_PARA_VERSION);
        }
        return newVersion;
    }

    @Override
    public String toString() {
        return "[" + "version=" + version + ",need_update=" + need_update + ",url=" + url;
    }
}
