/*
 * Abstract contract for map markers: addMarker builds a Marker from MarkerOptions with an
 * OverlayManager, and most other methods address a marker by a String id, also called key or
 * markerKey, to read or change one property. setMarkerAnchorOffset, setInfoWindowAdapter and
 * setMarkerDragListener take no id, and clearMarkers takes nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.map.lib.element.MapElement;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

public abstract class MarkerManager {

    /**
     * The package-private constructor and methods mean only classes in this package can subclass
     * it or call these operations.
     */
    MarkerManager() {}

    /**
     * 设置Bitmapdescriptor
     */
    abstract void setMarkerIcon(String key, BitmapDescriptor descriptor);

    /**
     * Takes the same String id as the setters; being void, it reports nothing about whether a
     * marker was found.
     */
    abstract void removeMarker(String id);

    /**
     * 设置锚点
     */
    abstract void setMarkerAnchorOffset(float anchorU, float anchorV);

    /**
     * 设置信息提示框属性
     */
    abstract void setInfoWindowAdapter(TencentMap.InfoWindowAdapter adapter);

    /**
     * 设置图标拖动的的监听器
     */
    abstract void setMarkerDragListener(TencentMap.OnMarkerDragListener listener);

    /**
     * 设置信息提示框显示样式,true 显示infoWindow
     */
    abstract void setMarkerInfoWindowShown(String id, boolean shown);

    /**
     * 隐藏信息提示框
     */
    abstract void hideMarkerInfoWindow(String id);

    /**
     * 获得图标位置
     */
    abstract LatLng getMarkerPosition(String id);

    /**
     * Counterpart of getMarkerPosition, taking a LatLng for the same id.
     */
    abstract void setMarkerPosition(String id, LatLng latlng);

    /**
     * 判断图标是否可见
     */
    abstract boolean isMarkerVisible(String id);

    /**
     * 设置图标是否可见
     */
    abstract void setMarkerVisible(String id, boolean visible);

    /**
     * 判断图标是否可点击
     */
    abstract boolean isMarkerClickable(String id);

    /**
     * 设置图标是否可点击
     */
    abstract void setMarkerClickable(String id, boolean clickable);

    /**
     * 设置Marker图标是否可拖动
     */
    abstract void setMarkerDraggable(String id, boolean draggable);

    /**
     * 设置图标旋转角度
     */
    abstract void setMarkerRotation(String id, float rotation);

    /**
     * 获得图标旋转角度
     */
    abstract float getMarkerRotation(String id);

    /**
     * 设置图标是否平贴
     */
    abstract void setMarkerFlat(String id, boolean flat);


    abstract void setMarkerSnippet(String id, String snippet);

    /**
     * 设置标题
     */
    abstract void setMarkerTitle(String id, String title);

    /**
     * 设置锚点
     */
    abstract void setMarkerAnchor(String id, float anchorU, float anchorV);

    /**
     * 信息提示框是否显示
     */
    abstract boolean isMarkerInfoWindowShown(String id);

    /**
     * zIndex is a float here, while PolygonManager and PolylineManager take int z-indexes.
     */
    abstract void setMarkerZIndex(String id, float zIndex);

    abstract void clearMarkers();

    abstract void setMarkerAlpha(String id, float alpha);

    /**
     * setMarkerAnimation takes the Animation object, while setMarkerAnimating and
     * isMarkerAnimating set and read a boolean for the same id.
     */
    abstract void setMarkerAnimation(String id, Animation animation);

    abstract void setMarkerAnimating(String id, boolean animating);

    abstract boolean isMarkerAnimating(String id);


    /**
     * Two ways to offset the info window: one int here, or separate x and y ints in
     * setMarkerInfoWindowOffsetXY.
     */
    abstract void setMarkerInfoWindowOffset(final String id,
                                                   final int offsetInfoWindow);

    abstract void setMarkerInfoWindowOffsetXY(final String id,
                                                     final int offsetXInfoWindow, final int offsetYInfoWindow);

    abstract boolean isMarkerDraggable(String markerKey);

    abstract boolean isMarkerFlat(String markerKey);

    abstract Marker addMarker(MarkerOptions options, OverlayManager listener);

    /**
     * Takes a whole MarkerOptions, unlike the single-property setters.
     */
    abstract void updateMarker(String markerId,
                                      MarkerOptions markerOptions);


    /**
     * Returns the engine MapElement list for the keyed marker, the same shape as the circle,
     * polygon and polyline element getters.
     */
    abstract List<MapElement> getMarkerElements(String key);
}
