// Stand-in for the WNS SDK's AccountInfo: one signed-in account as the client keeps it.
package com.tencent.wns.data;

public class AccountInfo {
    private final String nameAccount;
    private final String uid;
    private final boolean register;
    private String openId;
    private int loginType;
    private long loginTime;
    private byte[] a1;

    public AccountInfo(String nameAccount, String uid, boolean register) {
        this.nameAccount = nameAccount;
        this.uid = uid;
        this.register = register;
    }

    public String getNameAccount() {
        return nameAccount;
    }

    public String getUid() {
        return uid;
    }

    public boolean isRegister() {
        return register;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public byte[] getA1() {
        return a1;
    }

    public void setA1(byte[] a1) {
        this.a1 = a1;
    }

    @Override
    public String toString() {
        return "AccountInfo{nameAccount=" + nameAccount + ", uid=" + uid + ", loginType=" + loginType + "}";
    }
}
