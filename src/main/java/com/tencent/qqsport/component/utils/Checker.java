/*
 * Static checks for zero numbers, empty strings, arrays, collections, maps, files, dates and JSON
 * arrays, plus file existence; null counts as zero or empty, and the private constructor prevents
 * instances.
 */
package com.tencent.qqsport.component.utils;

import android.util.SparseArray;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public final class Checker {

    private Checker() {

    }

    public static boolean isZero(Long num) {
        return num == null || num == 0L;
    }

    public static boolean isZero(Integer num) {
        return num == null || num == 0;
    }

    public static boolean isZero(Double num) {
        return num == null || num == 0D;
    }

    public static boolean isEmpty(CharSequence seq) {
        // The literal text "null" also counts as empty; String.equals only matches when seq is
        // itself a String, so a StringBuilder holding "null" is not empty.
        return (seq == null || seq.length() <= 0) || "null".equals(seq);
    }

    public static boolean isEmpty(Object[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isExisted(File file) {
        return file != null && file.exists();
    }

    public static boolean isExistedFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static boolean isEmpty(byte[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmpty(int[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmpty(File file) {
        // A file that exists but has length zero is treated as empty.
        return file == null || !file.exists() || file.length() <= 0;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() <= 0;
    }

    public static boolean isEmpty(Date date) {
        // A date at epoch time zero also counts as empty.
        return date == null || date.getTime() == 0;
    }

    public static boolean isEmpty(JSONArray json) {
        return json == null || json.length() == 0;
    }

    public static boolean isBlank(CharSequence str) {
        // trim strips only characters up to U+0020, so full-width spaces survive it; the pattern
        // must then match the whole string, e.g. two U+3000 characters give true.
        if (isEmpty(str) || isEmpty(str.toString().trim())) {
            return true;
        }
        Pattern pattern = Pattern.compile("^\u3000*");  // 全角空格
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
