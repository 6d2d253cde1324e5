// Stand-in for the map SDK's MaskLayer, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.internal.MaskLayerWrapper;

public class MaskLayer {
    public MaskLayer(MaskLayerOptions options, MaskLayerWrapper wrapper) {
    }
}
