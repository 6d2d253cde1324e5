// Stand-in for the X5 web view's GeolocationPermissionsCallback: the project only passes it on.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
}
