/*
 * Stores the logged-in user's head url, nickname and body data (height, weight, birthday, gender)
 * in a SharedPreferences file chosen per account, reached through a lazily built singleton. Every
 * read and write calls getSP() again, so after the account changes the same methods work on the
 * new user's file. The single-field body setters funnel into setHealthData, where zero, negative
 * or out-of-range values mean leave the stored value unchanged.
 */
package com.tencent.qqsport.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.data.UserPhysicalData;

/*
* 保存用户登录后的个人 设置, head url 等
* */

public class CenterUserHelper {
    private static final String TAG = "CenterUserHelper";
    private final static String SP_PREFIX = "QQSPORT.";

    /**
     * One instance shared by every getHealthData call and overwritten on each, so callers holding
     * it see later reads.
     */
    private static UserPhysicalData userPhysicalData;

    public static SharedPreferences getSP(){
        Account account = AccountManager.getInstance().getAccount();
        // The file name is "QQSPORT." plus the uid, e.g. uid 123 gives "QQSPORT.123"; with no
        // account all data goes to the bare prefix file.
        String prefix = account != null ? (SP_PREFIX + account.getUid()) : SP_PREFIX;
        return QQSportApplication.getInstance().getSharedPreferences(prefix, Context.MODE_PRIVATE);
    }

    private final static String USER_HEADURL = "user.headurl";
    private final static String USER_NICKNAME = "user.nickname";
    private final static String USER_WEIGHT = "user.weight";
    private final static String USER_HEIGHT = "user.height";
    private final static String USER_BIRDAY = "user.birday";
    private final static String USER_GENDER = "user.gender";
    private final static String USER_GENDER_SET = "user.gender.set";

    public String getHeadUrl() {
        return getSP().getString(USER_HEADURL, "");
    }

    public void setHeadUrl(String headUrl) {
        // A null url is ignored rather than clearing the stored one.
        if (headUrl != null) {
            SharedPreferences.Editor editor = getSP().edit();
            editor.putString(USER_HEADURL, headUrl);
            editor.commit();
        }
    }

    public void setNickName(String nickName) {
        if (nickName != null) {
            SharedPreferences.Editor editor = getSP().edit();
            editor.putString(USER_NICKNAME, nickName);
            editor.commit();
        }
    }

    public String getNickName() {
        return getSP().getString(USER_NICKNAME, "");
    }

    public boolean getgenderStatus() {
        return getSP().getBoolean(USER_GENDER_SET, false);
    }

    public synchronized void setgenderStatus(boolean isSet) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putBoolean(USER_GENDER_SET, isSet);
        editor.commit();
    }
    
    public synchronized void setHealthData(int height, int weight,long birday, int gender) {
        SharedPreferences.Editor editor = getSP().edit();
        // Only positive values are written, and gender only when 0 or 1, so a caller passes 0 or 2
        // to leave a field as stored; commit() writes synchronously.
        if (height > 0) {
            editor.putInt(USER_HEIGHT, height);
        }
        if (weight > 0) {
            editor.putInt(USER_WEIGHT, weight);
        }
        if (birday > 0) {
            editor.putLong(USER_BIRDAY, birday);
        }
        if (gender == 0 || gender == 1) {
            editor.putInt(USER_GENDER, gender);
        }
        editor.commit();
    }

    public void setHeight(int height) {
        // For example setHeight(170) becomes setHealthData(170, 0, 0, 2), which writes only the
        // height.
        setHealthData(height,0, 0, 2);
    }

    public void setWeight(int weight) {
        setHealthData(0, weight, 0, 2);
    }

    public void setBirday(long birday) {
        setHealthData( 0, 0, birday, 2);

    }

    public void setGender(int gender) {
        // Gender 2 means unset, matching the default getHealthData reads, so it is not passed on.
        if (2 != gender) {
            setHealthData(0, 0, 0, gender);
        }
    }

    public UserPhysicalData getHealthData() {
        if (userPhysicalData ==  null) {
            userPhysicalData = new UserPhysicalData();
        }

        SharedPreferences sp = getSP();
        userPhysicalData.stature = sp.getInt(USER_HEIGHT, 0);
        userPhysicalData.weight = sp.getInt(USER_WEIGHT, 0);
        userPhysicalData.birday = sp.getLong(USER_BIRDAY, 0);
        // Missing keys read as 0, and gender as 2, the same values setHealthData treats as no
        // change.
        userPhysicalData.gender = sp.getInt(USER_GENDER, 2);

        return userPhysicalData;
    }

    private static class SingletonHolder {
        private static final CenterUserHelper sInstance = new CenterUserHelper();
    }

    private CenterUserHelper() {

    }

    public static CenterUserHelper getInstance() {
        return SingletonHolder.sInstance;
    }
}
