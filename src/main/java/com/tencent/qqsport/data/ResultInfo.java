/*
 * Generic result holder whose code defaults to -1 and whose detail defaults to an empty string.
 */
package com.tencent.qqsport.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共返回类
 */
public class ResultInfo {

    public int resultCode = -1;
    public String detail = "";

    @Override
    public String toString() {
        return " resultCode=" + resultCode + ",detail=" + detail;
    }

    /**
     * Builds a new map on each call, so changing it leaves this object untouched.
     */
    public Map toMap() {
        Map result = new HashMap();
        result.put("ret", resultCode);
        result.put("data", detail);
        return result;
    }
}
