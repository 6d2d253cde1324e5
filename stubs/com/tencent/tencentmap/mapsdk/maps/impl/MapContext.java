// Stand-in for the map SDK's impl.MapContext, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.impl;

public class MapContext {
    public Object getVectorMapDelegate() {
        return null;
    }
}
