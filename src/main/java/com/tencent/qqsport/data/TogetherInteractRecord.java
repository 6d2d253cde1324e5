/*
 * Converts a WalkInteractRecord into a plain record of one interaction with another user, carrying
 * that user's profile fields.
 */
package com.tencent.qqsport.data;

import Sport.WalkInteractRecord;

public class TogetherInteractRecord {
    public long peerUid;
    public long interactType;
    public long interactTime;
    public String faceUrl;
    public String nickName;
    public int intracTag;
    public int likeCount;
    public int reLikeCount;
    public int gender;
    public int age;

    /**
     * rec must be non-null, and names differ from the source: likeCount takes interact_count,
     * while reLikeCount takes like_him_count.
     */
    public static TogetherInteractRecord parse(WalkInteractRecord rec) {
        TogetherInteractRecord record = new TogetherInteractRecord();
        record.peerUid = rec.interact_uid;
        record.interactType = rec.interact_type;
        record.interactTime = rec.interact_time;
        record.faceUrl = rec.head_url;
        record.nickName = rec.nick_name;
        record.intracTag = rec.intract_tag;
        record.likeCount = rec.interact_count;
        record.reLikeCount = rec.like_him_count;
        record.gender = rec.gender;
        record.age = rec.age;
        return record;
    }
}
