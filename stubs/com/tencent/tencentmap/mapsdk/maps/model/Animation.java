// Stand-in for the map SDK's Animation, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.engine.LineStyle;

public class Animation {
    public LineStyle glAnimation;
}
