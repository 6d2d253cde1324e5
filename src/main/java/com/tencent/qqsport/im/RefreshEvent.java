package com.tencent.qqsport.im;

import java.util.Observable;

/**
 * Tells the open chats that their message lists must be reloaded (after the IM data was
 * refreshed).
 */
public class RefreshEvent extends Observable {

    private static final RefreshEvent instance = new RefreshEvent();

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        return instance;
    }

    public void onRefresh() {
        setChanged();
        notifyObservers();
    }
}
