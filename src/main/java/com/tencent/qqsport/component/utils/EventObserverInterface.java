/*
 * Declares an event contract: implementers receive int-coded events with arguments and register
 * nested observer callbacks.
 */
package com.tencent.qqsport.component.utils;

public interface EventObserverInterface {

    public interface EventObserver {
        boolean onReceive(int event, Object...args);
    }

    boolean onReceive(int event, Object... args);
    boolean addObserver(EventObserver eventObserver);
}
