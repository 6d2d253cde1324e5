// Stand-in for the map SDK's MapEventListener (only named as a type by the SDK's own overlay code).
package com.tencent.tencentmap.mapsdk.maps;

public interface MapEventListener {
    interface Callback {
    }
}
