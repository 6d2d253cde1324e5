/*
 * Queues BaseEventMessage objects and routes them to the four containers created in the
 * constructor. Producers add messages with putEventToQueue. notifyEventContain drains the queue in
 * FIFO order and gives each message to every container whose id list contains its eventId.
 * addObserver attaches an observer to each container whose observerClass is a supertype of the
 * observer's class. The events list is guarded by its own lock, while eventContainList is locked
 * for observer changes and for destroy.
 */
package com.tencent.qqsport.event;

import com.tencent.qqsport.im.model.BaseEventMessage;
import com.tencent.qqsport.manager.IManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class EventManager implements IManager {

    /**
     * Pending messages; every access is made inside synchronized(events).
     */
    List<BaseEventMessage> events;
    List<BaseEventContain> eventContainList;

    public EventManager() {
        events = new ArrayList<BaseEventMessage>();
        eventContainList = new ArrayList<BaseEventContain>();
        // Registration order sets the order in which containers receive a message.
        addEventContain(new TogetherEventContain());
        addEventContain(new TogetherActionContain());
        addEventContain(new TogetherMusicContain());
        addEventContain(new ActionConfigContain());
    }

    public void addEventContain(BaseEventContain eventModel) {
        if (null != eventModel) {
            eventContainList.add(eventModel);
        }
    }

    public void addObserver(Observer ob) {
        if (null != ob) {
            synchronized (eventContainList) {
                for (BaseEventContain model : eventContainList) {
                    // For example, an observer that subclasses
                    // TogetherEventContain.TogetherEventObserver joins only TogetherEventContain,
                    // and an observer that extends none of the containers' classes joins none of
                    // them.
                    if (model.observerClass()!=null && model.observerClass().isAssignableFrom(ob.getClass()))
                    {
                        model.addObserver(ob);
                    }
                }
            }
        }
    }

    /**
     * Unlike addObserver, a null argument is not checked and ob.getClass() throws
     * NullPointerException.
     */
    public void deleteObserver(Observer ob) {

        synchronized (eventContainList) {
            for (BaseEventContain model : eventContainList) {
                if (model.observerClass()!=null && model.observerClass().isAssignableFrom(ob.getClass())) {
                    model.deleteObserver(ob);
                }
            }
        }
    }

    public void putEventToQueue(BaseEventMessage msg) {
        if (null != msg) {
            synchronized (events) {
                events.add(msg);
            }
        }
    }

    public void putEventToQueue(List<BaseEventMessage> msgs){
        // A null or empty list is ignored.
        if (msgs!=null && msgs.size()>0){
            synchronized (events) {
                events.addAll(msgs);
            }
        }
    }


    /**
     * The head is read under the lock, and the lock is released while containers run, so messages
     * queued during dispatch are picked up in the same call.
     */
    public void notifyEventContain() {
        while (true) {
            BaseEventMessage msg;
            synchronized (events) {
                if (events.isEmpty()) {
                    break;
                }
                msg = events.get(0);
            }
            // Every matching container gets the message, so an id listed by two containers would
            // be delivered twice.
            for (BaseEventContain model : eventContainList) {
                if (model.handleEvent(msg.eventId)) {

                    model.onEvent(msg);
                }
            }

            synchronized (events) {
                // The message is taken off the queue only after all containers have handled it.
                events.remove(msg);
            }
        }
    }



    @Override
    public void onDestroy() {
        // Delivers pending messages before the containers drop their observers.
        notifyEventContain();
        synchronized (eventContainList)
        {
            for(IEvent model:eventContainList)
            {
                model.onDestroy();
            }
            // Once the list is cleared, later addObserver calls find no container to join.
            eventContainList.clear();
        }

    }
}
