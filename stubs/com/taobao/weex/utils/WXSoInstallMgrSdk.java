// Stand-in for the Weex SDK's WXSoInstallMgrSdk: the stand-in loads no native library, so every CPU is supported.
package com.taobao.weex.utils;

public class WXSoInstallMgrSdk {
    public static boolean isCPUSupport() {
        return true;
    }
}
