// Stand-in for the map SDK's MaskLayerOptions, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MaskLayerOptions {
    public int getColor() {
        return 0;
    }

    public int getZIndex() {
        return 0;
    }
}
