// Stand-in for the X5 web view's HttpAuthHandler: answers an HTTP auth request of the page.
package com.tencent.smtt.export.external.interfaces;

public interface HttpAuthHandler {
    void cancel();
}
