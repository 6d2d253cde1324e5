// Stand-in for the location SDK's TencentLocationListener: receives the fixes and status changes
// TencentLocationManager passes on from Android's LocationManager.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** error 0 means a fix; otherwise location is null and reason tells why. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String description);
}
