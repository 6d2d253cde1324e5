package com.tencent.qqsport.component.utils;

/**
 * Wrapper class for the resources of this module.
 *
 */
public final class R {
    /**
     * Wrapper class for the string resources of this module.
     */
    public static final class string {
        public static final int app_name = 2131230751;
    }
}
