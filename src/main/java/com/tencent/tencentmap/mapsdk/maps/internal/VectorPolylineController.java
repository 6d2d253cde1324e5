/*
 * Manages polyline elements inside the vector map by element id and delivers taps on them to a
 * click listener. addPolyline builds a PolylineElement, refreshes it and adds it to the map. It
 * then links the element to the returned Polyline model, which onMapTap later reads for
 * clickability and passes to the listener. Each per-id setter checks the map (and in most cases
 * the renderer), then looks up and changes the element under vectorMap.elementLock. Most setters
 * call refresh on the element before unlocking, and a render is requested once the lock is
 * released. Unknown ids or non-polyline elements return without rendering.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.element.MapElement;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.engine.GeoConverter;
import com.tencent.tencentmap.mapsdk.maps.engine.LineStyle;
import com.tencent.tencentmap.mapsdk.maps.engine.MapContext;
import com.tencent.tencentmap.mapsdk.maps.engine.OverlayElement;
import com.tencent.tencentmap.mapsdk.maps.engine.PolylineElement;
import com.tencent.tencentmap.mapsdk.maps.engine.VectorMapDelegate;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图矢量数据对象控制器
 * 用来控制地图上的线矢量数据对象
 *
 */
public final class VectorPolylineController extends PolylineManager implements MapTapListener {

    // 矢量控制保存vector map对象
    private VectorMapDelegate vectorMap = null;

    // 地图覆盖物点击监听器
    private TencentMap.OnPolylineClickListener clickListener = null;

    /**
     * 构造方法
     *
     * @param mapContext 矢量地图管理对象
     */
    public VectorPolylineController(MapContext mapContext) {
        // The map delegate comes from the context; the tap registration below is skipped when the
        // map is null.
        vectorMap = (VectorMapDelegate) mapContext.getVectorMapDelegate();
        /*
         * 给矢量覆盖物类中的元素类注册点击监听事件
         */
        if (vectorMap != null) {
            // This instance registers only when no listener is held for PolylineElement yet, so an
            // existing listener keeps receiving taps.
            Object queried = vectorMap.getTapListener(PolylineElement.class);
            if (queried == null) {
                vectorMap.registerTapListener(PolylineElement.class, this);
            }
        }
    }

    /**
     * 清理其成员对象
     */
    public void release() {
        if (vectorMap != null) {
            // The listener is removed by element class, whichever object registered it, and then
            // the map is dropped.
            vectorMap.unregisterTapListener(PolylineElement.class);
            vectorMap = null;
        }
    }

