// Stand-in for the map SDK's core.MapContext, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.core;

public class MapContext {
    public Object getVectorMapDelegate() {
        return null;
    }
}
