// Stand-in for the map SDK's Projection: Web-Mercator around the camera target at the camera zoom,
// with the target at the centre of the map view; a world 256 dp wide at zoom 0, doubling per level.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.internal.Projection2;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

public class Projection implements Projection2 {
    private static final double EARTH_RADIUS = 6378137;
    private final TencentMap map;

    Projection(TencentMap map) {
        this.map = map;
    }

    private double worldSize() {
        return 256 * map.view.getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    private static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    /**
     * Positions here ignore rotation and tilt, which this stub's camera lacks, whereas the SDK's
     * camera also has a bearing and a skew.
     */
    @Override
    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize();
        double x = worldX(latLng.longitude, size) - worldX(map.target.longitude, size) + map.view.getWidth() / 2.0;
        double y = worldY(latLng.latitude, size) - worldY(map.target.latitude, size) + map.view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double x = worldX(map.target.longitude, size) + point.x - map.view.getWidth() / 2.0;
        double y = worldY(map.target.latitude, size) + point.y - map.view.getHeight() / 2.0;
        y = Math.max(0, Math.min(size, y));
        double longitude = Math.max(-180, Math.min(180, x / size * 360 - 180));
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, map.view.getHeight()));
        LatLng northeast = fromScreenLocation(new Point(map.view.getWidth(), 0));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    /** Pixels that a distance in metres spans at the camera target. */
    @Override
    public double toScreenScale(double distance) {
        double metresPerPixel = 2 * Math.PI * EARTH_RADIUS * Math.cos(Math.toRadians(map.target.latitude)) / worldSize();
        return distance / metresPerPixel;
    }
}