    /** {@inheritDoc} */
    @Override
    Polyline addPolyline(PolylineOptions options, PolylineWrapper owner) {
        Polyline result = null;

        if (vectorMap != null) {
            // This element is built from the map alone, and the options are applied through
            // setOptions before refresh.
            PolylineElement element = new PolylineElement(vectorMap);
            element.setOptions(options);

            element.refresh();
            // Only an accepted element gets a model and a render request; otherwise null is
            // returned.
            if (vectorMap.addElement(element)) {
                vectorMap.getRenderer().requestRender();
                result = new Polyline(options, owner, element.getId());
                // The back link lets onMapTap read isClickable and hand the model to the click
                // listener.
                element.setPolyline(result);
            }
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    void removePolyline(String id) {
        // 地图是否加载完毕
        if (vectorMap == null || vectorMap.getRenderer() == null) {
            // Unlike polygon removal, this path also needs the renderer.
            return;
        }
        vectorMap.removeElement(id, true);
        vectorMap.getRenderer().requestRender();
    }

    /** {@inheritDoc} */
    @Override
    void setPolylineColor(String polylineId, int color) {
        if (vectorMap == null || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polylineId);
            if (element == null) {
                return;
            }
            // Applied to any OverlayElement with this id, with no type check.
            element.setStrokeColor(color);
            element.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /** {@inheritDoc} */
    @Override
    void setPolylinePoints(String polylineId, List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> points) {
        // 地图是否加载完毕
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polylineId);
            if (element == null) {
                return;
            }
            if (element instanceof PolylineElement == false) {
                return;
            }
            PolylineElement polyline = (PolylineElement) element;
            // An IndexOutOfBoundsException from setPoints is swallowed, and refresh still runs on
            // whatever point state the element then holds.
            try {
                // 忽略底层设置点时可能出现的数组越界异常
                polyline.setPoints(points);
            } catch (IndexOutOfBoundsException ex) {
            }
            polyline.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /** {@inheritDoc} */
    @Override
    void setPolylineVisible(String polylineId, boolean visible) {
        // 地图是否加载完毕
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polylineId);
            if (element == null) {
                return;
            }
            element.setVisible(visible);
            element.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /** {@inheritDoc} */
    @Override
    void setPolylineWidth(String polylineId, float width) {
        // 地图是否加载完毕
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polylineId);
            if (element == null) {
                return;
            }
            if (element instanceof PolylineElement == false) {
                return;
            }
            PolylineElement polyline = (PolylineElement) element;
            // Width and the settings below apply only to PolylineElement instances.
            polyline.setWidth(width);
            polyline.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /** {@inheritDoc} */
    @Override
    void setPolylineAlpha(String polylineId, float alpha) {
        // 地图是否加载完毕
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polylineId);
            if (element == null) {
                return;
            }
            if (element instanceof PolylineElement == false) {
                return;
            }
            PolylineElement polyline = (PolylineElement) element;
            polyline.setOpacity(alpha);
            polyline.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void clearPolylines() {
        if (vectorMap != null) {
            // Clears every PolylineElement by class without requesting a render.
            vectorMap.clearElements(PolylineElement.class);
        }
    }

    /** {@inheritDoc} */
    @Override
    void setPolylineClickListener(TencentMap.OnPolylineClickListener listener) {
        // Read by onMapTap; null stops tap delivery.
        this.clickListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void setPolylineDashed(String polylineId, boolean dashed) {
        // 地图是否加载完毕
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polylineId);
            if (element == null) {
                return;
            }
            if (element instanceof PolylineElement == false) {
                return;
            }
            PolylineElement polyline = (PolylineElement) element;
            // The dashed flag maps to setDottedLine; PolylineWrapper.setDotted routes here.
            polyline.setDottedLine(dashed);
            polyline.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /** {@inheritDoc} */
    @Override
    void setPolylineColors(String polylineId, int[] colors, int[] indexes) {
        // 地图是否加载完毕
        if (vectorMap == null || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polylineId);
            if (element == null) {
                return;
            }
            if (element instanceof PolylineElement == false) {
                return;
            }
            PolylineElement polyline = (PolylineElement) element;
            // Sets per-segment colours from the two arrays; PolylineWrapper.resetColors later
            // undoes this through clearPolyline.
            polyline.setColors(colors, indexes);
            polyline.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /** {@inheritDoc} */
    @Override
    int[][] getPolylineColors(String polylineId) {
        // 地图是否加载完毕
        if (vectorMap == null || vectorMap.getRenderer() == null) {
            return null;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polylineId);
            if (element == null) {
                return null;
            }
            if (element instanceof PolylineElement == false) {
                return null;
            }
            PolylineElement polyline = (PolylineElement) element;
            // The element's colour table is returned while the lock is held; an unknown id gives
            // null.
            return polyline.getColors();
        }
    }

    /** {@inheritDoc} */
    @Override
    void setPolylineColorRange(String polylineId, int from, int to) {
        // 地图是否加载完毕
        if (vectorMap == null || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polylineId);
            if (element == null) {
                return;
            }
            if (element instanceof PolylineElement == false) {
                return;
            }
            PolylineElement polyline = (PolylineElement) element;
            // PolylineWrapper.setDashPattern passes its fill and space colours here as from and
            // to.
            polyline.setColorRange(from, to);
            polyline.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /** {@inheritDoc} */
    @Override
    void clearPolyline(String polylineId) {
        // 地图是否加载完毕
        if (vectorMap == null || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polylineId);
            if (element == null) {
                return;
            }
            if (element instanceof PolylineElement == false) {
                return;
            }
            PolylineElement polyline = (PolylineElement) element;
            // Removes the colours set by setPolylineColors, then refreshes.
            polyline.resetColors();
            polyline.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /** {@inheritDoc} */
    @Override
    void setPolylineTexture(String polylineId, BitmapDescriptor texture) {
        // 地图是否加载完毕
        if (vectorMap == null || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polylineId);
            if (element == null) {
                return;
            }
            if (element instanceof PolylineElement == false) {
                return;
            }
            PolylineElement polyline = (PolylineElement) element;
            // Applies the texture and refreshes the element.
            polyline.setTexture(texture);
            polyline.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPolylineSelected(String polylineId, boolean selected) {
        // Only vectorMap is checked here; PolylineWrapper.setGeodesic routes here and ends in
        // setSelected.
        if (vectorMap == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polylineId);
            if (element == null) {
                return;
            }
            if (element instanceof PolylineElement == false) {
                return;
            }
            PolylineElement polyline = (PolylineElement) element;
            polyline.setSelected(selected);
            polyline.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void setPolylinePoint(String id, int index, LatLng point) {
        // 地图是否加载完毕
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(id);
            if (element == null) {
                return;
            }
            if (element instanceof PolylineElement == false) {
                return;
            }
            ((PolylineElement) element).setPoint(index, point);
        }
        // A single-point change gets a render request without a refresh call.
        vectorMap.getRenderer().requestRender();
    }

    /** {@inheritDoc} */
    @Override
    void setPolylineClickable(String id, boolean clickable) {
        // The clickable flag is stored on the element without a refresh.
        if (vectorMap == null || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(id);
            if (element == null) {
                return;
            }
            if (element instanceof PolylineElement == false) {
                return;
            }
            ((PolylineElement) element).setClickable(clickable);
        }
        vectorMap.getRenderer().requestRender();
    }

    /** {@inheritDoc} */
    @Override
    Rect getPolylineBounds(String id) {
        // 地图是否加载完毕
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            // A missing map, id or polyline yields an empty Rect rather than null.
            return new Rect();
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(id);
            if (element == null) {
                return new Rect();
            }
            if (element instanceof PolylineElement == false) {
                return new Rect();
            }
            return ((PolylineElement) element).getBounds();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onMapTap(OverlayElement element, boolean multiChoice, GeoPoint tapPoint) {

        // The cast relies on this listener being registered for PolylineElement.
        PolylineElement polyline = (PolylineElement) element;

        // Clickability is read from the linked Polyline model.
        boolean clickable = polyline.getPolyline().isClickable();

        // 如果setClickable为false，监听不触发
        if (clickListener != null && clickable) {
            // The tap is reported as handled only when a listener exists and the polyline is
            // clickable; otherwise false is returned.
            LatLng latLng = GeoConverter.toLatLng(tapPoint);
            clickListener.onPolylineClick(polyline.getPolyline(), latLng);
            return true;
        }
        return false;
    }

    /**
     * PolylineWrapper.startAnimation routes here with the animation's glAnimation as the line
     * style.
     */
    @Override
    public void setPolylineStyle(String id, LineStyle lineStyle) {
        // 地图是否加载完毕
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(id);
            if (element == null) {
                return;
            }
            if (element instanceof PolylineElement == false) {
                return;
            }
            PolylineElement polyline = (PolylineElement) element;
            polyline.setLineStyle(lineStyle);
            polyline.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /**
     * The options are applied without a refresh call.
     */
    @Override
    void updatePolyline(String id, PolylineOptions options) {
        // 地图是否加载完毕
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(id);
            if (element == null || element instanceof PolylineElement == false) {
                return;
            }
            PolylineElement polyline = (PolylineElement) element;
            polyline.setOptions(options);
        }
        vectorMap.getRenderer().requestRender();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    List<MapElement> getPolylineElements(String id) {
        // 地图是否加载完毕
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return null;
        }

        PolylineElement polyline;
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(id);
            if (element == null || element instanceof PolylineElement == false) {
                return null;
            }
            polyline = (PolylineElement) element;
        }

        List<MapElement> results = new ArrayList<MapElement>(1);
        // Holds the element's getMapElement result, not the PolylineElement itself, unlike the
        // polygon version.
        results.add(polyline.getMapElement());
        return results;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void setPolylinesVisible(boolean visible) {
    }

    /**
     * Sets the overlay level and refreshes; PolylineWrapper.setOverlayLevel routes here.
     */
    @Override
    void setPolylineZIndex(String id, int zIndex) {
        // 地图是否加载完毕
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(id);
            if (element == null) {
                return;
            }

            element.setOverlayLevel(zIndex);
            element.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }
}
