// Stand-in for the map SDK's OverlayLevel, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.model;

public class OverlayLevel {
    public static final int OverlayLevelAboveLabels = 2;
}
