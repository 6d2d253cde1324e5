// Stand-in for the IM SDK's TIMLogListener: a sink for the SDK's log lines.
package com.tencent.imsdk;

public interface TIMLogListener {
    void log(int level, String tag, String msg);
}
