/*
 * Parcelable event model for a group session event. It carries the source type, an orbit id, a
 * session id and JSON event data. writeToParcel and the Parcel constructor must read and write the
 * same fields in the same order.
 */
package com.tencent.qqsport.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

/**
 * 会话事件推送模型
 */
public class GroupEventMessage extends BaseEventMessage implements Parcelable {
    public int fromType;
    public long orbitId;
    public String sessionId; // 约起，动态约跑，约起Id
    public String eventData; // json

    public static final int TYPE_INVITE = 1;    // 邀请约起
    public static final int TYPE_AUTO_MATCH = 2; // 动态匹配
    public GroupEventMessage(){}

    /**
     * Not written to or read from the Parcel, so this is null after a round trip.
     */
    public Pair<Long, Long> togetherMembers;

    /**
     * The read order must match writeToParcel exactly, starting with the inherited eventId. Any
     * mismatch shifts every later field.
     */
    protected GroupEventMessage(Parcel in) {
        eventId = in.readInt();
        fromType = in.readInt();
        orbitId = in.readLong();
        sessionId = in.readString();
        eventData = in.readString();
    }

    /**
     * Required by Parcelable. It rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<GroupEventMessage> CREATOR = new Creator<GroupEventMessage>() {
        @Override
        public GroupEventMessage createFromParcel(Parcel in) {
            return new GroupEventMessage(in);
        }

        @Override
        public GroupEventMessage[] newArray(int size) {
            return new GroupEventMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventId);
        dest.writeInt(fromType);
        dest.writeLong(orbitId);
        dest.writeString(sessionId);
        dest.writeString(eventData);
    }
}
