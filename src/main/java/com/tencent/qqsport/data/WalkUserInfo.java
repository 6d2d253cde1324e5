/*
 * Basic profile of a walk user (id, avatar, nick, gender and age) plus a timestamp.
 */
package com.tencent.qqsport.data;

public class WalkUserInfo {
    public long uid;
    public String head;
    public String nick;
    public int gender;
    public int age;
    public long timestamp;

    /**
     * timestamp is not set here and stays 0 until assigned.
     */
    public WalkUserInfo(long uid, String head, String nick, int gender, int age) {
        this.uid = uid;
        this.head = head;
        this.nick = nick;
        this.gender = gender;
        this.age = age;
    }

    @Override
    public String toString() {
        return " uid=" + uid + ",head=" + head + ",nick=" + nick + ",gender=" + gender + ",age=" + age + ",timestamp=" + timestamp;
    }
}
