// Stand-in for the Weex SDK's JSCallback: a module's answer to the page that called it.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
