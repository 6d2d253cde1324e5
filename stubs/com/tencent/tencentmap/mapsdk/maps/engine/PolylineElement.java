// Stand-in for the map SDK's engine.PolylineElement, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.tencentmap.mapsdk.maps.engine;

import android.graphics.Rect;

import com.tencent.map.lib.element.MapElement;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.List;

/**
 * Setters are empty and getters give null, except getBounds, which gives a new empty Rect on each
 * call, so callers see zero bounds rather than null.
 */
public class PolylineElement extends OverlayElement {
    public PolylineElement(VectorMapDelegate map) {
    }

    public String getId() {
        return null;
    }

    public void setOptions(PolylineOptions options) {
    }

    public void setPolyline(Polyline polyline) {
    }

    public Polyline getPolyline() {
        return null;
    }

    public void setPoints(List<LatLng> points) {
    }

    public void setPoint(int index, LatLng point) {
    }

    public void setColors(int[] colors, int[] indexes) {
    }

    public int[][] getColors() {
        return null;
    }

    public void resetColors() {
    }

    public void setColorRange(int from, int to) {
    }

    public void setDottedLine(boolean dotted) {
    }

    public void setTexture(BitmapDescriptor texture) {
    }

    public void setSelected(boolean selected) {
    }

    public void setLineStyle(LineStyle style) {
    }

    public Rect getBounds() {
        return new Rect();
    }

    public MapElement getMapElement() {
        return null;
    }
}
