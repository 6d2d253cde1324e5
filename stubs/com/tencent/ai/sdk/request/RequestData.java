// Stand-in for the AI speech SDK's RequestData: the tag a recognition request carries back to its
// listener.
package com.tencent.ai.sdk.request;

public class RequestData {
    public String sessionId;

    public RequestData(int type, int key, String sessionId) {
        this.sessionId = sessionId;
    }
}
