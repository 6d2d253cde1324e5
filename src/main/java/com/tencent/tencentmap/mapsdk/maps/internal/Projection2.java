/*
 * Converts between screen Points and LatLng coordinates, gives the visible region's corners, and
 * scales a distance to screen units.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

public interface Projection2 {

    /**
     * 获得比例尺
     */
    double toScreenScale(double distance);

    /**
     * 屏幕坐标转换为经纬度
     */
    LatLng fromScreenLocation(Point point);

    /**
     * 获得四个角对应的经纬度坐标
     */
    VisibleRegion getVisibleRegion();

    /**
     * Reverse direction of fromScreenLocation.
     */
    Point toScreenLocation(LatLng latlng);
}
