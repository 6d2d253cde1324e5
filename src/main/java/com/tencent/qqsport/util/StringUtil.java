package com.tencent.qqsport.util;

import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.UUID;

public class StringUtil {

    /**
     * A random UUID string, used as a unique local file name.
     */
    public static String createUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Masks the middle of a phone number: "13812345678" becomes "138****5678". Numbers shorter
     * than 7 characters are returned as they are.
     */
    public static String encryptPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Cents to yuan with two decimals: 1250 becomes "12.50".
     */
    public static String formatMoney(int cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /**
     * Drops everything up to the first "省": "广东省深圳市" becomes "深圳市".
     */
    public static String getCity(String cityName) {
        if (cityName == null) {
            return "";
        }
        int start = cityName.indexOf("省");
        return start > -1 ? cityName.substring(start + 1) : cityName;
    }

    /**
     * The length a user sees: characters, counting an emoji (a surrogate pair) as one.
     */
    public static int getLength(String str) {
        return str == null ? 0 : str.codePointCount(0, str.length());
    }

    /**
     * The duration in seconds that a voice URL carries in its "duration" query parameter, 0 when
     * it has none.
     */
    public static long getVoiceDurationByParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        try {
            String duration = Uri.parse(url).getQueryParameter("duration");
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
