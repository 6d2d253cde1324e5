/*
 * Holds drawing style values for an overlay, with defaults for opacity, fill and stroke colour,
 * stroke width, visibility and overlay level. Each setter for opacity, colours, width and level
 * sets the dirty flag so that a change can be detected; setVisible does not.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import android.graphics.Color;

import com.tencent.tencentmap.mapsdk.maps.model.OverlayLevel;

/**
 * Overlay样式类
 */
public class OverlayStyle {

    protected float opacity = 1.0f; // 透明度
    /**
     * The default fill shares its RGB with the stroke but has alpha 0x11, which is 17 of 255,
     * about 7 percent, while the stroke is fully opaque.
     */
    protected int fillColor = Color.argb(0x11, 0x00, 0xA3, 0xff); // 填充颜色
    protected int strokeColor = Color.argb(0xff, 0x00, 0xA3, 0xff); // 线条颜色 - stroke color
    protected float width = 0; // 线条宽度 - stroke width
    protected boolean visible = true; // 是否可见
    /**
     * Set by every setter except setVisible; nothing in this class clears it.
     */
    protected boolean dirty = false;// 数据是否有变化

    protected int overlayLevel = OverlayLevel.OverlayLevelAboveLabels;// 覆盖物显示层级

    /**
     * 设置是否可见
     *
     * @param visible 是否可见
     */
    public void setVisible(boolean visible) {
        // A visibility change leaves dirty untouched.
        this.visible = visible;
    }

    /**
     * 获取线条宽度
     *
     * @return 线条宽度
     */
    public float getWidth() {
        return this.width;
    }

    /**
     * 设置透明度
     */
    public void setOpacity(float opacity) {
        this.opacity = opacity;
        dirty = true;
    }

    /**
     * 设置线条颜色
     */
    public void setStrokeColor(int color) {
        this.strokeColor = color;
        dirty = true;
    }

    /**
     * 设置填充颜色
     */
    public void setFillColor(int color) {
        this.fillColor = color;
        dirty = true;
    }

    /**
     * 设置线条宽度
     */
    public void setWidth(float width) {
        this.width = width;
        dirty = true;
    }

    /**
     * 设置面层级
     */
    public void setOverlayLevel(int level) {
        this.overlayLevel = level;
        dirty = true;
    }

    /**
     * 获取地图覆盖物显示层级
     *
     * @return 显示层级
     */
    public int getOverlayLevel() {
        return this.overlayLevel;
    }
}
