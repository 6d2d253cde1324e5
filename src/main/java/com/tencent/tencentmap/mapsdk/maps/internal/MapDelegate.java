/*
 * Defines the map engine operations that MapControllerProxy forwards: camera moves and animations,
 * zoom limits and steps, layer switches for traffic, satellite, buildings and indoor maps,
 * listener registration, gesture switches, language, styling, route section labels, snapshots and
 * camera fitting for overlays and points. Calls through a detached proxy never reach an
 * implementation, but direct callers get no such null guard. requestMapSnapshot answers through
 * the given Handler: the proxy reads a message with what 0 and a Bitmap in obj, so the snapshot
 * callback fires only for a reply in that form.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.map.lib.MapLanguage;
import com.tencent.map.lib.mapstructure.MapRouteSectionWithName;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;
import com.tencent.tencentmap.mapsdk.maps.model.Language;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;
import com.tencent.tencentmap.mapsdk.maps.model.TileOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.TileOverlayOptions;

import java.util.List;

/**
 * 地图处理接口
 */
public interface MapDelegate {
    /**
     * 转化为相机Update
     */
    int animateCamera(CameraUpdate update);

    /**
     * 动态改变camera属性
     */
    void setCameraPosition(LatLng paramLatLng, float zoom, float paramFloat2, boolean paramBoolean);

    /**
     * 动态改变camera属性
     */
    void setCameraPositionWithTilt(LatLng paramLatLng, float paramFloat1, float tilt,
                                   float paramFloat2, boolean paramBoolean);

    /**
     * 以当前值为基础，移动camera属性
     */
    void moveCameraPosition(LatLng paramLatLng, float paramFloat1, float tilt,
                            float paramFloat2, boolean paramBoolean);

    /**
     * 转化为相机Update
     */
    int animateCameraWithCallback(CameraUpdate update, long duration, TencentMap.CancelableCallback callback);

    /**
     * 获取当前相机属性
     */
    CameraPosition getCameraPosition();

    /**
     * 获取两点之间距离
     */
    float getDistance(LatLng paramLatLng1, LatLng paramLatLng2);

    /**
     * 停止动画
     */
    void stopAnimation();

    /**
     * 设置地图zoom级别
     */
    void setZoomLevel(int paramInt);

    /**
     * 设置地图maptype
     */
    void setMapType(int paramInt);

    /**
     * 获取地图类型
     */
    int getMapType();

    /**
     * 设置实时路况
     */
    void setTrafficEnabled(boolean paramBoolean);

    /**
     * 设置建筑图层是否显示
     */
    void setBuildingEnabled(boolean paramBoolean);

    /**
     * 是否打开实时路况
     */
    boolean isTrafficEnabled();

    /**
     * 当前地图状态
     */
    String getMapCenterInfo(LatLng paramLatLng);

    /**
     * 设置实时卫星图层是否打开
     */
    void setSatelliteEnabled(boolean paramBoolean);

    /**
     * 获取最大地图级别
     */
    float getMaxZoomLevel();

    /**
     * 获取最小地图级别
     */
    float getMinZoomLevel();

    /**
     * 放大
     */
    void zoomIn();

    /**
     * 缩小
     */
    void zoomOut();

    /**
     * 开始
     */
    void onStart();

    /**
     * 请求地图快照
     */
    void requestMapSnapshot(Handler paramHandler, Bitmap.Config paramConfig);

    /**
     * gl渲染resume接口回调
     */
    void onResume();

    /**
     * gl渲染stop接口回调，会停止渲染
     */
    void onStop();

    /**
     * reset mapview
     */
    void resetMapView();

    /**
     * 增加地图点击侦听器
     */
    public void addMapClickListener(TencentMap.OnMapClickListener listener);

    /**
     * 增加地图长按侦听器
     */
    public void addMapLongClickListener(TencentMap.OnMapLongClickListener listener);

    /**
     * 增加地图point label点击侦听器
     */
    public void addMapPoiClickListener(TencentMap.OnMapPoiClickListener l);

    /**
     * 录入相机状态改变侦听器
     */
    public void addCameraChangeListener(TencentMap.OnCameraChangeListener listener);

    /**
     * 移除相机状态改变侦听器
     */
    public void removeCameraChangeListener(TencentMap.OnCameraChangeListener listener);

    /**
     * 增加图标点击监听器
     */
    public void addMarkerClickListener(TencentMap.OnMarkerClickListener listener);

    /**
     * 增加方向图标点击监听器
     */
    public void addCompassClickListener(TencentMap.OnCompassClickedListener listener);

    /**
     * 锚点位置
     */
    public void setPivot(float x, float y, boolean isCenter);

