// Stand-in for the map SDK's TencentMap (a renderer): keeps the camera (target, zoom), markers,
// lines and the one shown info window as state for its BaseMapView, which draws them plainly;
// camera-change and map-loaded listeners are called back on the main thread, marker and map taps
// from the view's touch events.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.OverlayHost;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TencentMap {
    final BaseMapView view;
    LatLng target = new LatLng(0, 0);
    float zoom = 10;
    private float minZoom = 3;
    private float maxZoom = 20;
    private int mapStyle;
    private boolean destroyed;
    private int nextId;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Host host = new Host();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Marker infoWindowMarker;
    private FrameLayout infoWindowFrame;

    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final Runnable cameraChanged = new Runnable() {
        @Override
        public void run() {
            if (cameraChangeListener != null && !destroyed) {
                CameraPosition position = new CameraPosition(target, zoom);
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinished(position);
            }
        }
    };

    TencentMap(BaseMapView view) {
        this.view = view;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6 * view.getResources().getDisplayMetrics().density);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public int getMapStyle() {
        return mapStyle;
    }

    public void setMapStyle(int mapStyle) {
        this.mapStyle = mapStyle;
        view.invalidate();
    }

    public void setMinZoomLevel(int level) {
        minZoom = level;
        zoom = Math.max(zoom, minZoom);
    }

    public void setMaxZoomLevel(int level) {
        maxZoom = level;
        zoom = Math.min(zoom, maxZoom);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(minZoom, Math.min(maxZoom, update.zoom));
        }
        cameraMoved();
    }

    /** Moves at once; listeners hear of it as of any camera change. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    void cameraMoved() {
        host.update();
        // Dropping the pending post merges a burst of moves, such as one per drag event, into a
        // single onCameraChange and onCameraChangeFinished pair, whereas the SDK keeps reporting
        // onCameraChange while the camera moves.
        handler.removeCallbacks(cameraChanged);
        handler.post(cameraChanged);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, host, "marker_" + nextId++);
        markers.add(marker);
        host.update();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, host, "polyline_" + nextId++);
        polylines.add(polyline);
        host.update();
        return polyline;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    void loaded() {
        // This fires on the first layout with a non-zero size, since there are no tiles to wait
        // for, unlike the SDK, which reports when the map has loaded.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedCallback != null && !destroyed) {
                    mapLoadedCallback.onMapLoaded();
                }
            }
        });
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        markers.clear();
        polylines.clear();
    }

    private List<Marker> markersByZIndex() {
        List<Marker> sorted = new ArrayList<>(markers);
        Collections.sort(sorted, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return a.getZIndex() - b.getZIndex();
            }
        });
        return sorted;
    }

    void draw(Canvas canvas) {
        // Only mapStyle 1 gives the dark background, and every other value gives the light one;
        // there are no tiles, roads or labels, unlike the SDK, which renders a map.
        canvas.drawColor(mapStyle == 1 ? Color.rgb(0x2b, 0x2d, 0x33) : Color.rgb(0xf2, 0xef, 0xe9));
        for (Polyline polyline : polylines) {
            polyline.draw(canvas, projection, linePaint);
        }
        for (Marker marker : markersByZIndex()) {
            marker.draw(canvas, view.getContext(), projection);
        }
    }

    /** A tap at view pixels: the topmost marker under it, else the map. */
    void tap(float x, float y) {
        List<Marker> sorted = markersByZIndex();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker marker = sorted.get(i);
            if (marker.getScreenBounds(view.getContext(), projection).contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /** Puts the info window's bottom centre on the top centre of its marker's icon. */
    void placeInfoWindow() {
        if (infoWindowFrame != null && infoWindowMarker != null) {
            android.graphics.RectF icon = infoWindowMarker.getScreenBounds(view.getContext(), projection);
            infoWindowFrame.setTranslationX(icon.centerX() - infoWindowFrame.getWidth() / 2f);
            infoWindowFrame.setTranslationY(icon.top - infoWindowFrame.getHeight());
        }
    }

    private class Host implements OverlayHost {
        @Override
        public void update() {
            placeInfoWindow();
            view.invalidate();
        }

        @Override
        public void remove(Object overlay) {
            if (overlay == infoWindowMarker) {
                infoWindowMarker.hideInfoWindow();
            }
            markers.remove(overlay);
            polylines.remove(overlay);
            update();
        }

        @Override
        public void setInfoWindow(final Marker marker, boolean shown) {
            if (!shown) {
                if (marker == infoWindowMarker) {
                    view.removeView(infoWindowFrame);
                    infoWindowFrame = null;
                    infoWindowMarker = null;
                }
                return;
            }
            if (infoWindowMarker != null && infoWindowMarker != marker) {
                infoWindowMarker.hideInfoWindow();
            }
            // Without an adapter, or when both adapter methods give null, the frame stays empty,
            // whereas the SDK shows a default window with the marker's title and snippet. Contents
            // from getInfoContents are also used bare here, not inside a default frame.
            View content = null;
            if (infoWindowAdapter != null) {
                content = infoWindowAdapter.getInfoWindow(marker);
                if (content == null) {
                    content = infoWindowAdapter.getInfoContents(marker);
                }
            }
            if (infoWindowFrame == null) {
                infoWindowFrame = new FrameLayout(view.getContext());
                view.addView(infoWindowFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            infoWindowMarker = marker;
            final FrameLayout frame = infoWindowFrame;
            frame.removeAllViews();
            if (content != null) {
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                frame.addView(content);
            }
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoWindowClickListener != null) {
                        infoWindowClickListener.onInfoWindowClick(marker);
                    }
                }
            });
            placeInfoWindow();
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        /** True when the click was handled; otherwise the map shows the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int x, int y, int lat, int lon);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    /** Only named as types by the SDK's own overlay code. */
    public interface CancelableCallback {
    }

    public interface AsyncOperateCallback<T> {
    }

    public interface OnCompassClickedListener {
    }

    public interface OnIndoorStateChangeListener {
    }

    public interface OnMapLongClickListener {
    }

    public interface OnMapPoiClickListener {
    }
}
