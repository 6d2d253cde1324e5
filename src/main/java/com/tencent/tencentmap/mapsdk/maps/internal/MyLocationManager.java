/*
 * Abstract contract for the my-location layer, set up through onCreateLocation, a MyLocationStyle
 * and a LocationSource, with queries for whether it is enabled and for the last android Location.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

/**
 * 定位管理接口
 */
public abstract class MyLocationManager {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    MyLocationManager() {}

    /**
     * 定位控制器初始化
     */
    abstract void onCreateLocation();

    /**
     * 个性化定位属性设置
     *
     * @param locationStyle 个性化定位属性
     */
    abstract void setMyLocationStyle(MyLocationStyle locationStyle);

    /**
     * 设置定位资源
     *
     * @param locationSource 定位资源接口
     */
    abstract void setLocationSource(LocationSource locationSource);

    /**
     * 销毁定位点
     */
    abstract void disableLocation();

    /**
     * 定位点是否显示
     */
    abstract boolean isLocationEnabled();

    /**
     * 返回上一次的location
     */
    abstract Location getLastLocation();
}
