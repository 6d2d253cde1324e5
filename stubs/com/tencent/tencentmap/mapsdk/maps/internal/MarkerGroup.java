// Stand-in for the map SDK's MarkerGroup, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

/**
 * Nothing added is kept: each query gives false or null, and getMarkers and getMarkerIds give null
 * rather than an empty list.
 */
public class MarkerGroup {
    public void addMarker(Marker marker) {
    }

    public void addMarkerById(String id) {
    }

    public void addMarkers(List<Marker> markers) {
    }

    public boolean removeMarker(Marker marker) {
        return false;
    }

    public boolean removeMarkerById(String id) {
        return false;
    }

    public void clear() {
    }

    public Marker findMarkerById(String id) {
        return null;
    }

    public List<Marker> getMarkers() {
        return null;
    }

    public List<String> getMarkerIds() {
        return null;
    }

    public boolean containsMarker(Marker marker) {
        return false;
    }

    public boolean containsMarkerById(String id) {
        return false;
    }

    public boolean updateMarkerOptionsById(String id, MarkerOptions options) {
        return false;
    }

    public void setVisible(boolean visible) {
    }

    public boolean animateMarker(Marker marker, boolean animation) {
        return false;
    }

    public boolean animateMarkerById(String id, boolean animation) {
        return false;
    }
}
