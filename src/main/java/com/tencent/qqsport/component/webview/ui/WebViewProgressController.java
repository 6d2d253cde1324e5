package com.tencent.qqsport.component.webview.ui;

/**
 * Loading state of a page: 0 started, 1 loading (first progress), 2 finished.
 */
public class WebViewProgressController {
    private byte curStatus = 0;

    public void enterStatus(byte status) {
        curStatus = status;
    }

    public byte getCurStatus() {
        return curStatus;
    }
}
