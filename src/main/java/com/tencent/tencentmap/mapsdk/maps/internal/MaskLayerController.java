/*
 * Keeps at most one native mask layer on the vector map and hides or shows the map content beneath
 * it according to how opaque the mask colour is. addMaskLayer removes any existing native layer
 * and restores the content below it. It then builds a MaskNativeLayer from the options and drops
 * it again if it fails to initialise; otherwise it applies the alpha rule in updateTransparency
 * and returns a MaskLayer model. The clear, timed-removal and hide paths all go through
 * refreshVisibility, which turns the base map, and the extra layer when it is enabled, back on.
 * All methods share the maskLayer, options, owner, vectorMap and visibility fields.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.tencentmap.mapsdk.maps.engine.MaskNativeLayer;
import com.tencent.tencentmap.mapsdk.maps.engine.VectorMapDelegate;
import com.tencent.tencentmap.mapsdk.maps.model.MaskLayer;
import com.tencent.tencentmap.mapsdk.maps.model.MaskLayerOptions;

/**
 * 遮罩层控制器类，把遮罩层操作转到地图绘制工具类
 * 上的图层管理类
 *
 */
public class MaskLayerController extends MaskLayerManager {

    // vector map对象
    private VectorMapDelegate vectorMap;

    /**
     * Switches for the base map and an optional extra layer under the mask. While it is null,
     * refreshVisibility and updateTransparency return without doing anything.
     */
    private MaskVisibility visibility;

    // 遮罩层封装类对象
    private MaskLayerWrapper owner;

    // 遮罩层对象
    private MaskNativeLayer maskLayer;

    // 当前显示的遮罩层参数配置对象
    private MaskLayerOptions options;

    /**
     * Only the map and visibility references are dropped; a native layer still held in maskLayer
     * is not removed here. Afterwards addMaskLayer returns null because vectorMap is null.
     */
    public void release() {
        vectorMap = null;
        visibility = null;
    }

    /**
     * 在地图上加一个新的mask图层
     */
    @Override
    MaskLayer addMaskLayer(MaskLayerOptions options, MaskLayerWrapper owner) {
        // Stays null when vectorMap or options is null, so the caller gets null and no layer is
        // created.
        MaskLayer result = null;
        // 先清理旧对象
        if (maskLayer != null) {
            // The old layer is removed with zero duration and the content below is restored first,
            // so the new mask's alpha decides visibility from a clean state. The field keeps its
            // reference until it is replaced below.
            maskLayer.remove(0L);
            refreshVisibility();
        }
        if (vectorMap != null && options != null) {
            // options and owner are stored before the init check, so a failed init still leaves
            // them as the current values while maskLayer becomes null.
            this.options = options;
            this.owner = owner;
            maskLayer = new MaskNativeLayer(vectorMap, options);
            // 判断mask图层是否初始化成功
            if (!maskLayer.isInitialized()) {
                // The native layer is released and the field nulled, so every later setter and
                // getter hits its maskLayer null check.
                maskLayer.release();
                maskLayer = null;
                return null;
            }
            // The alpha rule runs only once the layer exists, so map content is hidden only when a
            // mask is really drawn.
            updateTransparency(options);
            // 能完成加图层动作，则创建框架对象
            result = new MaskLayer(options, owner);
        }
        return result;
    }

    /**
     * 更新遮罩图层配置并应用到地图上
     *
     * @param options 遮罩图层属性配置
     */
    @Override
    void updateMaskLayer(MaskLayerOptions options) {
        // clearMaskLayer removes the native layer but leaves the field set, so addMaskLayer calls
        // remove(0L) on the same layer again before building the replacement. The MaskLayer it
        // returns is discarded, and the previously stored owner is reused.
        this.options = options;
        clearMaskLayer();
        addMaskLayer(options, owner);
    }

