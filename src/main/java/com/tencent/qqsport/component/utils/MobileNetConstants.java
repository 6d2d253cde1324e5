package com.tencent.qqsport.component.utils;

/**
 * @see <a href="http://en.wikipedia.org/wiki/Mobile_Network_Code">Mobile_Network_Code</a>
 * @note example for IMSI is "460011234567890";
 * MCC is digit code for 460 ( 4 is first digit, 6 is second digit; 0 is third digit )
 * MNC is digit code for 00 ( 0 is second digit, 0 is third digit   )
 * MSIN is digit code for 1234567890 ( 1234567890 is digit )
 */
public class MobileNetConstants {
    /**
     * Codes are two-character strings so leading zeros survive; compare as text, not numbers.
     */
    public static class MNC{
        /**
         * 中国移动国内代码 00 ( 0 is second digit, 0 is third digit   )
         */
        public static final  String CHINA_MOBILE = "00";
        /**
         * One operator has several codes; a check must cover every variant.
         */
        public static final  String CHINA_MOBILE_2= "02";
        public static final  String CHINA_MOBILE_3= "07";

        /**
         * 中国联通国内代码 01 ( 0 is second digit, 1 is third digit   )
         */
        public static final  String CHINA_UNICOM = "01";
        public static final  String CHINA_UNICOM_2= "06";

        /**
         * 中国电信国内代码 03 ( 0 is second digit, 3 is third digit   )
         */
        public static final  String CHINA_TELECOM = "03";
        public static final  String CHINA_TELECOM_2= "05";
        public static final  String CHINA_TELECOM_3="11";

        public  static final String CHINA_TIETONG="20";

    }

    /**
     * Unlike MNC this is an int, so compare parsed digits, e.g. "460" as 460.
     */
    public static class MCC{
        public static final  int CHINA = 460;

    }


}
