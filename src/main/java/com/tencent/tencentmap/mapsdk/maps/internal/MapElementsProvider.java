/*
 * Contract for any type that can hand over its list of engine MapElement objects.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.map.lib.element.MapElement;

import java.util.List;

public interface MapElementsProvider {


    List<MapElement> getMapElements();

}
