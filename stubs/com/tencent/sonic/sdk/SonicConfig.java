// Stand-in for the Sonic SDK's SonicConfig: engine settings; the stand-in keeps no cache, so none.
package com.tencent.sonic.sdk;

public class SonicConfig {
}
