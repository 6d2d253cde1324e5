// Stand-in for the map SDK's Marker: an icon at a position, kept as state by the map view, with a
// tag and an info window the map's InfoWindowAdapter fills.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.internal.OverlayManager;

/**
 * Changes reach the screen only through the host. With a null host, as from the OverlayManager
 * constructor, setters still store their values but nothing redraws, and the info-window calls
 * only flip the flag.
 */
public class Marker {
    private final String id;
    private final OverlayHost host;
    private LatLng position;
    private BitmapDescriptor icon;
    private Object tag;
    private int zIndex;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private ScaleAnimation animation;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, OverlayHost host, String id) {
        this.id = id;
        this.host = host;
        this.position = options.position;
        this.icon = options.icon;
    }

    /** The form the SDK's own overlay code uses; such a marker belongs to no map view. */
    public Marker(MarkerOptions options, OverlayManager manager, String id) {
        this(options, (OverlayHost) null, id);
    }

    public String getId() {
        return id;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        update();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        update();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        update();
    }

    public void setAnimation(ScaleAnimation animation) {
        this.animation = animation;
    }

    /**
     * Jumps straight to the animation's end scale in one redraw, with no frames in between, rather
     * than playing the scale over time as the SDK does.
     */
    public void startAnimation() {
        if (animation != null) {
            scaleX = animation.toX;
            scaleY = animation.toY;
            update();
        }
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        if (host != null) {
            host.setInfoWindow(this, true);
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        if (host != null) {
            host.setInfoWindow(this, false);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void refreshInfoWindow() {
        if (host != null && infoWindowShown) {
            host.setInfoWindow(this, true);
        }
    }

    public boolean isInfoWindowEnable() {
        return true;
    }

    public boolean isDraggable() {
        return false;
    }

    public TencentMap.OnMarkerDragListener getOnDragListener() {
        return null;
    }

    public void remove() {
        if (host != null) {
            host.remove(this);
        }
    }

    private void update() {
        if (host != null) {
            host.update();
        }
    }

    /** Screen rectangle of the icon, anchored at its bottom centre on the position. */
    public RectF getScreenBounds(Context context, Projection projection) {
        Point p = projection.toScreenLocation(position);
        Bitmap bitmap = icon == null ? null : icon.getBitmap(context);
        float w = (bitmap == null ? 0 : bitmap.getWidth()) * scaleX;
        float h = (bitmap == null ? 0 : bitmap.getHeight()) * scaleY;
        return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    public void draw(Canvas canvas, Context context, Projection projection) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap(context);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getScreenBounds(context, projection), null);
        }
    }

    @Override
    public String toString() {
        return "Marker{" + id + " at " + position + "}";
    }
}
