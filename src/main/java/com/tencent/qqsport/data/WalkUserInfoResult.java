/*
 * Wraps a list of WalkUserInfo, created empty so callers can add without a null check.
 */
package com.tencent.qqsport.data;

import java.util.ArrayList;

public class WalkUserInfoResult {
    public ArrayList<WalkUserInfo> walkUserInfos;

    public WalkUserInfoResult() {
        walkUserInfos = new ArrayList<>();
    }
}
