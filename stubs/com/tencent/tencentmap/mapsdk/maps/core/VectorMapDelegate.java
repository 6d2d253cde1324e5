// Stand-in for the map SDK's core.VectorMapDelegate, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.core;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.engine.OverlayElement;
import com.tencent.tencentmap.mapsdk.maps.internal.MapTapListener;
import com.tencent.tencentmap.mapsdk.maps.internal.MarkerController;

/**
 * Methods are empty or give null, so getMap().getProjection() throws a NullPointerException here;
 * only elementLock holds an object, and the listener and popup fields stay null unless a caller
 * assigns them.
 */
public class VectorMapDelegate {
    public final Object elementLock = new Object();
    public MarkerController.MarkerTouchHandler markerTouchHandler;
    public TencentMap.OnMarkerClickListener markerClickListener;
    public MarkerPopup followPopup;
    public boolean ignoreFollowPopup;

    public Map getMap() {
        return null;
    }

    public void putElement(OverlayElement element) {
    }

    public OverlayElement getElement(String id) {
        return null;
    }

    public OverlayElement findElement(String id, boolean deep) {
        return null;
    }

    public void clearElements(Class<?> type) {
    }

    public void bindMarker(MarkerOverlay overlay) {
    }

    public String getSelectedMarkerId() {
        return null;
    }

    public void setSelectedMarker(String id, boolean fromUser) {
    }

    public void updateSelectedMarker(String id, boolean a, boolean b) {
    }

    public MapTapListener getTapListener(Class<?> type) {
        return null;
    }

    public void setTapListener(Class<?> type, MapTapListener listener) {
    }

    public void removeTapListener(Class<?> type) {
    }

    public void invalidate() {
    }

    public static class Map {
        public Projection getProjection() {
            return null;
        }

        public void requestRender() {
        }
    }

    public static class Projection {
        public GeoPoint fromScreenLocation(DoublePoint point) {
            return null;
        }
    }
}
