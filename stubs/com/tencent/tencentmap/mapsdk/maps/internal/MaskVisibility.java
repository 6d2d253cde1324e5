// Stand-in for the map SDK's MaskVisibility, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.internal;

public class MaskVisibility {
    public boolean isLayerEnabled() {
        return false;
    }

    public void setLayerVisible(boolean visible) {
    }

    public void setBaseVisible(boolean visible) {
    }
}
