/*
 * Declares the Observable-returning red-dot storage operations the use cases call: add, delete
 * one, load all, delete by matching last node, delete a path with its children.
 */
package com.tencent.qqsport.reddot;

import java.util.ArrayList;

import rx.Observable;

public interface IRedDotRepository {

    Observable<Boolean> addRedDotMessage(RedDotMessage msg);

    Observable<Boolean> delRedDotMessage(RedDotMessage msg);

    Observable<RedDotMessageList> loadRedDotMessage();

    Observable<ArrayList<RedDotMessage>> delSameRedDotMessage(RedDotMessage msg);

    Observable<Boolean> delSelfAndChildRedMessage(String pathId);

}
