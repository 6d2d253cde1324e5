// Stand-in for the map SDK's core.MarkerPopup, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.core;

import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.element.MapElement;

public class MarkerPopup {
    public boolean isShowing() {
        return false;
    }

    public void setShowing(boolean showing) {
    }

    public void setPosition(GeoPoint position) {
    }

    public Rect getBounds(VectorMapDelegate.Projection projection) {
        return null;
    }

    public MapElement getPopupElement() {
        return null;
    }
}
