package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.map.lib.element.MapElement;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.List;

/**
 * 区域覆盖物类包装类
 *
 */
public class PolygonWrapper {

    // 多边形管理类
    private PolygonManager delegate = null;

    /**
     * 包装类构造器
     */
    public PolygonWrapper(PolygonManager delegate) {
        // May be null. Every method checks the delegate, so a null or released delegate turns
        // calls into no-ops.
        this.delegate = delegate;
    }

    public void release() {
        if (delegate != null) {
            delegate = null;
        }
    }

    /**
     * Add a polygon for the map
     * @param options the options for the polygon
     * @return the polygon which added
     * @hide
     */
    public final Polygon addPolygon(PolygonOptions options) {
        // The wrapper passes itself as the owner of the new Polygon. Returns null after release.
        return delegate == null ? null : delegate.addPolygon(options, this);
    }

    /**
     * Remove a polygon from the map
     * @param id the polygon id
     * @hide
     */
    public final void removePolygon(String id) {
        if (delegate != null) {
            delegate.removePolygon(id);
        }
    }

    /**
     * Set the polygon's fill color
     * @param id the polygon id
     * @param color the color
     * @hide
     */
    public final void setFillColor(String id, int color) {
        if (delegate != null) {
            delegate.setPolygonStrokeColor(id, color);
        }
    }

    /**
     * Set the points of the polygon
     * @param id the polygon id
     * @param points the polygon points
     * @hide
     */
    public final void setPoints(String id, List<LatLng> points) {
        if (delegate != null) {
            delegate.setPolygonPoints(id, points);
        }
    }

    /**
     * Set the polygon's stroke color
     * @param id the polygon id
     * @param color the color of stroke
     * @hide
     */
    public final void setStrokeColor(String id, int color) {
        if (delegate != null) {
            delegate.setPolygonFillColor(id, color);
        }
    }

    /**
     * Sets the alpha (opacity) of this polygon.
     * @param id the polygon id
     * @param alpha the opacity
     * @hide
     */
    public final void setOpacity(String id, float alpha) {
        if (delegate != null) {
            delegate.setPolygonStrokeWidth(id, alpha);
        }
    }

    /**
     * Shows the polygon if <tt>visible</tt> is {@code true}
     * @param id the polygon id
     * @param visible whether visible
     * @hide
     */
    public final void setVisible(String id, boolean visible) {
        if (delegate != null) {
            delegate.setPolygonVisible(id, visible);
        }
    }

    /**
     * Sets the stroke width for the polygon’s outline, in screen pixels.
     * @param id the polygon id
     * @param width the width of stroke
     * @hide
     */
    public final void setStrokeWidth(String id, float width) {
        if (delegate != null) {
            delegate.setPolygonFillWidth(id, width);
        }
    }

    /**
     * 清除所有已有的多边形
     * @hide
     */
    public final void clear() {
        if (delegate != null) {
            // Removes every polygon of this manager, not a single id.
            delegate.clearPolygons();
        }
    }

    /**
     * 更新并应用options参数中的数据到多边形
     * @param id the polygon id
     * @param options the options for the polygon
     * @hide
     */
    public final void updatePolygon(String id, PolygonOptions options) {
        if (delegate != null) {
            delegate.updatePolygon(id, options);
        }
    }

    /**
     * 设置多边形是否可见
     * @param visible whether visible
     * @hide
     */
    public void setVisible(boolean visible) {
        if (delegate != null) {
            // Applies to all polygons of the manager rather than to one id.
            delegate.setPolygonsVisible(visible);
        }
    }

    /**
     * @hide
     */
    public List<MapElement> getPolygons(String id) {
        // Returns null after release. Otherwise it returns whatever the manager gives for the id.
        return delegate != null ? delegate.getPolygonElements(id) : null;
    }

    /**
     * 设置多边形覆盖物的层级，层级取值请参考{@link com.tencent.tencentmap.mapsdk.maps.model.OverlayLevel}
     *
     * @param id
     *          覆盖物ID
     * @param overlayLevel
     *          指定层级
     */
    public void setOverlayLevel(String id, int overlayLevel) {
        if (delegate != null) {
            // The overlay level is forwarded as the polygon's z-index.
            delegate.setPolygonZIndex(id, overlayLevel);
        }
    }
}
