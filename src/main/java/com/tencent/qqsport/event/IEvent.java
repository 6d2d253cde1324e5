/*
 * Event id constants shared by all containers, plus the contract each container implements: report
 * the ids it handles, handle one message, and release its observers on destroy.
 */
package com.tencent.qqsport.event;

import com.tencent.qqsport.im.model.BaseEventMessage;

public interface IEvent {
    int EVENT_TOGETHER_INVITE = 1000;
    int EVENT_TOGETHER_CANCEL_INVITE = 1001;
    int EVENT_GROUP_INVITE = 2000;
    int EVENT_GROUP_QUIT = 2001;
    int EVENT_TOGETHER_REJECT = 2002;
    int EVENT_TOGETHER_LIKE= 2003;
    int EVENT_TAG_LIKE= 2004;
    int EVENT_MUSIC_PLAY_MSG = 2007;
    int EVENT_MUSIC_INVITE_MSG = 2008;
    int EVENT_MUSIC_REJECT_MSG = 2009;
    int EVENT_MUSIC_CANCEL_MSG = 2010;
    int EVENT_MUSIC_LIKE_MSG = 2011;
    int EVENT_PLAY_CANCEL_MSG = 2012;
    int EVENT_PIECE_ACT_MSG = 2013;

    /**
     * EventManager delivers a message to a container only if its eventId is in this array.
     */
    public int[] getEventIds();

    public void onEvent(BaseEventMessage msg);


    public void onDestroy();
}
