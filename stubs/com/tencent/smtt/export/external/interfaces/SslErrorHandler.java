// Stand-in for the X5 web view's SslErrorHandler: the project only cancels.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
