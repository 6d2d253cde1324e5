/*
 * Abstract contract for map circles, each addressed by a String key after addCircle builds it from
 * CircleOptions with a CircleWrapper. Per-key setters change one property, updateCircle applies a
 * whole CircleOptions, and setCirclesVisible and clearCircles take no key.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.map.lib.element.MapElement;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public abstract class CircleManager {

    /**
     * The package-private constructor and methods keep subclassing and calls inside this package.
     */
    CircleManager() {}

    abstract  Circle addCircle(CircleOptions options, final CircleWrapper listener);

    abstract  void removeCircle(String key);

    abstract  void setCircleRadius(String key, double radius);

    abstract  void setCircleStrokeWidth(String key, float width);

    abstract  void setCircleStrokeColor(String key, int color);

    abstract  void updateCircle(String key, CircleOptions options);

    abstract  void setCircleCenter(String key, LatLng center);

    abstract  void setCircleVisible(String key, boolean visible);

    abstract void setCirclesVisible( boolean visible);

    abstract List<MapElement> getCircleElements(String circleKey);

    abstract void clearCircles();

    abstract void setCircleFillWidth(String circleName, float width);

    abstract void setCircleFillColor(String circleName, int color);

    /**
     * zIndex is an int here, as in PolygonManager and PolylineManager.
     */
    abstract void setCircleZIndex(String circleName, int zIndex);
}
