// Stand-in for the map SDK's impl.HeatOverlayDelegate, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.impl;

import com.tencent.tencentmap.mapsdk.maps.model.HeatOverlayOptions;

public class HeatOverlayDelegate {
    public HeatOverlayDelegate(VectorMapDelegate map, HeatOverlayOptions options) {
    }

    public String getId() {
        return null;
    }

    public void setZIndex(float zIndex) {
    }

    public void prepare() {
    }
}
