// Stand-in for the X5 web view's WebResourceError: the project only passes it on.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
}
