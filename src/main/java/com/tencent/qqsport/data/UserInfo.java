/*
 * Basic user profile plus an access token string.
 */
package com.tencent.qqsport.data;

public class UserInfo {
    public String wx_accessToken;
    public String headUrl;
    public long uid;
    public int gender;
    public int age;
    public String nickName;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserInfo{");
        sb.append("headUrl='").append(headUrl).append('\'');
        sb.append(", uid=").append(uid);
        sb.append(", gender=").append(gender);
        sb.append(", age=").append(age);
        sb.append(", nickName='").append(nickName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
