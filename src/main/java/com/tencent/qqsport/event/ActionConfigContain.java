/*
 * Handles the single piece-action event id. onEvent logs the message and passes it to every
 * attached observer. ActionObserver casts the message to PieceActEventMsg and hands its text, icon
 * and jump_url to onPieceAction, which is empty here and is the point a subclass overrides.
 * EventManager attaches any observer whose class is ActionObserver or a subclass of it.
 */
package com.tencent.qqsport.event;

import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.im.model.BaseEventMessage;
import com.tencent.qqsport.im.model.PieceActEventMsg;

import java.util.Observable;
import java.util.Observer;

public class ActionConfigContain extends BaseEventContain {
    private static final String TAG = "ActionConfigContain";
    private int[] eventIds = new int[]{
            IEvent.EVENT_PIECE_ACT_MSG
    };

    public static class ActionObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            SLog.d(TAG, "ActionObserver update() called ");
            // The cast throws ClassCastException if the message is not a PieceActEventMsg; this
            // relies on EventManager only delivering ids listed in eventIds.
            PieceActEventMsg msg = (PieceActEventMsg) data;
            if (msg != null) {
                switch (msg.eventId) {
                    case EVENT_PIECE_ACT_MSG:
                        onPieceAction(msg.text, msg.icon, msg.jump_url);
                        break;
                    default:
                        break;
                }

            }
        }

        /**
         * Does nothing unless a subclass overrides it.
         */
        public void onPieceAction(String text, String icon, String jump_url){

        }
    }

    @Override
    protected Class<? extends Observer> observerClass() {
        return ActionObserver.class;
    }

    @Override
    public int[] getEventIds() {
        return eventIds;
    }

    @Override
    public void onEvent(BaseEventMessage msg) {

        switch (msg.eventId) {
            case EVENT_PIECE_ACT_MSG:
                SLog.d(TAG,"ActionConfigContain onEvent");
                break;
            default:
                break;

        }
        {
            // Observable.notifyObservers does nothing unless setChanged was called first;
            // observers are notified whatever the id.
            setChanged();
            notifyObservers(msg);
        }
    }
}
