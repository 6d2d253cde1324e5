/*
 * Forwards every call to a MaskLayerManager delegate, returning null, 0 or false, or doing
 * nothing, once the delegate is null (for example after release). Several names map to different
 * manager calls, shown below.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.tencentmap.mapsdk.maps.model.MaskLayerOptions;

/**
 * 限制区域图层对象类包装类
 *
 */
public class MaskLayerWrapper {

    // 代理对象
    private MaskLayerManager delegate;

    public void release() {
        delegate = null;
    }

    public void setOptions(MaskLayerOptions options) {
        if (delegate != null) {
            delegate.updateMaskLayer(options);
        }
    }

    public MaskLayerOptions getOptions() {
        return delegate == null ? null : delegate.getMaskLayerOptions();
    }

    public String getKey() {
        return delegate == null ? null : delegate.getMaskId();
    }

    /**
     * Removes the current mask layer through clearMaskLayer.
     */
    public final void update() {
        if (delegate != null) {
            delegate.clearMaskLayer();
        }
    }

    /**
     * Removes the mask with the given duration through setMaskDuration.
     */
    public final void setTimeOffset(long timeOffset) {
        if (delegate != null) {
            delegate.setMaskDuration(timeOffset);
        }
    }

    /**
     * The level reaches setMaskColor.
     */
    public void setLevel(int level) {
        if (delegate != null) {
            delegate.setMaskColor(level);
        }
    }

    public int getZIndex() {
        return delegate == null ? 0 : delegate.getMaskColor();
    }

    public void setVisible(boolean visible) {
        if (delegate != null) {
            delegate.setMaskVisible(visible);
        }
    }

    /**
     * Reports the manager's visibility flag.
     */
    public boolean isLoaded() {
        return delegate == null ? false : delegate.isMaskVisible();
    }

    /**
     * Reports the manager's animation flag.
     */
    public boolean isClickable() {
        return delegate == null ? false : delegate.isMaskAnimating();
    }
}
