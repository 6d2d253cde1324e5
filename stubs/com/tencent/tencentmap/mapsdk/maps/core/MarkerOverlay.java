// Stand-in for the map SDK's core.MarkerOverlay, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.core;

import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.element.MapElement;
import com.tencent.tencentmap.mapsdk.maps.BaseMapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.engine.LineStyle;
import com.tencent.tencentmap.mapsdk.maps.engine.OverlayElement;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/**
 * Setters ignore their arguments and getters give fixed null, false or 0, so nothing set is read
 * back; the public fields are plain storage that no method here reads or writes, so
 * setInfoWindowShown leaves infoWindowShown unchanged.
 */
public class MarkerOverlay extends OverlayElement {
    public Marker marker;
    public MarkerPopup popup;
    public boolean draggable;
    public boolean infoWindowShown;

    public MarkerOverlay(VectorMapDelegate map) {
    }

    public String getId() {
        return null;
    }

    public void setOptions(MarkerOptions options) {
    }

    public GeoPoint getPosition() {
        return null;
    }

    public void setPosition(GeoPoint position) {
    }

    public void setAnchor(float x, float y) {
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void setAlpha(float alpha) {
    }

    public void setAnimation(LineStyle animation) {
    }

    public boolean isAnimating() {
        return false;
    }

    public void setAnimating(boolean animating) {
    }

    public boolean isClickable() {
        return false;
    }

    public boolean isVisible() {
        return false;
    }

    public boolean isFlat() {
        return false;
    }

    public void setFlat(boolean flat) {
    }

    public float getRotation() {
        return 0;
    }

    public void setRotation(float rotation) {
    }

    public void setInfoWindowShown(boolean shown) {
    }

    public void setInfoWindowOffset(int offset) {
    }

    public void setInfoWindowOffsetXY(int x, int y) {
    }

    public void setInfoWindowAdapter(BaseMapView view, TencentMap.InfoWindowAdapter adapter) {
    }

    public void useDefaultInfoWindow() {
    }

    public void showInfoWindow(boolean visible, boolean toTop) {
    }

    public Rect getBounds() {
        return null;
    }

    public MapElement getMarkerElement() {
        return null;
    }
}
