// Stand-in for the AI speech SDK's TvwCallback: receives wake-word results and messages.
package com.tencent.ai.sdk.tvw;

public interface TvwCallback {
    void onMessage(long errorNo, String data);

    void onResult(int eventType, int retcode, int score, String data);
}
