/*
 * Forwards camera, layer, gesture, listener, lifecycle, indoor and styling calls to a MapDelegate,
 * with a null check before every delegate access. Once clearDelegate nulls the delegate nothing
 * sets it again, so each later call does nothing or returns a fixed fallback: null, false, -1, 0,
 * Integer.MIN_VALUE, an empty string or MapLanguage.LAN_CHINESE, depending on the method.
 * Snapshots come back later: getMapSnapshot stores the callback and gives the delegate a
 * main-looper Handler, which passes the Bitmap from a message with what 0 to that callback and
 * then forgets it.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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

public class MapControllerProxy {
    /**
     * Set only by the constructor and nulled by clearDelegate; every method reads it through a
     * null check.
     */
    private MapDelegate delegate = null;

    /**
     * Callback of the pending snapshot; a second getMapSnapshot before the reply overwrites it, so
     * only the latest caller is notified, and it is reset after each reply.
     */
    private TencentMap.SnapshotReadyCallback snapshotCallback = null;

    /**
     * Bound to the main looper, so the snapshot callback runs on the UI thread whichever thread
     * sends the message.
     */
    private Handler snapshotHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A null message delivers nothing and leaves the pending callback in place.
            if (msg == null) {
                return;
            }
            // Only what 0 is handled; any other code leaves the pending callback untouched.
            if (msg.what == 0) {

                if (snapshotCallback != null) {
                    // obj is cast to Bitmap and passed on unchanged, including when it is null.
                    Bitmap localBitmap = (Bitmap) msg.obj;
                    snapshotCallback.onSnapshotReady(localBitmap);
                }
                // Cleared even when no callback was set, so one reply answers at most one request.
                snapshotCallback = null;
            }
        }
    };

    public MapControllerProxy(MapDelegate mapDelegate) {
        this.delegate = mapDelegate;
    }

    /**
     * After this every method falls back to its default; this class keeps no listener list of its
     * own, so nothing registered earlier is carried over.
     */
    public void clearDelegate() {
        if (this.delegate != null) {
            this.delegate = null;
        }
    }

    /**
     * Returns null when detached, so callers must check before reading the position.
     */
    public CameraPosition getCameraPosition() {
        if (this.delegate == null) {
            return null;
        }
        return this.delegate.getCameraPosition();
    }

    /**
     * Returns -1.0f when detached, the same fallback as getMaxZoomLevel and getDistance.
     */
    public final float getMinZoomLevel() {
        if (this.delegate == null) {
            return -1.0f;
        }
        return this.delegate.getMinZoomLevel();
    }

    /**
     * Like the other setters here, the value is passed through unchecked; any range or validity
     * rule is up to the delegate.
     */
    public final void setMapType(int paramInt) {
        if (this.delegate != null) {
            this.delegate.setMapType(paramInt);

        }
    }

    public final float getMaxZoomLevel() {
        if (this.delegate == null) {
            return -1.0f;
        }
        return this.delegate.getMaxZoomLevel();
    }

    public final void setTrafficStyle(int paramInt) {
        if (this.delegate != null) {
            this.delegate.setTrafficStyle(paramInt);

        }
    }

    /**
     * Returns Integer.MIN_VALUE when detached; otherwise the delegate's int result is returned
     * unchanged, as in animateCameraWithCallback.
     */
    public final int animateCamera(CameraUpdate update) {
        if (this.delegate == null) {
            return Integer.MIN_VALUE;
        }
        return this.delegate.animateCamera(update);
    }

    /**
     * The floats and the flag are forwarded in the same order; the proxy gives them no meaning of
     * its own.
     */
    public final void setCameraPosition(LatLng paramLatLng, float paramFloat1, float paramFloat2, boolean paramBoolean) {
        if (this.delegate != null) {
            this.delegate.setCameraPosition(paramLatLng, paramFloat1, paramFloat2, paramBoolean);

        }
    }

    /**
     * Like setCameraPosition with an extra tilt between the two floats; when detached it does
     * nothing.
     */
    public final void setCameraPositionWithTilt(LatLng paramLatLng, float paramFloat1, float tilt, float paramFloat2, boolean paramBoolean) {
        if (delegate != null) {
            delegate.setCameraPositionWithTilt(paramLatLng, paramFloat1, tilt, paramFloat2, paramBoolean);

        }
    }

    /**
     * Takes the same five arguments as setCameraPositionWithTilt and forwards them in the same
     * order.
     */
    public final void moveCameraPosition(LatLng paramLatLng, float paramFloat1, float tilt, float paramFloat2, boolean paramBoolean) {
        if (delegate != null) {
            delegate.moveCameraPosition(paramLatLng, paramFloat1, tilt, paramFloat2, paramBoolean);

        }
    }

    /**
     * When detached the callback is never called, so a caller waiting for finish or cancel gets
     * neither.
     */
    public final int animateCameraWithCallback(CameraUpdate update, long duration, TencentMap.CancelableCallback callback) {
        if (this.delegate == null) {
            return Integer.MIN_VALUE;
        }
        return this.delegate.animateCameraWithCallback(update, duration, callback);
    }

    /**
     * Returns -1.0f when detached, so callers can test for a negative result.
     */
    public final float getDistance(LatLng paramLatLng1, LatLng paramLatLng2) {
        if (this.delegate == null) {
            return -1.0f;
        }
        return this.delegate.getDistance(paramLatLng1, paramLatLng2);
    }

    public final void stopAnimation() {
        if (this.delegate != null) {
            this.delegate.stopAnimation();

        }
    }

    /**
     * Takes an int level, while getMinZoomLevel and getMaxZoomLevel report floats.
     */
    public final void setZoomLevel(int paramInt) {
        if (this.delegate != null) {
            this.delegate.setZoomLevel(paramInt);

        }
    }

    /**
     * Returns -1 when detached.
     */
    public final int getMapType() {
        if (this.delegate == null) {
            return -1;
        }
        return this.delegate.getMapType();
    }

    public final void setTrafficEnabled(boolean paramBoolean) {
        if (this.delegate != null) {
            this.delegate.setTrafficEnabled(paramBoolean);

        }
    }

    public final void setSatelliteEnabled(boolean paramBoolean) {
        if (this.delegate != null) {
            this.delegate.setSatelliteEnabled(paramBoolean);

        }
    }

    /**
     * Returns false when detached, so a false result does not tell apart traffic turned off and no
     * map at all.
     */
    public final boolean isTrafficEnabled() {
        if (this.delegate == null) {
            return false;
        }
        return this.delegate.isTrafficEnabled();
    }

    /**
     * Listeners given while detached are dropped, not kept for later; the same holds for every add
     * and remove call in this class.
     */
    public final void addMapClickListener(TencentMap.OnMapClickListener paramOnMapClickListener) {
        if (this.delegate != null) {
            this.delegate.addMapClickListener(paramOnMapClickListener);

        }
    }

    public final void addMapLongClickListener(TencentMap.OnMapLongClickListener paramOnMapLongClickListener) {
        if (this.delegate != null) {
            this.delegate.addMapLongClickListener(paramOnMapLongClickListener);

        }
    }

    public final void addCameraChangeListener(TencentMap.OnCameraChangeListener paramOnCameraChangeListener) {
        if (this.delegate != null) {
            this.delegate.addCameraChangeListener(paramOnCameraChangeListener);

        }
    }

    public final void removeCameraChangeListener(TencentMap.OnCameraChangeListener paramOnCameraChangeListener) {
        if (this.delegate != null) {
            this.delegate.removeCameraChangeListener(paramOnCameraChangeListener);

        }
    }


    /**
     * zoomIn and zoomOut carry no step size; how far to zoom is chosen by the delegate.
     */
    public void zoomIn() {
        if (this.delegate != null) {
            this.delegate.zoomIn();

        }
    }

    public void zoomOut() {
        if (this.delegate != null) {
            this.delegate.zoomOut();

        }
    }

    /**
     * Lifecycle hooks forward straight to the delegate and do nothing once detached.
     */
    public void onStart() {
        if (this.delegate != null) {
            this.delegate.onStart();

        }
    }

    public void onStop() {
        if (this.delegate != null) {
            this.delegate.onStop();

        }
    }

    public void onResume() {
        if (this.delegate != null) {
            this.delegate.onResume();
        }

    }

    public void resetMapView() {
        if (this.delegate != null) {
            this.delegate.resetMapView();
        }

    }

    /**
     * Private, so snapshots are requested only through getMapSnapshot, which sets snapshotCallback
     * first.
     */
    private void requestMapSnapshot(Handler paramHandler, Bitmap.Config config) {
        if (delegate != null) {
            delegate.requestMapSnapshot(paramHandler, config);

        }
    }

    /**
     * A null callback or a detached delegate returns at once without asking the delegate for
     * anything.
     */
    public void getMapSnapshot(final TencentMap.SnapshotReadyCallback paramSnapshotReadyCallback, Bitmap.Config paramConfig) {
        if ((this.delegate == null) || (paramSnapshotReadyCallback == null)) {
            return;
        }
        // Stored before the request so the handler finds it whichever thread sends the reply.
        snapshotCallback = paramSnapshotReadyCallback;
        requestMapSnapshot(snapshotHandler, paramConfig);

    }

    /**
     * Returns null when detached.
     */
    public final String getMapCenterInfo(LatLng paramLatLng) {
        if (this.delegate == null) {
            return null;
        }
        return this.delegate.getMapCenterInfo(paramLatLng);
    }

    public final void addGestureListener(TencentMapGestureListener paramTencentMapGestureListener) {
        if (this.delegate != null) {
            this.delegate.addGestureListener(paramTencentMapGestureListener);

        }
    }

    public final void removeGestureListener(TencentMapGestureListener paramTencentMapGestureListener) {
        if (this.delegate != null) {
            this.delegate.removeGestureListener(paramTencentMapGestureListener);

        }
    }

    /**
     * Returns null when detached; the overlays, points and four ints are passed through in this
     * order.
     */
    public CameraPosition getCameraPositionForOverlays(List<IOverlay> overlays, List<LatLng> latLngs, int left, int top, int right, int bottom) {
        if (delegate == null) {
            return null;
        }
        return this.delegate.getCameraPositionForOverlays(overlays, latLngs, left, top, right, bottom);
    }


    /**
     * Returns 0 when detached, not -1 as getMinZoomLevel does; the three getZoomToSpan variants
     * share this fallback.
     */
    public float getZoomToSpan(LatLngBounds bounds, float targetWidthDp, int targetHeightDp, boolean useMaxLevel) {

        if (delegate == null) {
            return 0;
        }

        return delegate.getZoomToSpan(bounds, targetWidthDp, targetHeightDp, useMaxLevel);
    }

    public float getZoomToSpanWithPadding(LatLng center, LatLng orientedCenter, float targetWidthDp, float targetHeightDp, int targetAreaPaddingDp, boolean useMaxLevel) {

        if (delegate == null) {
            return 0;
        }

        return delegate.getZoomToSpanWithPadding(center, orientedCenter, targetWidthDp, targetHeightDp, targetAreaPaddingDp, useMaxLevel);
    }

    public float getZoomToSpanWithMargins(LatLng center, LatLng orientedCenter, float targetWidthDp, int marginNorth, int marginSouth, int marginEast, int marginWest, boolean useMaxLevel) {

        if (delegate == null) {
            return 0;
        }

        return delegate.getZoomToSpanWithMargins(center, orientedCenter, targetWidthDp, marginNorth, marginSouth, marginEast, marginWest, useMaxLevel);
    }

    /**
     * setCenterOffset, setRotationOffset and setPivot all return early when detached.
     */
    public void setCenterOffset(float x, float y) {
        if (delegate == null) {
            return;
        }

        delegate.setCenterOffset(x, y);
    }

    public void setRotationOffset(float x, float y) {
        if (delegate == null) {
            return;
        }
        delegate.setRotationOffset(x, y);
    }

    public void setPivot(float x, float y, boolean toIncrement) {
        if (delegate == null) {
            return;
        }
        delegate.setPivot(x, y, toIncrement);
    }

    /**
     * 获得中心位置信息
     */
    public String getMapCenterText() {
        // Empty string rather than null when detached, unlike getMapCenterInfo.
        if (delegate == null) {
            return "";
        }
        return delegate.getMapCenterText();
    }

    /**
     * 添加方向图标的点击监听器
     */
    public final void addCompassClickListener(TencentMap.OnCompassClickedListener listener) {
        if (delegate != null) {
            delegate.addCompassClickListener(listener);

        }
    }

    /**
     * 地图加载成功时调用的接口
     */
    public void addMapLoadedCallback(TencentMap.OnMapLoadedCallback callback) {
        if (delegate != null) {
            delegate.addMapLoadedCallback(callback);
        }
    }

    /**
     * 获取语言
     */
    public MapLanguage getLanguage() {

        // Falls back to MapLanguage.LAN_CHINESE when detached instead of returning null.
        return delegate != null ? delegate.getLanguage() : MapLanguage.LAN_CHINESE;
    }

    public void showRouteSections(List<MapRouteSectionWithName> sections,
                                  List<LatLng> latLngs) {
        if (delegate != null) {
            delegate.showRouteSections(sections, latLngs);
        }
    }

    /**
     * 手动刷新地图
     */
    public void requestMapRefresh() {
        if (delegate != null) {
            delegate.requestMapRefresh();
        }
    }

    /**
     * 添加图标点击监听器
     */
    public final void addMarkerClickListener(TencentMap.OnMarkerClickListener listener) {
        if (this.delegate != null) {
            this.delegate.addMarkerClickListener(listener);

        }
    }


    /**
     * 添加信息提示框点击监听器
     */
    public final void addInfoWindowClickListener(TencentMap.OnInfoWindowClickListener listener) {
        if (this.delegate != null) {
            this.delegate.addInfoWindowClickListener(listener);

        }
    }


    /**
     * 添加室内状态变化监听器
     */
    public final void addIndoorStateChangeListener(TencentMap.OnIndoorStateChangeListener listener) {
        if (delegate != null) {
            delegate.addIndoorStateChangeListener(listener);
        }
    }

    /**
     * 设置室内地图的显示与隐藏
     */
    public void setBuildingEnabled(boolean visible) {
        if (delegate != null) {
            delegate.setBuildingEnabled(visible);
        }
    }


    /**
     * 设置中心地图的语言
     */
    public void setMapLanguage(int language) {
        if (delegate != null) {
            delegate.setMapLanguage(language);
        }
    }


    /**
     * 获取室内地图当前楼层
     *
     * @return 室内地图当前楼层，没有地图时返回-1
     */
    public int getBuildingFloor() {
        return delegate != null ? delegate.getBuildingFloorIndex() : -1;
    }

    /**
     * 获取当前室内地图的楼层名称
     *
     * @return 室内地图的楼层名称
     */
    public String[] getFloorNames() {
        // Returns null, not an empty array, when detached.
        return delegate != null ? delegate.getFloorNames() : null;
    }


    /**
     * 返回当前室内建筑的名称，并把建筑的坐标写入传入的坐标对象
     */
    @Deprecated
    public String getBuildingAt(LatLng paramLatLng) {
        // Copies the building's latitude and longitude into the caller's LatLng by writing its
        // fields, only when both that position and the argument are non-null; the name is returned
        // either way. Example: a building at 39.9, 116.4 with a non-null argument leaves the
        // argument at 39.9, 116.4 and returns the building's name.
        if (delegate != null) {
            IndoorBuilding building = delegate.getBuilding();
            if (building != null) {
                if ((building.getBuildingLatLng() != null) && (paramLatLng != null)) {
                    paramLatLng.latitude = building.getBuildingLatLng().latitude;
                    paramLatLng.longitude = building.getBuildingLatLng().longitude;

                }
                return building.getBuildingName();
            }
        }

        // Returns null both when detached and when the delegate has no current building.
        return null;
    }

    /**
     * 添加地图POI点击监听
     */
    public final void addMapPoiClickListener(TencentMap.OnMapPoiClickListener l) {
        if (delegate != null) {
            delegate.addMapPoiClickListener(l);
        }
    }


    /**
     * The file path goes to the delegate as given, without the blank check that setCustomMapStyle
     * applies.
     */
    public final void setMapStyleFile(String file) {
        if (delegate != null) {
            delegate.setMapStyleFile(file);

        }
    }


    /**
     * Returns null when detached, and the callback is then never called.
     */
    public CameraPosition getCameraPositionForOverlaysAsync(List<IOverlay> overlays, List<LatLng> latLngs, int left, int top, int right, int bottom, TencentMap.AsyncOperateCallback<CameraPosition> callback) {
        if (delegate == null) {
            return null;
        }
        return this.delegate.getCameraPositionForOverlaysAsync(overlays, latLngs, left, top, right, bottom, callback);
    }


    public void setIndoorEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setIndoorEnabled(enabled);

        }
    }

    /**
     * Returns false when detached.
     */
    public boolean isIndoorEnabled() {
        if (delegate == null) {
            return false;
        }
        return delegate.isIndoorEnabled();
    }


    public void setCompassEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setCompassEnabled(enabled);
        }
    }

    public boolean isSatelliteEnabled() {
        if (delegate == null) {
            return false;
        }
        return delegate.isSatelliteEnabled();
    }


    /**
     * Both paths must be non-blank: if either is null, empty or only whitespace, nothing is
     * forwarded. Example: a style file path with jsonPath "  " does nothing.
     */
    public void setCustomMapStyle(String filePath, String jsonPath) {
        if (delegate == null || isBlank(filePath) || isBlank(jsonPath)) {
            return;
        }
        delegate.setCustomMapStyle(filePath, jsonPath);
    }

    private boolean isBlank(String value) {
        // trim drops leading and trailing characters up to the space character, so a tab-only
        // string also counts as blank.
        return value == null || value.trim().length() == 0;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setZoomGesturesEnabled(enabled);
        }
    }


    public void setScrollGesturesEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setScrollGesturesEnabled(enabled);
        }
    }

    /**
     * 当前地图是否处于室内模式
     */
    public boolean isBuildingEnabled() {
        if (delegate != null) {
            return delegate.isBuildingEnabled();
        }
        return false;
    }


    public void setRotateGesturesEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setRotateGesturesEnabled(enabled);
        }
    }


    public void setLanguage(Language language) {
        if (delegate != null) {
            delegate.setLanguage(language);
        }
    }


    /**
     * Returns null when detached.
     */
    public String getMapVersion() {
        return delegate == null ? null : delegate.getMapVersion();
    }

    /**
     * Returns null when detached, so callers must check before using the overlay.
     */
    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return delegate == null ? null : delegate.addTileOverlay(options);
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setTiltGesturesEnabled(enabled);
        }
    }

}
