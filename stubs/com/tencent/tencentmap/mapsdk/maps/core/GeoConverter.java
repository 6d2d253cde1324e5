// Stand-in for the map SDK's core.GeoConverter, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.core;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class GeoConverter {
    public static GeoPoint toGeoPoint(LatLng latLng) {
        return null;
    }

    public static LatLng toLatLng(GeoPoint point) {
        return null;
    }
}
