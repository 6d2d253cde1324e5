package com.tencent.qqsport.component.webview;

public final class R {
    public static final class drawable {
        // aapt resource value: 0x7f0202f9
        public static final int weex_error=0x7f0202f9;
    }
    public static final class string {
        // aapt resource value: 0x7f08001f
        public static final int app_name=0x7f08001f;

        // aapt resource value: 0x7f080025
        public static final int button_back=0x7f080025;

        // aapt resource value: 0x7f080026
        public static final int button_cancel=0x7f080026;

        // aapt resource value: 0x7f080027
        public static final int button_ok=0x7f080027;

        // aapt resource value: 0x7f08003b
        public static final int for_action=0x7f08003b;

        // aapt resource value: 0x7f08003c
        public static final int for_add=0x7f08003c;

        // aapt resource value: 0x7f08003d
        public static final int for_delete=0x7f08003d;

        // aapt resource value: 0x7f08003e
        public static final int for_edit=0x7f08003e;

        // aapt resource value: 0x7f08003f
        public static final int for_more=0x7f08003f;

        // aapt resource value: 0x7f080040
        public static final int for_search=0x7f080040;

        // aapt resource value: 0x7f080041
        public static final int for_share=0x7f080041;

        // aapt resource value: 0x7f080042
        public static final int for_upload=0x7f080042;
    }
}
