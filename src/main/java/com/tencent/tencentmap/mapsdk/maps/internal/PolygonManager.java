/*
 * Abstract contract for map polygons, each addressed by a String key, named polygonName in some
 * setters, after addPolygon builds it from PolygonOptions with a PolygonWrapper.
 * setPolygonsVisible and clearPolygons take no key.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.map.lib.element.MapElement;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.List;

public abstract class PolygonManager {

	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	PolygonManager() {}

	abstract void removePolygon(String key);

	abstract void setPolygonStrokeWidth(String key, float width);

	abstract void setPolygonStrokeColor(String key, int color);

	abstract void updatePolygon(String key, PolygonOptions options);

	abstract void setPolygonPoints(String key, List<LatLng> latlngs);

	abstract void setPolygonVisible(String key, boolean visible);

	abstract Polygon addPolygon(PolygonOptions options,
			final PolygonWrapper listener);

	abstract void setPolygonsVisible(boolean visible);

	abstract List<MapElement> getPolygonElements(String polygonKey);

	abstract void clearPolygons();

	abstract void setPolygonFillWidth(String polygonName, float width);

	abstract void setPolygonFillColor(String polygonName, int color);

	/**
	 * zIndex is an int here, unlike MarkerManager's float.
	 */
	abstract void setPolygonZIndex(String polygonName, int zIndex);
}
