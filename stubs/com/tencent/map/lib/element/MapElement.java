// Stand-in for the map SDK's MapElement, compile level only: what the SDK's own overlay
// code in the first commit names; it does no work.
package com.tencent.map.lib.element;

public interface MapElement {
}
