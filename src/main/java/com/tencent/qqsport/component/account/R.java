package com.tencent.qqsport.component.account;

@SuppressWarnings({"all"})
public final class R {
    public static final class string{
        public static final int app_name = 0x7f08001f;
    }
}
