// Stand-in for the location SDK's TencentLocationRequest: interval, cache use and how much address
// detail a fix carries.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    /** Fixes carry nation, province, city and district (looked up with Android's Geocoder). */
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;

    long interval = 10000;
    boolean allowCache = true;
    int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    /** Level 0 gives coordinates only; a higher level adds the address. */
    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}
