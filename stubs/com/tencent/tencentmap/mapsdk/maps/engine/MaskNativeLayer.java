// Stand-in for the map SDK's engine.MaskNativeLayer, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.engine;

import com.tencent.tencentmap.mapsdk.maps.model.MaskLayerOptions;

public class MaskNativeLayer {
    public MaskNativeLayer(VectorMapDelegate map, MaskLayerOptions options) {
    }

    public boolean isInitialized() {
        return false;
    }

    public boolean isVisible() {
        return false;
    }

    public void setVisible(boolean visible) {
    }

    public void setZIndex(int zIndex) {
    }

    public void remove(long duration) {
    }

    public void release() {
    }
}
