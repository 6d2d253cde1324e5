package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.engine.OverlayElement;

/**
 * 界面上的点击事件
 */
public interface MapTapListener {

    /**
     * 地图的点击事件
     */
    boolean onMapTap(OverlayElement bean, boolean onScreen, GeoPoint geoPoint);

}
