// Stand-in for the Sonic SDK's SonicSessionConfig: session settings; none are used.
package com.tencent.sonic.sdk;

public class SonicSessionConfig {
}
