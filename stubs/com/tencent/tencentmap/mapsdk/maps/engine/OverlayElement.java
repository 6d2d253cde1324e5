// Stand-in for the map SDK's engine.OverlayElement, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.engine;

public class OverlayElement {
    public void refresh() {
    }

    public void remove() {
    }

    public void setVisible(boolean visible) {
    }

    public void setClickable(boolean clickable) {
    }

    public void setZIndex(float zIndex) {
    }

    public void setOverlayLevel(int level) {
    }

    public void setOpacity(float opacity) {
    }

    public void setWidth(float width) {
    }

    public void setStrokeColor(int color) {
    }

    public void setFillColor(int color) {
    }
}
