// Stand-in for the map SDK's GeoPoint, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.map.lib.basemap.data;

public class GeoPoint {
}
