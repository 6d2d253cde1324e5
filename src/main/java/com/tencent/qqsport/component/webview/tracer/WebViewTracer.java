package com.tencent.qqsport.component.webview.tracer;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Times of a page's start-up steps by tag; a tag never traced reads 0.
 */
public class WebViewTracer {
    private final ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<>();

    public void trace(String tag, long time) {
        times.put(tag, time);
    }

    /**
     * Traces the current uptime under tag.
     */
    public void traceState(String tag) {
        trace(tag, SystemClock.uptimeMillis());
    }

    public long fetchTraceTime(String tag) {
        Long time = times.get(tag);
        return time == null ? 0L : time;
    }
}
