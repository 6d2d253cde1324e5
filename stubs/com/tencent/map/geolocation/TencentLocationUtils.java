// Stand-in for the location SDK's TencentLocationUtils: distances on the WGS84 ellipsoid through
// android.location.Location.
package com.tencent.map.geolocation;

import android.location.Location;

public class TencentLocationUtils {
    /** Distance in metres between two points. */
    public static double distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, result);
        return result[0];
    }
}
