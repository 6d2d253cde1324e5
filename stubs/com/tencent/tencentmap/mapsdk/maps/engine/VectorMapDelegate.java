// Stand-in for the map SDK's engine.VectorMapDelegate, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.engine;

import com.tencent.tencentmap.mapsdk.maps.internal.MapTapListener;

public class VectorMapDelegate {
    public final Object elementLock = new Object();

    public boolean addElement(OverlayElement element) {
        return false;
    }

    public OverlayElement getElement(String id) {
        return null;
    }

    public void removeElement(String id, boolean now) {
    }

    public void clearElements(Class<?> type) {
    }

    public MapTapListener getTapListener(Class<?> type) {
        return null;
    }

    public void registerTapListener(Class<?> type, MapTapListener listener) {
    }

    public void unregisterTapListener(Class<?> type) {
    }

    public Renderer getRenderer() {
        return null;
    }

    public static class Renderer {
        public void requestRender() {
        }
    }
}
