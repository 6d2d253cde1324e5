/*
 * Base class for the event containers: an Observable that implements IEvent. Each container names
 * the Observer class it accepts and reports whether an event id is in its getEventIds list;
 * onDestroy detaches all observers.
 */
package com.tencent.qqsport.event;

import java.util.Observable;
import java.util.Observer;

abstract public class BaseEventContain extends Observable implements IEvent {
    protected abstract Class<? extends Observer> observerClass();

    /**
     * Scans getEventIds linearly and returns true on the first match, or false for an empty list.
     */
    protected boolean handleEvent(int eventId) {
        boolean bExist = false;
        for (int id : getEventIds()) {
            if (id == eventId) {
                bExist = true;
                break;
            }
        }

        return bExist;
    }

    @Override
    public void onDestroy() {
            deleteObservers();
    }
}
