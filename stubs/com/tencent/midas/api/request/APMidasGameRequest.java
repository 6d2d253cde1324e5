// Stand-in for the billing SDK's top-up request: the fields the app fills in before launchPay.
package com.tencent.midas.api.request;

public class APMidasGameRequest {
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String pf;
    public String pfKey;
    public String zoneId;
    public String acctType;
    /** Amount to top up; empty lets the user choose. */
    public String saveValue = "";
    public boolean isCanChange = true;
    public int resId;
    public int gameLogo;
    public final MPInfo mpInfo = new MPInfo();
    public final ExtendInfo extendInfo = new ExtendInfo();

    public static class MPInfo {
        public String payChannel = "";
    }

    public static class ExtendInfo {
        public boolean isShowNum = true;
        public boolean isShowListOtherNum = true;
    }
}
