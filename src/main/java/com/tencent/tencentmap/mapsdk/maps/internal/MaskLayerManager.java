/*
 * Package-private abstract contract for one mask layer: no setter or getter takes an id, and
 * getMaskId returns a single String.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.tencentmap.mapsdk.maps.model.MaskLayer;
import com.tencent.tencentmap.mapsdk.maps.model.MaskLayerOptions;

/**
 * 蒙层相关的操作接口
 */
abstract class MaskLayerManager {

    abstract MaskLayer addMaskLayer(MaskLayerOptions option, final MaskLayerWrapper listener);

    abstract void clearMaskLayer();

    abstract void setMaskColor(int color);

    abstract void setMaskVisible(boolean visible);

    abstract void setMaskDuration(long duration);

    abstract void updateMaskLayer(MaskLayerOptions option);

    abstract boolean isMaskVisible();

    abstract String getMaskId();

    abstract boolean isMaskAnimating();

    abstract int getMaskColor();

    /**
     * Returns MaskLayerOptions, the type that addMaskLayer and updateMaskLayer take.
     */
    abstract MaskLayerOptions getMaskLayerOptions();
}
