/*
 * Abstract contract for map polylines, each addressed by a String key after addPolyline builds it
 * from PolylineOptions with a PolylineWrapper. Per-key setters cover texture, points, width,
 * colors and color ranges, dash, alpha, z-index, selection and clicking, while
 * setPolylinesVisible, clearPolylines and setPolylineClickListener take no key.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import android.graphics.Rect;

import com.tencent.map.lib.element.MapElement;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.engine.LineStyle;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.List;

public abstract class PolylineManager {

	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	PolylineManager() {}

	abstract void removePolyline(String key);

	abstract void setPolylineTexture(String key, BitmapDescriptor texture);

	abstract void setPolylinePoints(String key, List<LatLng> latlngs);

	abstract void updatePolyline(String key, PolylineOptions options);

	abstract void setPolylineVisible(String key, boolean visible);

	abstract void setPolylineWidth(String key, float width);

	abstract void setPolylineColor(String key, int color);

	/**
	 * Changes one point by an int index; this signature sets no range for it.
	 */
	abstract void setPolylinePoint(String id, int index, LatLng latLng);

	abstract void setPolylineStyle(String key, LineStyle lineStyle);

	abstract Polyline addPolyline(PolylineOptions options,final PolylineWrapper listener);

	abstract void 		setPolylinesVisible(boolean visible);

	abstract void setPolylineColorRange(String key, int start, int end);

	/**
	 * colors and range are two int arrays here; getPolylineColors returns an int[][].
	 */
	abstract void setPolylineColors(String key, int[] colors, int[] range);

	abstract int[][] getPolylineColors(String key);

	abstract void setPolylineDashed(String key, boolean isDashed);

	abstract void setPolylineAlpha(String key, float alpha);

	abstract void setPolylineZIndex(String key, int pZIndex);

	abstract void clearPolylines();

	abstract void setPolylineSelected(String key, boolean selected);

	abstract void clearPolyline(String key);

	/**
	 * android.graphics.Rect holds int edges, so the bounds come back as ints, not LatLng values.
	 */
	abstract Rect getPolylineBounds(String key);

	abstract void setPolylineClickable(String key, boolean clickable);

	abstract void setPolylineClickListener(TencentMap.OnPolylineClickListener listener);

	abstract List<MapElement> getPolylineElements(String polyline);

}
