package com.tencent.qqsport.util;

/**
 * Create and destroy hooks of a model that holds data for a screen.
 */
public interface LifeCircle {
    void onCreate();

    void onDestory();
}
