// Stand-in for the X5 web view's settings extension; the system web view has none, so the web
// view stand-in hands out null.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebSettingsExtension {
    void setRecordRequestEnabled(boolean enabled);
}
