// Stand-in for the AI speech SDK's RequestData: the tag a recognition request carries back to its
// listener.
package com.tencent.ai.sdk.request;

public class RequestData {
    public final int type;
    public final int key;
    public String sessionId;

    public RequestData(int type, int key, String sessionId) {
        this.type = type;
        this.key = key;
        this.sessionId = sessionId;
    }
}
