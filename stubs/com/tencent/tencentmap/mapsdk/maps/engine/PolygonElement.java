// Stand-in for the map SDK's engine.PolygonElement, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.engine;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.element.MapElement;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.List;

public class PolygonElement extends OverlayElement implements MapElement {
    public PolygonElement(VectorMapDelegate map, PolygonOptions options) {
    }

    public String getId() {
        return null;
    }

    public void setOptions(PolygonOptions options) {
    }

    public void setPoints(List<GeoPoint> points) {
    }
}
