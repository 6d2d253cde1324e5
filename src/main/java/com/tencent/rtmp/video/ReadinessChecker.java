package com.tencent.rtmp.video;

/**
 * Reports whether the implementer is available.
 */
public interface ReadinessChecker {
    boolean isAvailable();
}
