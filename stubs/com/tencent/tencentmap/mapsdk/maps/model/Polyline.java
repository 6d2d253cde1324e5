// Stand-in for the map SDK's Polyline: a line through points, kept as state by the map view.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.internal.PolylineWrapper;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final OverlayHost host;
    private final List<LatLng> points;
    private final int color;
    private boolean visible = true;

    public Polyline(PolylineOptions options, OverlayHost host, String id) {
        this.host = host;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
    }

    /** The form the SDK's own overlay code uses; such a line belongs to no map view. */
    public Polyline(PolylineOptions options, PolylineWrapper wrapper, String id) {
        this(options, (OverlayHost) null, id);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (host != null) {
            host.update();
        }
    }

    public boolean isClickable() {
        return false;
    }

    public void draw(Canvas canvas, Projection projection, Paint paint) {
        if (!visible) {
            return;
        }
        paint.setColor(color);
        Point last = null;
        for (LatLng point : points) {
            Point p = projection.toScreenLocation(point);
            if (last != null) {
                canvas.drawLine(last.x, last.y, p.x, p.y, paint);
            }
            last = p;
        }
    }
}
