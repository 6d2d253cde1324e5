// Stand-in for the map SDK's Polygon, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.internal.PolygonWrapper;

public class Polygon {
    public Polygon(PolygonOptions options, PolygonWrapper wrapper, String id) {
    }
}
