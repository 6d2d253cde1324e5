/*
 * Holds a user's body data, namely stature, weight and birday, with the profile name and avatar
 * kept both as a URL and as a loaded bitmap.
 */
package com.tencent.qqsport.data;

import android.graphics.Bitmap;

/**
 * Description:个人体征信息
 */
public class UserPhysicalData {
    public long uid;
    public String nick_name;
    public Bitmap headView;
    public String headUrl;
    public int stature;
    public int weight;
    public long birday;
    public int gender;
    public int index;
    public int nickCheck;
    public int headCheck;
    public int sex_status;

    @Override
    public String toString() {
        // Omits nickCheck, headCheck and sex_status; headView prints as the Bitmap's default
        // object text.
        return "UserPhysicalData{" +
                "uid=" + uid +
                ", nick_name='" + nick_name + '\'' +
                ", headView=" + headView +
                ", stature='" + stature + '\'' +
                ", weight='" + weight + '\'' +
                ", birday='" + birday + '\'' +
                ", gender=" + gender +
                ", index=" + index +
                ", headUrl=" + headUrl +
                '}';
    }
}
