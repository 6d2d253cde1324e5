/*
 * Manages polygon elements inside the vector map by element id. addPolygon builds a
 * PolygonElement, refreshes it, adds it to the map and returns a Polygon model carrying the
 * element id used by every later call. Each per-id setter checks that the map (and in most cases
 * its renderer) exists. It then looks up the element while holding vectorMap.elementLock, changes
 * it, and requests a render after the lock is released. Unknown ids return quietly without a
 * render request. release nulls the map, after which every method returns early.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.element.MapElement;
import com.tencent.tencentmap.mapsdk.maps.engine.GeoConverter;
import com.tencent.tencentmap.mapsdk.maps.engine.MapContext;
import com.tencent.tencentmap.mapsdk.maps.engine.OverlayElement;
import com.tencent.tencentmap.mapsdk.maps.engine.PolygonElement;
import com.tencent.tencentmap.mapsdk.maps.engine.VectorMapDelegate;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图矢量数据对象控制器
 * 用来控制地图上的多边形矢量数据对象
 *
 */
public class VectorPolygonController extends PolygonManager {

    // 矢量控制保存vector map对象
    private VectorMapDelegate vectorMap = null;

    /**
     * 构造方法
     *
     * @param mapContext 矢量地图管理对象
     */
    public VectorPolygonController(MapContext mapContext) {
        // The map delegate comes from the context; this constructor registers no tap listener.
        vectorMap = (VectorMapDelegate) mapContext.getVectorMapDelegate();
    }

    public void release() {
        if (vectorMap != null) {
            // The PolygonElement tap listener is removed by class before the map is dropped.
            vectorMap.unregisterTapListener(PolygonElement.class);
            vectorMap = null;
        }
    }

    /** {@inheritDoc} */
    @Override
    Polygon addPolygon(PolygonOptions options, PolygonWrapper owner) {
        Polygon result = null;

        if (vectorMap != null) {
            // The element is built from the options, given them again through setOptions, and
            // refreshed before addElement, so it is already up to date when the map receives it.
            PolygonElement element = new PolygonElement(vectorMap, options);
            element.setOptions(options);

            element.refresh();

            // A Polygon model is created only when the map accepts the element; otherwise the
            // result stays null.
            if (vectorMap.addElement(element)) {
                vectorMap.getRenderer().requestRender();
                result = new Polygon(options, owner, element.getId());
            }
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    void removePolygon(String id) {
        if (vectorMap != null) {
            // Removal is done without taking elementLock in this method.
            vectorMap.removeElement(id, true);
            vectorMap.getRenderer().requestRender();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void setPolygonStrokeColor(String polygonId, int color) {
        // Only vectorMap is checked here, not the renderer.
        if (vectorMap == null) {
            return;
        }
        // The lookup and the change run under elementLock so the element cannot be swapped or
        // removed between the two steps.
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polygonId);
            if (element == null) {
                return;
            }
            // The colour goes to the element's fill, with no type check.
            // PolygonWrapper.setFillColor routes here, so the wrapper's fill colour ends up as the
            // element's fill colour.
            element.setFillColor(color);
        }
        vectorMap.getRenderer().requestRender();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void setPolygonPoints(String polygonId, List<LatLng> points) {
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polygonId);
            if (element == null) {
                return;
            }
            // Colour and width setters apply to any OverlayElement with the id, but point updates
            // need a PolygonElement; any other element type is skipped.
            if (element instanceof PolygonElement == false) {
                return;
            }
            PolygonElement polygon = (PolygonElement) element;

            // A null or empty list reaches setPoints as null, because toGeoPoints returns null for
            // both.
            polygon.setPoints(toGeoPoints(points));
            polygon.refresh();
        }
        vectorMap.getRenderer().requestRender();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void setPolygonFillColor(String polygonId, int color) {
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polygonId);
            if (element == null) {
                return;
            }
            // The colour becomes the element's stroke colour; PolygonWrapper.setStrokeColor routes
            // here.
            element.setStrokeColor(color);
        }
        vectorMap.getRenderer().requestRender();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void setPolygonStrokeWidth(String polygonId, float width) {
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polygonId);
            if (element == null) {
                return;
            }
            // The value is applied as opacity; PolygonWrapper.setOpacity routes here with its
            // alpha.
            element.setOpacity(width);
        }
        vectorMap.getRenderer().requestRender();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void setPolygonVisible(String polygonId, boolean visible) {
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polygonId);
            if (element == null) {
                return;
            }
            element.setVisible(visible);
        }
        vectorMap.getRenderer().requestRender();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void setPolygonFillWidth(String polygonId, float width) {
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return;
        }
        synchronized (vectorMap.elementLock) {
            OverlayElement element = vectorMap.getElement(polygonId);
            if (element == null) {
                return;
            }
            // The value becomes the element's width; PolygonWrapper.setStrokeWidth routes here.
            element.setWidth(width);
        }
        vectorMap.getRenderer().requestRender();
    }

    /**
     * Converts LatLng points to GeoPoints, skipping null inputs and failed conversions. For
     * example, [A, null, B] gives two points. A null or empty list gives null rather than an empty
     * list.
     */
    private ArrayList<GeoPoint> toGeoPoints(List<LatLng> points) {
        if (points == null) {
            return null;
        }
        int count = points.size();
        if (count <= 0) {
            return null;
        }

        ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
        for (int i = 0; i < count; ++i) {
            LatLng point = points.get(i);
            if (point == null) {
                continue;
            }

            // A point that GeoConverter returns as null is dropped instead of being added.
            GeoPoint geoPoint = GeoConverter.toGeoPoint(point);
            if (geoPoint != null) {
                geoPoints.add(geoPoint);
            }
        }

        return geoPoints;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void clearPolygons() {
        if (vectorMap != null) {
            // Clears every PolygonElement by class; no render is requested here.
            vectorMap.clearElements(PolygonElement.class);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void setPolygonsVisible(boolean visible) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updatePolygon(String id, PolygonOptions options) {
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
            if (element instanceof PolygonElement == false) {
                return;
            }
            PolygonElement polygon = (PolygonElement) element;
            // The new options are applied without a refresh call, unlike the point and z-index
            // updates.
            polygon.setOptions(options);
        }
        vectorMap.getRenderer().requestRender();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    List<MapElement> getPolygonElements(String id) {
        // 地图是否加载完毕
        if (vectorMap == null
                || vectorMap.getRenderer() == null) {
            return null;
        }

        // The element is captured under the lock, and the list is built after it is released.
        PolygonElement element;
        synchronized (vectorMap.elementLock) {
            OverlayElement baseElement = vectorMap.getElement(id);
            if (baseElement == null || baseElement instanceof PolygonElement == false) {
                return null;
            }
            element = (PolygonElement) baseElement;
        }

        // The list always holds exactly one entry, the PolygonElement itself.
        List<MapElement> elements = new ArrayList<MapElement>(1);
        elements.add(element);
        return elements;
    }

    /**
     * Sets the overlay level and refreshes; PolygonWrapper.setOverlayLevel routes here.
     */
    @Override
    void setPolygonZIndex(String id, int zIndex) {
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
