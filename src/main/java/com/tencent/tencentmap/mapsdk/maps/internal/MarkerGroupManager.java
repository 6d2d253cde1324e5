package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

/**
 * 图层
 */
abstract class MarkerGroupManager {

    /**
     * Groups are identified by a string type. Markers inside a group are named or passed as Marker
     * instances.
     */
    abstract void setGroupDisplayed(String type, boolean displayed);

    /**
     * The boolean result tells the caller whether the named marker was added.
     */
    abstract boolean addNamedMarker(String type, String name, MarkerOptions options);

    abstract Marker getNamedMarker(String type, String name);

    abstract List<Marker> getGroupMarkers(String type);

    abstract void setGroupEnabled(String type, boolean enabled);

    abstract boolean removeNamedMarker(String type, String name);

    abstract boolean isNamedMarkerInGroup(String type, String name);

    abstract List<String> getGroupMarkerIds(String type);

    abstract void addMarkerToGroup(String type, Marker marker);

    abstract void setGroupType(String name, String type);

    abstract boolean setGroupVisible(String type, String sourceType, boolean visible);

    abstract boolean setGroupMarkerVisible(String group, Marker marker, boolean isVisible);

    /**
     * The second argument is a Marker, not a name, despite the parameter name.
     */
    abstract boolean removeMarkerFromGroup(String type, Marker name);

    abstract boolean hasMarkerInGroup(String type, Marker marker);

    abstract void clearMarkerGroup(String type);

    abstract void addMarkersToGroup(String markerGroup, List<Marker> markers);
}
