// Stand-in for the X5 web view's ValueCallback: receives a value from the page or a file chooser.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
