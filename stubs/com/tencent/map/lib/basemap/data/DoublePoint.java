// Stand-in for the map SDK's DoublePoint, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.map.lib.basemap.data;

public class DoublePoint {
    public DoublePoint(double x, double y) {
    }
}
