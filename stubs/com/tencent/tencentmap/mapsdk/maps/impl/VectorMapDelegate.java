// Stand-in for the map SDK's impl.VectorMapDelegate, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.impl;

public class VectorMapDelegate {
    public boolean addOverlay(HeatOverlayDelegate overlay) {
        return false;
    }

    public void removeOverlay(String id, boolean now) {
    }

    public Renderer getRenderer() {
        return null;
    }

    public static class Renderer {
        public void requestRender() {
        }
    }
}