    /**
     * 获取当前图层属性配置信息，与updateMaskLayer为一组操作
     *
     * @return 返回当前显示的遮罩图层配置信息
     */
    @Override
    MaskLayerOptions getMaskLayerOptions() {
        return options;
    }

    /**
     * 获取当前被管理图层的唯一标识，即mask id
     *
     * @return 始终返回null
     */
    @Override
    String getMaskId() {
        // This controller returns null for every call, so MaskLayerWrapper.getKey yields null when
        // backed by it.
        return null;
    }

    /**
     * 清空遮罩层
     */
    @Override
    void clearMaskLayer() {
        if (maskLayer == null) {
            return;
        }
        maskLayer.remove(0L);
        refreshVisibility();
    }

    /**
     * 按给定时长把遮罩层从地图中去除
     *
     * @param duration 给定时长
     */
    @Override
    void setMaskDuration(long duration) {
        if (maskLayer == null) {
            return;
        }
        // The content below is restored as soon as remove returns, whatever the duration is.
        maskLayer.remove(duration);
        refreshVisibility();
    }

    /**
     * 设置z-index显示等级
     *
     * @param zIndex 显示等级
     */
    @Override
    void setMaskColor(int zIndex) {
        if (maskLayer == null) {
            return;
        }
        // The value is passed to the native layer's z-index, but options is not updated, so
        // getMaskColor keeps returning the z-index of the stored options.
        maskLayer.setZIndex(zIndex);
    }

    /**
     * 获取当前遮罩层的显示等级
     *
     * @return 返回z-index显示等级值
     */
    @Override
    int getMaskColor() {
        // Reads the z-index from the stored options, with 0 when no options have been set.
        return options == null ? 0 : options.getZIndex();
    }

    /**
     * 设置图层是否可见
     *
     * @param visible 是否可见
     */
    @Override
    void setMaskVisible(boolean visible) {
        if (maskLayer == null) {
            return;
        }
        // Showing the mask reapplies the alpha rule, which may hide the base map again; hiding it
        // always restores the content below.
        maskLayer.setVisible(visible);
        if (visible) {
            updateTransparency(options);
        } else {
            refreshVisibility();
        }
    }

    /**
     * 判断当前图层是否可见
     *
     * @return true为可见
     */
    @Override
    boolean isMaskVisible() {
        return maskLayer == null ? false : maskLayer.isVisible();
    }


    /**
     * 判断当前图层是否正在动画过程中
     *
     * @return 始终返回false
     */
    @Override
    boolean isMaskAnimating() {
        // This controller reports false for every call.
        return false;
    }

    /**
     * 恢复遮罩层下方地图内容的显示
     */
    private void refreshVisibility() {
        if (visibility == null) {
            return;
        }
        // The extra layer is touched only when it is enabled; the base map is always switched on.
        if (visibility.isLayerEnabled()) {
            visibility.setLayerVisible(true);
        }
        visibility.setBaseVisible(true);
    }

    /**
     * 根据遮罩颜色的alpha值切换下方地图内容的显示，alpha不小于51（约20%）时关闭
     */
    private void updateTransparency(MaskLayerOptions options) {
        if (options == null || visibility == null) {
            return;
        }
        int alpha = getAlpha(options.getColor());
        // 51 of 255 is 20 percent. For example, colour 0x33000000 has alpha 51 and hides the
        // content below, while 0x32000000 has alpha 50 and shows it.
        if (alpha >= 51) {
            if (visibility.isLayerEnabled()) {
                visibility.setLayerVisible(false);
            }
            visibility.setBaseVisible(false);
        } else {
            if (visibility.isLayerEnabled()) {
                visibility.setLayerVisible(true);
            }
            visibility.setBaseVisible(true);
        }
    }

    /**
     * 获取color的alpha值，0~255
     */
    private int getAlpha(int color) {
        // The shift is signed, so an opaque colour such as 0x80FF0000 gives 0xFFFFFF80, and the
        // mask cuts that down to 0x80, which is 128.
        return (color >> 24) & 0xFF;
    }
}
