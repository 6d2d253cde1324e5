// Stand-in for the map SDK's marker ScaleAnimation: the marker takes the end scale when started.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.animation.Interpolator;

public class ScaleAnimation {
    final float toX;
    final float toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.toX = toX;
        this.toY = toY;
    }

    public void setDuration(long duration) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }
}
