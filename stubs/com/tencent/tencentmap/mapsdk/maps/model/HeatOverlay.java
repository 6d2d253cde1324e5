// Stand-in for the map SDK's HeatOverlay, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.impl.HeatOverlayDelegate;
import com.tencent.tencentmap.mapsdk.maps.internal.HeatOverlayManager;

public class HeatOverlay {
    public HeatOverlay(HeatOverlayDelegate delegate, HeatOverlayManager manager, String id) {
    }
}
