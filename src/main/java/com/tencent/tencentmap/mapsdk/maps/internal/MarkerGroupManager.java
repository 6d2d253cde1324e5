/*
 * Package-private abstract contract for named marker groups: each method takes a group String,
 * called type or group, and addresses markers in it either by a Marker object or by a String name.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

/**
 * 图层
 */
abstract class MarkerGroupManager {

    /**
     * Takes only the group, like setGroupClickable, getMarkers, getMarkerIds and clearGroup.
     */
    abstract void setGroupVisible(String type, boolean displayed);

    /**
     * The boolean result tells the caller whether the named marker was updated.
     */
    abstract boolean updateMarkerOptionsById(String type, String name, MarkerOptions options);

    abstract Marker findMarkerById(String type, String name);

    abstract List<Marker> getMarkers(String type);

    abstract void setGroupClickable(String type, boolean enabled);

    abstract boolean removeMarkerById(String type, String name);

    abstract boolean containsMarkerById(String type, String name);

    abstract List<String> getMarkerIds(String type);

    abstract void addMarker(String type, Marker marker);

    /**
     * Here the name comes first and the group second, the reverse of the other ById methods.
     */
    abstract void addMarkerById(String name, String type);

    /**
     * Takes a second string, sourceType, where animateMarker takes a Marker.
     */
    abstract boolean animateMarkerById(String type, String sourceType, boolean visible);

    abstract boolean animateMarker(String group, Marker marker, boolean isVisible);

    abstract boolean removeMarker(String type, Marker name);

    abstract boolean containsMarker(String type, Marker marker);

    abstract void clearGroup(String type);

    abstract void addMarkers(String markerGroup, List<Marker> markers);
}
