// Stand-in for the Sonic SDK's SonicSession: a session for one URL without a cache. It never
// holds the page or a resource, so the web view loads everything itself.
package com.tencent.sonic.sdk;

public class SonicSession {
    private final String url;

    SonicSession(String url) {
        this.url = url;
    }

    public boolean isMatchCurrentUrl(String currentUrl) {
        return url.equals(currentUrl);
    }

    /** False: no cached page to show, the client loads the URL itself. */
    public boolean onClientReady() {
        return false;
    }

    /** Null: no cached resource, the web view fetches it. */
    public Object onClientRequestResource(String resourceUrl) {
        return null;
    }

    public void onClientPageFinished(String currentUrl) {
    }
}
