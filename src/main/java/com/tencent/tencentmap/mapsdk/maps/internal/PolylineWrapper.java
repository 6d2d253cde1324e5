package com.tencent.tencentmap.mapsdk.maps.internal;

import android.graphics.Rect;

import com.tencent.map.lib.element.MapElement;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.List;

/**
 * 线覆盖物类包装类
 *
 */
public final class PolylineWrapper {

    /**
     * Null once released. Every call then does nothing or returns an empty value.
     */
    private PolylineManager delegate = null;

    /**
     * 包装类构造器
     */
    public PolylineWrapper(PolylineManager delegate) {
        this.delegate = delegate;
    }

    public void release() {
        if (delegate != null) {
            delegate = null;
        }
    }

    /**
     * Add a polyline for the map
     * @param options the options for the polyline
     * @return the polyline which added
     * @hide
     */
    public final Polyline addPolyline(PolylineOptions options) {
        // This wrapper becomes the owner of the returned Polyline. Returns null after release.
        return delegate == null ? null : delegate.addPolyline(options, this);
    }

    /**
     * Remove a polyline from the map
     * @param id the polyline id to be removed
     * @hide
     */
    public final void removePolyline(String id) {
        if (delegate != null) {
            delegate.removePolyline(id);
        }
    }

    /**
     * Set the color of the polyline
     * @param id the polyline id
     * @param color the color of the polyline
     * @hide
     */
    public final void setStrokeColor(String id, int color) {
        if (delegate != null) {
            delegate.setPolylineColor(id, color);
        }
    }

    /**
     * Set the colors of the polyline
     *
     * @param id the polyline id
     * @param colors the colors array
     * @param indexes the indexes mapping to colors
     * @hide
     */
    public final void setColors(String id, int[] colors, int[] indexes) {
        if (delegate != null) {
            // colors and indexes are passed on as a pair, with indexes mapping points to colors.
            delegate.setPolylineColors(id, colors, indexes);
        }
    }

    /**
     * Get the colors array of the polyline
     * @param id the polyline id
     * @return null means no colors, or colors array of the polyline
     * @hide
     */
    public final int[][] getColorSegments(String id) {
        // Null after release or when the polyline has no colours.
        return delegate == null ? null : delegate.getPolylineColors(id);
    }

    /**
     * Set the texture of the polyline
     * @param id the polyline id
     * @param texture the texture to be set
     * @hide
     */
    public final void setTexture(String id, BitmapDescriptor texture) {
        if (delegate != null) {
            delegate.setPolylineTexture(id, texture);
        }
    }

    /**
     * Set the points of the polyline
     * @param id the polyline id
     * @param points the point list for the polyline
     * @hide
     */
    public final void setPoints(String id, List<LatLng> points) {
        if (delegate != null) {
            delegate.setPolylinePoints(id, points);
        }
    }

    /**
     * Set the interval between dots
     * @param id the polyline id
     * @param fillColor dot color
     * @param spaceColor color between dots
     * @hide
     */
    public final void setDashPattern(String id, int fillColor, int spaceColor) {
        if (delegate != null) {
            delegate.setPolylineColorRange(id, fillColor, spaceColor);
        }
    }

    /**
     * Remove the colors which set by {@link #setColors(String, int[], int[])}
     *
     * @param id the polyline id
     * @hide
     */
    public final void resetColors(String id) {
        if (delegate != null) {
            // Removes the segment colours set by setColors, on this one polyline only.
            delegate.clearPolyline(id);
        }
    }

    /**
     * 设置Polyline是否显示
     * @param visible whether visible
     * @hide
     */
    public final void setVisible(String id, boolean visible) {
        if (delegate != null) {
            delegate.setPolylineVisible(id, visible);
        }
    }

    /**
     * Set whether the polyline is a dotted line
     * @param dotted whether dotted line
     * @hide
     */
    public final void setDotted(String id, boolean dotted) {
        if (delegate != null) {
            delegate.setPolylineDashed(id, dotted);
        }
    }

