// Stand-in for the Sonic SDK's SonicSessionClient: the web view side of a session.
package com.tencent.sonic.sdk;

public abstract class SonicSessionClient {
}
