/*
 * Handles the like and tag-like events. On either one, onEvent makes sure a red-dot message for
 * the current user's uid exists in RedDotManager, using a different key for each event, and then
 * passes the message to observers. Tag-like also calls TogetherManager.increaseTagLikeRedDot.
 * TogetherActionObserver casts the message to TogetherEventMessage and calls onAction with the
 * host uid and the event id; onAction is empty unless a subclass overrides it. Any exception
 * raised in onEvent, including one from an observer, is printed and swallowed.
 */
package com.tencent.qqsport.event;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.im.model.BaseEventMessage;
import com.tencent.qqsport.im.model.TogetherEventMessage;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.reddot.RedDotManager;
import com.tencent.qqsport.reddot.RedDotMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * Description:点赞，点赞标签
 */
public class TogetherActionContain extends BaseEventContain {
    public static final String TAG = TogetherActionContain.class.getSimpleName();
    private int[] eventIds = new int[]{
            IEvent.EVENT_TOGETHER_LIKE,
            IEvent.EVENT_TAG_LIKE
    };

    /**
     * Looked up once, when the container is built.
     */
    RedDotManager redDotManager = RedDotManager.getInstance();

    public static class TogetherActionObserver implements Observer {
        @Override
        public void update(Observable observable, Object data)
        {
            // A message that is not a TogetherEventMessage throws here; since notifyObservers runs
            // inside onEvent's try, the exception is caught there.
            TogetherEventMessage msg = (TogetherEventMessage) data;
            if (msg != null) {
                switch (msg.eventId) {
                    case EVENT_TOGETHER_LIKE:
                        onAction(msg.hostUid, EVENT_TOGETHER_LIKE);
                        break;
                    case EVENT_TAG_LIKE:
                        onAction(msg.hostUid, EVENT_TAG_LIKE);
                        break;
                }

            }
        }

        public void onAction(long uid, int action)
        {

        }
    }

    @Override
    public int[] getEventIds() {
        return eventIds;
    }

    @Override
    protected Class<? extends Observer> observerClass() {
        return TogetherActionObserver.class;
    }

    @Override
    public void onEvent(BaseEventMessage msg) {
        boolean bSuccess = false;

        try {

            // Looked up for every event, although only the tag-like branch uses it.
            TogetherManager togetherManager = (TogetherManager) QQSportApplication.getInstance().getManager(5);
            SLog.d(TAG, "onEvent eventId=" + msg.eventId);
            switch (msg.eventId) {
                case EVENT_TOGETHER_LIKE:
                    RedDotMessage likemessage = new RedDotMessage("", "ID_LIKE", LoginManager.INSTANCE.getUid());
                    // The existence check stops repeated likes from adding a second red-dot entry
                    // under the same key.
                    if (!redDotManager.hasRedMessage(likemessage)) {
                        redDotManager.addRedDotMessage(likemessage, true);
                    }
                    bSuccess = true;
                    break;
                case EVENT_TAG_LIKE:
                    togetherManager.increaseTagLikeRedDot();
                    RedDotMessage tagMessage = new RedDotMessage("", "ID_LIKE_TAG", LoginManager.INSTANCE.getUid());
                    if (!redDotManager.hasRedMessage(tagMessage)) {
                        redDotManager.addRedDotMessage(tagMessage, true);
                    }
                    bSuccess = true;
                    break;
                default:
                    break;
            }
            // Observers hear only about the two ids handled above.
            if (bSuccess) {
                setChanged();
                notifyObservers(msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
