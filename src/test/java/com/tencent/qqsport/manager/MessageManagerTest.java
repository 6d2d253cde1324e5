/*
 * Checks that when the IM server creates a walk group containing the logged-in user, the app posts
 * a single group-invite event. The event carries the session id, the match type and the two
 * walkers in order. A contain registered with the event manager collects the events, the group is
 * created with custom fields, and idling the main looper delivers the event.
 */
package com.tencent.qqsport.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMManager;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.event.BaseEventContain;
import com.tencent.qqsport.event.EventManager;
import com.tencent.qqsport.event.IEvent;
import com.tencent.qqsport.im.model.BaseEventMessage;
import com.tencent.qqsport.im.model.GroupEventMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    /** The IM server invites both walkers to the walk's group: the app posts event 2000. */
    @Test
    public void groupInviteBecomesGroupEvent() throws Exception {
        // Clears the IM server so that groups or logins from earlier tests add no events.
        ImServer.reset();
        // Logs in as 101, one of the two members of the group created below.
        TIMManager.getInstance().login("101", ImServer.genUserSig("101"), null);
        final List<BaseEventMessage> events = new ArrayList<>();
        ((EventManager) QQSportApplication.getInstance().getManager(1)).addEventContain(new BaseEventContain() {
            @Override
            public int[] getEventIds() {
                // Only the group-invite event id is subscribed, so no other event reaches the
                // list.
                return new int[]{IEvent.EVENT_GROUP_INVITE};
            }

            @Override
            public void onEvent(BaseEventMessage msg) {
                events.add(msg);
            }

            @Override
            protected Class<? extends Observer> observerClass() {
                return null;
            }
        });

        Map<String, byte[]> custom = new HashMap<>();
        // According to the assertion below, match type "2" becomes TYPE_AUTO_MATCH.
        custom.put("match_type", "2".getBytes("UTF-8"));
        // The uids list gives 202 before 101, and the event keeps that order; the orbit ids are
        // not checked.
        custom.put("uids", "{\"info_list\":[{\"uid\":202,\"orbit_id\":7},{\"uid\":101,\"orbit_id\":8}]}".getBytes("UTF-8"));
        ImServer.createGroup("walk-1", Arrays.asList("101", "202"), custom);
        // Idling the looper lets the app handle the group creation before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one event is allowed; a duplicate post would fail here.
        assertEquals(1, events.size());
        GroupEventMessage event = (GroupEventMessage) events.get(0);
        assertEquals("walk-1", event.sessionId);
        assertEquals(GroupEventMessage.TYPE_AUTO_MATCH, event.fromType);
        assertEquals(Long.valueOf(202), event.togetherMembers.first);
        assertEquals(Long.valueOf(101), event.togetherMembers.second);
    }
}
