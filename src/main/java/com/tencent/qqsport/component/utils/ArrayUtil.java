/*
 * Joins list or array elements into one string with a separator, and checks lists and arrays for
 * null or zero size.
 */
package com.tencent.qqsport.component.utils;

import java.util.List;

public class ArrayUtil {
    /**
     * 将list转成String
     */
    public static String ArrayToStr(List objList, String separator) {
        if (isEmpty(objList)) {
            return "";
        }

        if (separator == null) {
            separator = "";
        }

        // Example: ["a","b"] with "," builds "a,b," and the final substring cuts the trailing
        // separator to give "a,b"; a null separator becomes "", so nothing is cut.
        StringBuilder sb = new StringBuilder();
        for (Object item : objList) {
            sb.append(item.toString()).append(separator);
        }
        String resultStr = sb.toString();
        return resultStr.substring(0, resultStr.length() - separator.length());
    }

    public static String ArrayToStr(Object[] objList, String separator) {
        if (ArrayUtil.isEmpty(objList)) {
            return "";
        }

        if (separator == null) {
            separator = "";
        }

        // Same join as the list version, applied to arrays.
        StringBuilder sb = new StringBuilder();
        for (Object item : objList) {
            sb.append(item.toString()).append(separator);
        }
        String resultStr = sb.toString();
        return resultStr.substring(0, resultStr.length() - separator.length());
    }

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isEmpty(Object[] arr) {
        return arr == null || arr.length == 0;
    }
}
