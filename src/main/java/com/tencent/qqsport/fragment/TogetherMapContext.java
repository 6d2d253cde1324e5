/*
 * Wraps one map view to show users as avatar markers, draw a walked path as short line segments
 * and follow the device's own location marker. The constructor configures the map, and later calls
 * add or update markers by user id, append path points, move the camera and react to marker
 * clicks. Marker clicks run through onMarkerChange, which tracks a single enlarged marker in
 * lastZoomMarker and raises its z-index. The marker map and polyline list live for the whole
 * object and are emptied in onDestroy, which should be the last call. An optional
 * OnMapContextListener supplies custom marker views and receives the selection events.
 */
package com.tencent.qqsport.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.manager.QQSportLocationManager;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.widget.CircleBitmapTransform;
import com.tencent.tencentmap.mapsdk.maps.BaseMapView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.ScaleAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description: 用于约跑地图交互
 * <p>
 */

public class TogetherMapContext implements TencentMap.OnMarkerClickListener, TencentMap.OnInfoWindowClickListener {
    public static final String TAG = "TogetherMapContext";
    /**
     * These values go straight to map.setMapStyle; the constructor picks 1 when the "map.style"
     * preference is true and 2 otherwise.
     */
    public static final int MAP_STYLE_LIGHT = 2;
    public static final int MAP_STYLE_DARK = 1;

    Handler uiHandler;
    /**
     * Marker currently shown enlarged; onMarkerChange compares its id with a clicked marker to
     * tell a new choice from a repeated one.
     */
    Marker lastZoomMarker;
    protected Context context;
    protected TencentMap map;
    protected Projection projection;
    protected BaseMapView mapView;
    /**
     * 所有marker的集合
     */
    private HashMap<Long, Marker> markerSparseMap;
    /**
     * Reads and writes of this list are wrapped in synchronized blocks on the list itself.
     */
    private List<Polyline> polylines;
    private boolean autoCenter;
    //用户自己的定位marker，只有一个，需要及时更新
    private Marker locationMarker;
    private DisplayMetrics dm;
    /**
     * Pixel size used for decoded avatar images, set once in the constructor from the screen
     * density.
     */
    private int faceDecodeSize;
    private float defaultZoom;
    private long myUid;
    /**
     * Grows by one on each new selection, so the latest chosen marker is drawn above every earlier
     * one.
     */
    private int zIndex = 0;
    /**
     * When false, every click is reported as onMarkerChoose; when true, a click on the already
     * enlarged marker is reported as onMarkerReplyChoose instead.
     */
    private boolean markerZoom;
    int pathLineColor = Color.parseColor("#1EEADB");
    /**
     * End point of the last drawn segment; a value of 0 in either coordinate means no starting
     * point has been recorded yet.
     */
    double lastLatitude = 0;
    double lastLongitude = 0;
    OnMapContextListener mapContextListener;
    QQSportLocationManager locationManager;

    public TencentMap getMap() {
        return map;
    }

    public int getMapStyle() {
        return map.getMapStyle();
    }

    /**
     * Skips the map call when the requested style is already active.
     */
    public void setMapStyle(int mapStyle) {
        if (getMapStyle() != mapStyle) {
            map.setMapStyle(mapStyle);
        }
    }

    public int getFaceDecodeSize() {
        return faceDecodeSize;
    }

    /**
     * The map must be fetched from the view before the projection and the click listeners are set;
     * the zoom is applied before the camera is moved to a fixed point, so the first frame shows
     * that point at the default zoom.
     */
    public TogetherMapContext(BaseMapView mapView, float defZoom, int maxZoom, boolean autoCenter, boolean markerShouldZoom, OnMapContextListener listener) {
        this.markerZoom = markerShouldZoom;
        this.mapContextListener = listener;
        uiHandler = new Handler(Looper.getMainLooper());
        this.defaultZoom = defZoom;
        locationManager = (QQSportLocationManager) QQSportApplication.getInstance().getManager(6);
        markerSparseMap = new HashMap<>();
        polylines = new ArrayList<>();
        context = mapView.getContext();
        dm = context.getResources().getDisplayMetrics();
        // Converts 28 density-independent pixels to pixels, rounded to nearest; at density 3.0
        // this gives (int) 84.5 = 84.
        faceDecodeSize = (int) (28 * dm.density + 0.5f);
        myUid = LoginManager.INSTANCE.getUid();
        this.autoCenter = autoCenter;
        this.mapView = mapView;
        map = mapView.getMap();
        projection = map.getProjection();
        //初始化map
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
        map.setMinZoomLevel(4);//设置地图的最小级别
        map.setMaxZoomLevel(maxZoom);//设置地图的最大级别
        boolean mapStyle = SharedPreferenceUtil.getBoolean("map.style", false);
        setMapStyle(mapStyle ? 1 : 2);
        setMapZoom(defaultZoom, false);
        CameraUpdate mCameraSigma = CameraUpdateFactory.newLatLng(new LatLng(33.651208, 110.302734));//地理中心点
        map.moveCamera(mCameraSigma);
    }

