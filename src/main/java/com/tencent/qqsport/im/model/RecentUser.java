/*
 * Pairs a peer id string with a numeric uid.
 */
package com.tencent.qqsport.im.model;

public class RecentUser {
    public String peer;    //用户ID
    public long peerUid;   //用户UID
}