    /**
     * 中点位置
     */
    public void setCenterOffset(float x, float y);

    /**
     * 方向点
     */
    public void setRotationOffset(float x, float y);

    /**
     * 添加手势控制器
     */
    public void addGestureListener(TencentMapGestureListener gestureListener);

    /**
     * 移除手势控制器
     */
    public void removeGestureListener(TencentMapGestureListener gestureListener);


    /**
     * 设置地图样式文件
     */
    public void setMapStyleFile(String file);


    /**
     * The proxy forwards indoor state listeners only while attached.
     */
    public void addIndoorStateChangeListener(TencentMap.OnIndoorStateChangeListener listener);

    public void addInfoWindowClickListener(TencentMap.OnInfoWindowClickListener listener);

    /**
     * A map-loaded callback added through a detached proxy never reaches this method, so it never
     * fires.
     */
    public void addMapLoadedCallback(TencentMap.OnMapLoadedCallback callback);

    /**
     * Language is set either with this Language model value or with setMapLanguage's raw int;
     * getLanguage reports the result as a MapLanguage.
     */
    public void setLanguage(Language language);

    public void setMapLanguage(int language);

    public MapLanguage getLanguage();

    /**
     * Pairs with isIndoorEnabled, which the proxy reports as false when detached.
     */
    public void setIndoorEnabled(boolean enabled);

    public boolean isIndoorEnabled();

    /**
     * May return null; the proxy's getBuildingAt checks both the building and its LatLng before
     * use.
     */
    public IndoorBuilding getBuilding();

    /**
     * Exposed by the proxy as getBuildingFloor, which gives -1 when detached.
     */
    public int getBuildingFloorIndex();

    /**
     * The parameter is named visible here but enabled in the proxy; the value passes through
     * unchanged.
     */
    public void setCompassEnabled(boolean visible);

    /**
     * The proxy returns null in place of this array when detached.
     */
    public String[] getFloorNames();

    public boolean isSatelliteEnabled();

    /**
     * The proxy only calls this with both paths non-blank after trimming.
     */
    public void setCustomMapStyle(String filePath, String jsonPath);

    /**
     * Reported unchanged by the proxy, which gives null when detached.
     */
    public String getMapVersion();
    /**
     * 在地图上同时显示多条道路名称信息
     */
    public void showRouteSections(List<MapRouteSectionWithName> sections, List<LatLng> latLngs);

    /**
     * Each gesture kind has its own switch; the proxy forwards the flag unchanged.
     */
    public void setZoomGesturesEnabled(boolean enabled);

    public void setRotateGesturesEnabled(boolean enabled);

    public void setTiltGesturesEnabled(boolean enabled);

    public void setScrollGesturesEnabled(boolean enabled);

    /**
     * Style is a raw int with no range defined in this interface.
     */
    public void setTrafficStyle(int style);

    public void requestMapRefresh();

    public boolean isBuildingEnabled();

    /**
     * The proxy gives an empty string in place of this text when detached.
     */
    public String getMapCenterText();

    /**
     * Returns the CameraPosition directly; the async variant also takes a callback.
     */
    public CameraPosition getCameraPositionForOverlays(List<IOverlay> overlays,
                                                       List<LatLng> points, int top, int bottom, int left, int right);

    /**
     * Has both a return value and a callback parameter; the proxy returns null and never calls the
     * callback when detached.
     */
    public CameraPosition getCameraPositionForOverlaysAsync(List<IOverlay> overlays,
                                                            List<LatLng> points, int top, int bottom, int left, int right, TencentMap.AsyncOperateCallback<CameraPosition> paramAsyncCallback);

    /**
     * One of three zoom-to-span variants: by bounds, by centers with one uniform padding, or by
     * centers with four margins; each takes a useMaxLevel flag.
     */
    float getZoomToSpanWithPadding(LatLng center, LatLng orientedCenter, float targetWidthDp, float targetHeightDp, int targetAreaPaddingDp, boolean useMaxLevel);

    float getZoomToSpanWithMargins(LatLng center, LatLng orientedCenter, float targetWidthDp, int marginNorth, int marginSouth, int marginEast, int marginWest, boolean useMaxLevel);

    /**
     * The proxy returns 0 for all three variants when detached.
     */
    float getZoomToSpan(LatLngBounds latLngBounds, float targetWidthDp, int targetHeightDp, boolean useMaxLevel);


	/**
	 * Returns the {@link TileOverlay} object.
	 * 
	 * @return TileOverlay
	 */
	public TileOverlay addTileOverlay(TileOverlayOptions paramTileOverlayOptions);
}
