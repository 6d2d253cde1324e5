// Stand-in for the X5 web view's JsResult: the answer to a page's alert/confirm/beforeunload.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void cancel();

    void confirm();
}
