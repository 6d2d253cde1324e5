/*
 * Parcelable event model carrying an id, host uid, title, JSON event data and a time. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.tencent.qqsport.im.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 约聚推送事件模型
 */
public class TogetherEventMessage extends BaseEventMessage implements Parcelable {
    public long id;
    public long hostUid;
    public String title;
    public String eventData; // json
    public long time;

    public TogetherEventMessage(){}

    /**
     * The read order must mirror writeToParcel, beginning with the inherited eventId.
     */
    protected TogetherEventMessage(Parcel in) {
        eventId = in.readInt();
        id = in.readLong();
        hostUid = in.readLong();
        title = in.readString();
        eventData = in.readString();
        time = in.readLong();
    }

    public static final Creator<TogetherEventMessage> CREATOR = new Creator<TogetherEventMessage>() {
        @Override
        public TogetherEventMessage createFromParcel(Parcel in) {
            return new TogetherEventMessage(in);
        }

        @Override
        public TogetherEventMessage[] newArray(int size) {
            return new TogetherEventMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order is the wire format shared with the Parcel constructor, so changes must be
     * made to both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventId);
        dest.writeLong(id);
        dest.writeLong(hostUid);
        dest.writeString(title);
        dest.writeString(eventData);
        dest.writeLong(time);
    }
}
