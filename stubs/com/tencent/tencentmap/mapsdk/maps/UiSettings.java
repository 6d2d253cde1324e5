// Stand-in for the map SDK's UiSettings: which gestures the map view follows (it draws no
// controls or logo).
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    boolean scrollGestures = true;

    public void setLogoPosition(int position) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
