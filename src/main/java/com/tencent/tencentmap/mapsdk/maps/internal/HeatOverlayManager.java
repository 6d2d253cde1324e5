/*
 * Keeps one heat overlay on the vector map at a time. Adding first removes the overlay this
 * manager added before, then builds a HeatOverlayDelegate, gives it the lowest float z-index,
 * prepares it, registers it and requests a render. The VectorMapDelegate comes from the MapContext
 * at construction; if it is null, adding returns null and removing does nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.tencentmap.mapsdk.maps.impl.HeatOverlayDelegate;
import com.tencent.tencentmap.mapsdk.maps.impl.MapContext;
import com.tencent.tencentmap.mapsdk.maps.impl.VectorMapDelegate;
import com.tencent.tencentmap.mapsdk.maps.model.HeatOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.HeatOverlayOptions;

public class HeatOverlayManager {
    private VectorMapDelegate vectorMapDelegate = null;
    /**
     * The last delegate this manager created; it is replaced on each add and is not cleared on
     * remove.
     */
    private HeatOverlayDelegate heatOverlayDelegate = null;


    public HeatOverlayManager(MapContext mapContext) {
        vectorMapDelegate = (VectorMapDelegate) mapContext.getVectorMapDelegate();
    }

    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        HeatOverlay heatOverlay = null;

        if (vectorMapDelegate != null) {


            if (heatOverlayDelegate != null) {
                // 如果之前已经添加了一个热力图，移除这个热力图
                removeHeatOverlay(heatOverlayDelegate.getId());
            }

            heatOverlayDelegate = new HeatOverlayDelegate(vectorMapDelegate, options);

            heatOverlayDelegate.setZIndex(Float.NEGATIVE_INFINITY);
            heatOverlayDelegate.prepare();
            // The HeatOverlay handle is created only if the map accepts the overlay; otherwise
            // null is returned.
            if (vectorMapDelegate.addOverlay(heatOverlayDelegate)) {
                vectorMapDelegate.getRenderer().requestRender();


                heatOverlay = new HeatOverlay(heatOverlayDelegate, this, heatOverlayDelegate.getId());
            }
        }


        return heatOverlay;
    }

    public void removeHeatOverlay(String key) {
        if (vectorMapDelegate != null) {


            vectorMapDelegate.removeOverlay(key, true);
            vectorMapDelegate.getRenderer().requestRender();// 通知渲染进行刷新
        }

    }
}
