/*
 * Account record for a signed-in user, persisted as JSON. getJSONObject writes a fixed set of keys
 * tagged with className "Account". setJSONObject reads the same keys back only when isInstanceof
 * finds that tag, so JSON from any other class is ignored and the fields stay unchanged.
 * bindMobile, payToken, pfkey and pf are not among the written keys.
 */
package com.tencent.qqsport.component.account.core;

import android.text.TextUtils;

import com.tencent.qqsport.component.utils.SLog;

import org.json.JSONObject;

public class Account implements JsonSerializable {
    private  static final String TAG = "Account";
    /**
     * Set by AccountManager.logoutAccount(false) to mark an account that is kept but signed out;
     * it is serialized, so it survives a restore.
     */
    protected boolean isLogout;
    public String account_nick; // 昵称
    public String account_headUrl; // 头像
    public int gender; // 性别
    public int age; // 年龄
    public String bindMobile = "";
    /**
     * AccountManager treats a value of zero or below as no login.
     */
    public long uid; // 个人中心uid
    public int loginType; // 登陆方式
    public String openId; // 腾讯开放id
    public String accessToken;
    public String skey; // client-key
    public String payToken; // 交易token
    public String pfkey;
    public String pf;

    public long getUid() {
        return uid;
    }

    public String getUidStr() {
        return String.valueOf(uid);
    }

    public String getToken() {
        return accessToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public boolean isLogout() {
        return isLogout;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    @Override
    public JSONObject getJSONObject() {
        JSONObject wxAccountJson = new JSONObject();
        try {
            // isInstanceof checks this tag later, so changing it makes records saved earlier
            // unreadable by setJSONObject.
            wxAccountJson.put(JsonSerializable.KEY_CLASS_NAME, "Account");
            wxAccountJson.put("isLogout", isLogout);
            wxAccountJson.put("uid", uid);
            wxAccountJson.put("loginType", loginType);
            wxAccountJson.put("openId", openId);
            wxAccountJson.put("accessToken", accessToken);
            wxAccountJson.put("skey", skey);
            wxAccountJson.put("age", age);
            wxAccountJson.put("gender", gender);
            wxAccountJson.put("nickName", account_nick);
            wxAccountJson.put("headUrl", account_headUrl);

        } catch (Exception e) {
            SLog.e(TAG, e, "getJSONObject wxAccountJson exception:");
        }
        return wxAccountJson;
    }

    @Override
    public void setJSONObject(JSONObject json) {
        if (json != null && isInstanceof(json)) {
            try {
                // Missing keys fall back to the org.json defaults false, 0 or an empty string, so
                // a record without uid restores with uid 0 and counts as logged out.
                isLogout = json.optBoolean("isLogout");
                uid = json.optLong("uid");
                loginType = json.optInt("loginType");
                openId = json.optString("openId");
                accessToken = json.optString("accessToken");
                skey = json.optString("skey");
                age = json.optInt("age");
                gender = json.optInt("gender");
                account_nick = json.optString("nickName");
                account_headUrl = json.optString("headUrl");

            } catch (Exception e) {
                SLog.e(TAG, e, "setJSONObject exception:");
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[isLogout:").append(isLogout)
                .append(",uid:").append(uid)
                .append(",loginType:").append(loginType)
                .append(",openId:").append(openId)
                .append(",accessToken:").append(accessToken)
                .append(",skey:").append(skey)
                .append(",age:").append(age)
                .append(",gender:").append(gender)
                .append(",nickName:").append(account_nick)
                .append(",headUrl:").append(account_headUrl)
                .append("]");
        return sb.toString();
    }
    @Override
    public boolean isInstanceof(JSONObject json) {
        boolean result = false;
        if (json != null) {
            try {
                // optString returns an empty string for a missing key, so JSON without className
                // fails this check.
                result = TextUtils.equals(json.optString(KEY_CLASS_NAME), "Account");
            } catch (Exception e) {
                SLog.e(TAG, e, "isInstanceof exception:");
            }
        }
        return result;
    }
}