    /**
     * 设置Polyline的透明度
     * @param opacity the transparency
     * @hide
     */
    public final void setOpacity(String id, float opacity) {
        if (delegate != null) {
            delegate.setPolylineAlpha(id, opacity);
        }
    }

    /**
     * 设置polyline的线宽
     * @param width the polyline width
     * @hide
     */
    public final void setStrokeWidth(String id, float width) {
        if (delegate != null) {
            delegate.setPolylineWidth(id, width);
        }
    }

    /**
     * 设置Polyline的类型，true如果是geodesic（测地）线型
     * @param isSelected
     *            if it is geodesic mode
     * @hide
     */
    public final void setGeodesic(String id, boolean isSelected) {
        if (delegate != null) {
            delegate.setPolylineSelected(id, isSelected);
        }
    }

    /**
     * 设置Polyline的点
     * @param index 点的序号
     * @param point 点的坐标
     * @hide
     */
    public final void setPoint(String id, int index, LatLng point) {
        if (delegate != null) {
            // index is a position in the polyline's point list.
            delegate.setPolylinePoint(id, index, point);
        }
    }

    /**
     * 清除所有的polyline
     * @hide
     */
    public final void clear() {
        if (delegate != null) {
            // Removes every polyline of this manager, not a single id.
            delegate.clearPolylines();
        }
    }

    /**
     * 设置polyline的点击监听事件
     * @param listener the click listener
     * @hide
     */
    public void setOnPolylineClickListener(TencentMap.OnPolylineClickListener listener) {
        if (delegate != null) {
            // One listener is shared by all polylines of the manager, and a new call replaces it.
            delegate.setPolylineClickListener(listener);
        }
    }

    /**
     * 开始polyline动画
     * @param unique the unique id of the polyline
     * @param animation the animation to be applied to the polyline
     * @hide
     */
    public void startAnimation(String unique, Animation animation) {
        if (delegate != null) {
            // animation must be non-null. Only its glAnimation is forwarded, as the line style.
            delegate.setPolylineStyle(unique, animation.glAnimation);
        }
    }

    /**
     * 设置polyline是否是可点击
     * @param unique the unique id of the polyline
     * @param clickable whether the polyline is clickable
     * @hide
     */
    public void setClickable(String unique, boolean clickable) {
        if (delegate != null) {
            delegate.setPolylineClickable(unique, clickable);
        }
    }

    /**
     * 获得polyline的边界矩形
     * @hide
     */
    public Rect getBounds(String id) {
        // Never returns null. After release it returns an empty Rect.
        return delegate == null ? new Rect() : delegate.getPolylineBounds(id);
    }

    /**
     * 更新并应用options的参数到具体polyline
     * @param id the id of the polyline to be update
     * @param options the options to be applied to the polyline
     * @hide
     */
    public void updatePolyline(String id, PolylineOptions options) {
        if (delegate != null) {
            delegate.updatePolyline(id, options);
        }
    }

    /**
     * @hide
     */
    public List<MapElement> getPolylines(String id) {
        // Null after release or when no polyline has the id.
        return delegate != null ? delegate.getPolylineElements(id) : null;
    }

    /**
     * Shows the polyline if <tt>visible</tt> is {@code true}.
     * @param visible whether visible
     * @hide
     */
    public void setVisible(boolean visible) {
        if (delegate != null) {
            // Applies to all polylines of the manager rather than to one id.
            delegate.setPolylinesVisible(visible);
        }
    }

    /**
     * 设置覆盖物的层级，层级取值请参考{@link com.tencent.tencentmap.mapsdk.maps.model.OverlayLevel}
     *
     * @param id
     *          覆盖物ID
     * @param overlayLevel
     *          指定层级
     */
    public void setOverlayLevel(String id, int overlayLevel) {
        if (delegate != null) {
            // The overlay level is forwarded as the polyline's z-index.
            delegate.setPolylineZIndex(id, overlayLevel);
        }
    }
}
