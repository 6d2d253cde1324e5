// Stand-in plumbing (no SDK class): what a marker or line tells the map it was added to.
package com.tencent.tencentmap.mapsdk.maps.model;

public interface OverlayHost {
    /** Something drawn changed: redraw and re-place the info window. */
    void update();

    void remove(Object overlay);

    /** Shows (again, asking the adapter anew) or hides the marker's info window. */
    void setInfoWindow(Marker marker, boolean shown);
}
