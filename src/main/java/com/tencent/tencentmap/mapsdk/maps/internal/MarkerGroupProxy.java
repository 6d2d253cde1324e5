/*
 * Routes marker-group operations to the MarkerGroup stored under the given group id, and tells the
 * map delegate to redraw after each change. An unknown id makes a mutating call leave markers
 * alone but still invalidate the map. Query calls return null or false for an unknown id and never
 * touch the delegate. Mutating calls dereference mapDelegate, so it must be set; release clears
 * it.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.tencentmap.mapsdk.maps.core.VectorMapDelegate;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MarkerGroupProxy extends MarkerGroupManager {
    private VectorMapDelegate mapDelegate;
    private Map<String, MarkerGroup> groups;

    /**
     * Drops only the delegate reference; the groups map is left as it is.
     */
    public void release(){
        mapDelegate=null;
    }

    private static AtomicInteger idGenerator = new AtomicInteger(1);

    @Override
    void addMarkerById(String groupId, String markerId) {
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            group.addMarkerById(markerId);
        }
        mapDelegate.invalidate();
    }

    @Override
    void addMarker(String groupId, Marker marker) {
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            group.addMarker(marker);
        }
        mapDelegate.invalidate();
    }

    @Override
    void addMarkers(String groupId, List<Marker> moveTaskList) {
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            group.addMarkers(moveTaskList);
        }
        mapDelegate.invalidate();
    }

    /**
     * The result is the group's own answer, or false when the group is unknown; the map is
     * invalidated either way.
     */
    @Override
    boolean removeMarker(String groupId, Marker marker) {
        boolean rst = false;
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            rst = group.removeMarker(marker);
        }
        mapDelegate.invalidate();
        return rst;
    }

    @Override
    boolean removeMarkerById(String groupId, String markerId) {
        boolean rst = false;
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            rst = group.removeMarkerById(markerId);
        }
        mapDelegate.invalidate();
        return rst;
    }

    @Override
    void clearGroup(String groupId) {
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            group.clear();
        }
        mapDelegate.invalidate();
    }

    @Override
    Marker findMarkerById(String groupId, String markerId) {
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            return group.findMarkerById(markerId);
        }
        return null;
    }

    /**
     * Null, not an empty list, signals an unknown group id, so callers must tell it apart from a
     * group with no markers.
     */
    @Override
    List<Marker> getMarkers(String groupId) {
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            return group.getMarkers();
        }
        return null;
    }

    @Override
    List<String> getMarkerIds(String groupId) {
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            return group.getMarkerIds();
        }
        return null;
    }

    @Override
    boolean containsMarker(String groupId, Marker marker) {
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            return group.containsMarker(marker);
        }
        return false;
    }

    @Override
    boolean containsMarkerById(String groupId, String markerId) {
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            return group.containsMarkerById(markerId);
        }
        return false;
    }

    @Override
    boolean updateMarkerOptionsById(String groupId, String markerId, MarkerOptions markerOptions) {
        boolean rst = false;
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            rst = group.updateMarkerOptionsById(markerId, markerOptions);
        }
        mapDelegate.invalidate();
        return rst;
    }

    /**
     * groupIds holds a single group id, used directly as the map key.
     */
    @Override
    void setGroupVisible(String groupIds, boolean visible) {
        MarkerGroup group = groups.get(groupIds);
        if (group != null) {
            group.setVisible(visible);
        }
        mapDelegate.invalidate();
    }

    @Override
    void setGroupClickable(String groupIds, boolean clickable) {
        MarkerGroup group = groups.get(groupIds);
        mapDelegate.invalidate();
    }

    /**
     * The map is invalidated whatever the group returns, so a redraw follows even when no group
     * matched.
     */
    @Override
    boolean animateMarker(String groupId, Marker marker, boolean animation) {
        boolean rst = false;
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            rst = group.animateMarker(marker, animation);
        }
        mapDelegate.invalidate();
        return rst;
    }

    @Override
    boolean animateMarkerById(String groupId, String markerId, boolean animation) {
        boolean rst = false;
        MarkerGroup group = groups.get(groupId);
        if (group != null) {
            rst = group.animateMarkerById(markerId, animation);
        }
        mapDelegate.invalidate();
        return rst;
    }
}