    /**
     * Starts location updates only while a map view is attached, and passes no callback to the
     * location manager.
     */
    public void location() {
        SLog.d(TAG, "location...mapView=" + mapView);
        if (mapView != null) {
            locationManager.startLocation(null);
        }
    }

    public void stopLocation() {
        SLog.d(TAG, "stopLocation...");
        locationManager.stopLocation();
    }

    /**
     * bAnim chooses between an animated and an immediate camera change; the camera target is left
     * as it is.
     */
    public void setMapZoom(float zoom, boolean bAnim) {
        SLog.d(TAG, "setMapZoom...zoomLevel=" + zoom + ",bAnim=" + bAnim);
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);
        if (bAnim) {
            map.animateCamera(cameraUpdate);
        } else {
            map.moveCamera(cameraUpdate);
        }
    }

    public void resetMapZoom() {
        SLog.d(TAG, "resetMapZoom...");
        setMapZoom(defaultZoom, true);
    }


    /**
     * Entries are removed through the iterator so the map can be emptied while being walked
     * without a ConcurrentModificationException.
     */
    public void clearAllMarker() {
        SLog.d(TAG, "clearAllMarker...");
        Iterator<Map.Entry<Long, Marker>> iterator = markerSparseMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Marker> entry = iterator.next();
            Marker marker = entry.getValue();
            if (marker != null) {
                marker.remove();

            }
            iterator.remove();
        }
    }

    /**
     * For a uid already on the map, lat, lon and object are ignored: the marker is neither moved
     * nor re-tagged, and only the avatar image is reloaded. Returns null only when the map refuses
     * to add a new marker.
     */
    public Marker updateMarker(final long uid, double lat, double lon, String photoUrl, Object object) {
        SLog.d(TAG, "updateMarker userId=" + uid + ",faceUrl=" + photoUrl + ",latitude=" + lat + ",longitude=" + lon);
        // This view is the icon for a newly created marker; the avatar is swapped in later once
        // the image finishes loading.
        View markerView = createMarkerView(uid);
        Marker marker = markerSparseMap.get(uid);
        if (marker == null) {
            MarkerOptions markerOptions = new MarkerOptions(new LatLng(lat, lon));
            markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
            marker = map.addMarker(markerOptions);
            if (marker == null) {
                return null;
            }
            marker.setTag(object);
            markerSparseMap.put(uid, marker);
        }
        if (!TextUtils.isEmpty(photoUrl)) {
            // Avatars are cropped to a circle and decoded at faceDecodeSize square, with fallback
            // drawables while loading and on failure.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform());
            options.placeholder(R.drawable.color_hei).error(R.drawable.url_image_failed).override(faceDecodeSize, faceDecodeSize);

            // Anonymous classes need a final local, so the marker is copied here for the load
            // callback.
            final Marker markerRef = marker;
            // A bare Target is used so the loaded drawable can be turned into a marker icon
            // instead of being shown in a view; only onResourceReady does any work.
            Glide.with(context).load(photoUrl).apply(options).into(new Target<Drawable>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // A fresh marker view is built for each loaded image, so the listener's or the
                    // default layout is kept and only the face image is filled in.
                    View view1 = createMarkerView(uid);
                    ImageView imageView = (ImageView) view1.findViewById(R.id.faceView);
                    Bitmap bm = null;
                    // A drawable that is not a BitmapDrawable leaves the face view unset, but the
                    // icon is still rebuilt from the view.
                    if (resource instanceof BitmapDrawable) {
                        bm = ((BitmapDrawable) resource).getBitmap();
                        imageView.setImageBitmap(bm);
                    }
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view1);
                    SLog.d(TAG, "onBitmapLoaded...bm=" + bm + ",marker=" + markerRef + ",map.isDestroyed=" + map.isDestroyed());
                    // The load finishes asynchronously, so the map may have been destroyed in the
                    // meantime; in that case the icon is dropped.
                    if (!map.isDestroyed() && markerRef != null && icon != null) {
                        markerRef.setIcon(icon);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void getSize(@NonNull SizeReadyCallback cb) {

                }

                @Override
                public void removeCallback(@NonNull SizeReadyCallback cb) {

                }

                @Override
                public void setRequest(@Nullable Request request) {

                }

                @Nullable
                @Override
                public Request getRequest() {
                    // No request is stored on this target, so null is always returned.
                    return null;
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onDestroy() {

                }
            });
        }
        return marker;
    }

    /**
     * The listener's view wins when it returns one; otherwise the default layout shows one avatar
     * frame for the logged-in user and another for everyone else.
     */
    private View createMarkerView(long uid) {
        SLog.d(TAG, "createMarkerView...userId=" + uid);
        View markerView = null;
        if (mapContextListener != null) {
            markerView = mapContextListener.createMarkerView(uid);
        }
        if (markerView == null) {
            // Requiring myUid > 0 means a uid of zero or below is never treated as the current
            // user.
            boolean bMe = myUid > 0 && myUid == uid;
            markerView = LayoutInflater.from(context).inflate(R.layout.item_marker, null);
            ImageView faceLayout = (ImageView) markerView.findViewById(R.id.faceLay);
            if (bMe) {
                faceLayout.setImageResource(R.drawable.btn_avatar_self);
            } else {
                faceLayout.setImageResource(R.drawable.btn_avatar_rest);
            }
        }
        return markerView;
    }

    /**
     * Draws a segment from the previous point to this one and then makes this point the new
     * previous point. The first call only records the point, and a point less than 10 from the
     * previous one is ignored without replacing it.
     */
    public void addPolyLine(double latitude, double longitude) {
        // Example: the first point (22.5, 114.0) is only stored; a second point 25 away draws one
        // segment and becomes the new start.
        if (lastLatitude == 0 || lastLongitude == 0) {
            lastLatitude = latitude;
            lastLongitude = longitude;
            return;
        }
        double distance = TencentLocationUtils.distanceBetween(latitude, longitude, lastLatitude, lastLongitude);

        SLog.d(TAG, "addPolyLine distance=" + distance + ",latitude=" + latitude + ",longitude=" + longitude + ",lastLatitude=" + lastLatitude + ",longitude=" + lastLongitude);

        // Because a skipped point does not move the start, slow steps still add up until the 10
        // threshold is crossed.
        if (distance < 10) {//这里需要判断两次点的距离，太近了没必要画出来
            return;
        }
        PolylineOptions curPolyLineOptions = new PolylineOptions();
        curPolyLineOptions.color(pathLineColor);
        curPolyLineOptions.add(new LatLng(latitude, longitude));
        curPolyLineOptions.add(new LatLng(lastLatitude, lastLongitude));
        Polyline polyLine = map.addPolyline(curPolyLineOptions);
        if (polyLine != null) {
            synchronized (polylines) {
                polylines.add(polyLine);
            }
        }
        lastLatitude = latitude;
        lastLongitude = longitude;
    }

    /**
     * Applies to every segment drawn so far; segments added later keep the map's default
     * visibility.
     */
    public void setPolyLineVisible(boolean visible) {
        SLog.d(TAG, "setPolyLineVisible...visible=" + visible);
        synchronized (polylines) {
            for (Polyline polyline : polylines) {
                if (polyline != null) {
                    polyline.setVisible(visible);
                }
            }
        }
    }

    /**
     * The first call creates the location marker at this position. Later positions move the marker
     * and recenter the camera only when autoCenter is true; otherwise the marker stays where it
     * was created.
     */
    public void updateLocMarkerPos(double latitude, double longitude) {
        SLog.d(TAG, "updateLocMarkerPos...latitude=" + latitude + ",longitude=" + longitude + ",autoCenter=" + autoCenter);
        LatLng latLng = new LatLng(latitude, longitude);
        if (locationMarker == null) {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.path_starting_point);
            MarkerOptions options = new MarkerOptions(latLng);
            options.icon(bitmapDescriptor);
            locationMarker = map.addMarker(options);
        }
        if (autoCenter) {
            if (locationMarker != null) {
                locationMarker.setPosition(latLng);
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
            map.moveCamera(cameraUpdate);
        }
    }

    public VisibleRegion getVisibleRegion() {
        return projection.getVisibleRegion();
    }

    /**
     * Does nothing until the location manager has a last known location.
     */
    public void moveToLocation() {
        SLog.d(TAG, "moveToLocation...myLocation=" + QQSportLocationManager.lastLocation);
        if (QQSportLocationManager.lastLocation != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(QQSportLocationManager.lastLocation.getLatitude(), QQSportLocationManager.lastLocation.getLongitude()));
            map.animateCamera(cameraUpdate);
        }
    }

    /**
     * Grows the marker from 1.0 to 1.4 times its size, or shrinks it back, over 300 ms with
     * deceleration.
     */
    private void markerZoom(Marker marker, boolean bZoomIn) {
        if (marker != null) {
            ScaleAnimation scaleAnim;
            if (bZoomIn) {
                scaleAnim = new ScaleAnimation(1f, 1.4f, 1f, 1.4f);
            } else {
                scaleAnim = new ScaleAnimation(1.4f, 1f, 1.4f, 1f);
            }
            scaleAnim.setDuration(300);
            scaleAnim.setInterpolator(new DecelerateInterpolator());
            marker.setAnimation(scaleAnim);
            marker.startAnimation();
            lastZoomMarker = marker;
        }
    }

    /**
     * Opens this user's info window after closing all others and enlarges the marker, without
     * notifying the listener.
     */
    public void chooseMarkerByUid(long uid) {
        Marker marker = markerSparseMap.get(uid);
        if (marker != null) {
            hideAllInfoWindow();
            marker.showInfoWindow();
            onMarkerChange(marker);
        }
    }

    /**
     * Returns true when the marker differs from the currently enlarged one. In that case the old
     * marker shrinks, the new one grows and is raised to the top of the z-order.
     */
    private boolean onMarkerChange(Marker marker) {
        String lastId = "";
        if (lastZoomMarker != null) {
            lastId = lastZoomMarker.getId();
        }
        String currId = marker.getId();
        SLog.d(TAG, "onMarkerChange...currId=" + currId + ",lastId=" + lastId);
        // The first selection compares "" with the marker's id, so it always counts as new.
        if (!lastId.equals(currId)) {
            if (lastZoomMarker != null) {
                markerZoom(lastZoomMarker, false);
            }
            markerZoom(marker, true);
            marker.setZIndex(++zIndex);
            lastZoomMarker = marker;
            return true;
        }
        return false;
    }


    /**
     * Always returns true, so the map treats every marker click as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            if (!markerZoom) {
                if (mapContextListener != null) {
                    mapContextListener.onMarkerChoose(marker);
                }
            } else {
                boolean bFirst = onMarkerChange(marker);
                if (!bFirst) {
                    if (mapContextListener != null) {
                        mapContextListener.onMarkerReplyChoose(marker);
                    }

                } else {
                    if (mapContextListener != null) {
                        mapContextListener.onMarkerChoose(marker);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Walks only the user markers in markerSparseMap; the location marker is not included.
     */
    public void hideAllInfoWindow() {
        Iterator<Map.Entry<Long, Marker>> iterator = markerSparseMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Marker> entry = iterator.next();
            Marker marker1 = entry.getValue();
            if (marker1 != null && marker1.isInfoWindowShown()) {
                marker1.hideInfoWindow();
            }
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (mapContextListener != null) {
            mapContextListener.onInfoWindowClick(marker);
        }
    }

    /**
     * Required by the map's listener interface; clicks reported here are ignored.
     */
    @Override
    public void onInfoWindowClickLocation(int x, int y, int lat, int lon) {

    }

    /**
     * Empties both collections under their locks, then passes the destroy call to the map view.
     */
    public void onDestroy() {
        synchronized (markerSparseMap) {
            markerSparseMap.clear();
        }
        synchronized (polylines) {
            polylines.clear();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }


    public interface OnMapContextListener {
        /**
         * Returning null falls back to the default avatar layout.
         */
        View createMarkerView(long uid);

        void onMarkerChoose(Marker marker);

        void onMarkerReplyChoose(Marker marker);

        void onInfoWindowClick(Marker marker);
    }
}
