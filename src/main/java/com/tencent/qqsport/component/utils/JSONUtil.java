/*
 * Converts between flat JSON object strings and string maps or key-value arrays. Map-to-string
 * goes through ArrToJSONStr, which uses isJsonStr to detect values that parse as JSON objects and
 * nests them instead of quoting them. Failures are logged and give null, an empty string or
 * partial output.
 */
package com.tencent.qqsport.component.utils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 用于JSON格式字符串处理
 */
public class JSONUtil {
    private static final String TAG = "JSONUtil";
    /**
     * 将形如{key:value,...}转换为Map对象
     */
    public static HashMap<String, String> jsonStrToMap(String str) {
        HashMap<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject == null) {
                return null;
            }
            map = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                map.put(key, value);

            }
        } catch (Throwable t) {
            SLog.w(TAG, "jsonStrToMap Exception str=" + str);
            map = null;
        }
        return map;
    }

    /**
     * Map对象转换为JSON格式字符串
     */
    public static String MapToJSONSTr(HashMap<String, String> hashMap) {
        String jsonStr = "";
        if (hashMap == null) {
            return jsonStr;
        }
        // Keys and values alternate in the array, so its length is twice the entry count; an empty
        // map gives an empty array, which ArrToJSONStr turns into "".
        Object[] obj = new Object[hashMap.size() * 2];
        Iterator<String> iter = hashMap.keySet().iterator();
        int index = 0;
        while (iter.hasNext()) {
            String key = iter.next();
            obj[index++] = key;
            String value = hashMap.get(key);
            obj[index++] = value;
        }
        jsonStr = ArrToJSONStr(obj);
        return jsonStr;
    }

    /**
     * 将键值对数组转换为JSON格式字符串
     */
    public static String ArrToJSONStr(Object... obj) {
        String jsonStr = "";
        // An odd length is rejected so every key has a value; for example ("a", 1, "b") yields "".
        if (obj == null || obj.length == 0 || obj.length % 2 != 0) {
            return jsonStr;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (int index = 0; (index + 1) < obj.length; index += 2) {
                String key = obj[index].toString();
                Object objvalue = obj[index + 1];
                // A value whose text parses as an object is nested: ("a", "{\"x\":1}") gives
                // {"a":{"x":1}}, not a quoted string. A null value throws here.
                if (isJsonStr(objvalue.toString())) {
                    jsonObject.put(key, new JSONObject(objvalue.toString()));
                } else {
                    jsonObject.put(key, objvalue);
                }
            }
        } catch (Throwable t) {
            // Pairs put before the exception are kept, so the returned string can be partial.
            SLog.e(TAG, t, new Object[]{"Exception in json"});
        }
        jsonStr = jsonObject.toString();
        return jsonStr;
    }

    /**
     * True only when the text parses as a JSON object; array text such as "[1]" gives false.
     */
    public static boolean isJsonStr(String jsonStr) {
        boolean res = false;
        try {
            new JSONObject(jsonStr);
            res = true;
        } catch (Throwable t) {

        }
        return res;
    }
}
