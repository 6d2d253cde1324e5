package com.tencent.qqsport.reddot;

import java.util.ArrayList;

import rx.b_2;

/**
 * Keeps the in-memory message list and the database rows in step for each operation.
 */
public interface IRedDotRepository {

    b_2<Boolean> addRedDotMessage(RedDotMessage msg);

    b_2<Boolean> delRedDotMessage(RedDotMessage msg);

    b_2<RedDotMessageList> loadRedDotMessage();

    /**
     * Returns the messages that were actually removed, so callers can act on exactly those.
     */
    b_2<ArrayList<RedDotMessage>> delSameRedDotMessage(RedDotMessage msg);

    b_2<Boolean> delSelfAndChildRedMessage(String pathId);

}
