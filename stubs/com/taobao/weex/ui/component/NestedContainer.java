// Stand-in for the Weex SDK's NestedContainer: a component that holds a nested page.
package com.taobao.weex.ui.component;

public interface NestedContainer {
}
