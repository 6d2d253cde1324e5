/*
 * A user tag for a list, built from a WalkUserTag by parse or from a name and item state, that can
 * be written to an Android Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, because a Parcel carries no field names.
 */
package com.tencent.qqsport.data;

import Sport.WalkUserTag;

import android.os.Parcel;
import android.os.Parcelable;

public class WalkUserTagInfo implements Parcelable {
    public static final int ITEM_TYPE_ADD = 2;
    public static final int ITEM_TYPE_USE = 1;
    public static final int ITEM_TYPE_UNUSE = 3;

    public String tagName;
    public int tagId;
    public int likeCount;
    public int tagMe;
    public int itemType;      //标签状态 1使用中，2新增，3未使用
    public boolean isChoose;
    public long tagUid;
    public String nick;

    public WalkUserTagInfo() {
    }

    public WalkUserTagInfo(String tagName, int itemType) {
        this.tagName = tagName;
        this.itemType = itemType;
    }

    /**
     * Copies the tag fields and the given itemType, while isChoose stays false; rec must be
     * non-null.
     */
    public static WalkUserTagInfo parse(WalkUserTag rec, int itemType) {
        WalkUserTagInfo info = new WalkUserTagInfo();
        info.tagName = rec.tag_name;
        info.tagId = rec.tag_id;
        info.likeCount = rec.tag_like;
        info.tagMe = rec.tag_me;
        info.tagUid = rec.tag_uid;
        info.nick = rec.nick;
        info.itemType = itemType;
        return info;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagName);
        dest.writeInt(tagId);
        dest.writeInt(likeCount);
        dest.writeInt(tagMe);
        dest.writeInt(itemType);
        // The boolean goes as one byte, 1 or 0, and the constructor reads any non-zero byte back
        // as true.
        dest.writeByte((byte) (isChoose ? 1 : 0));
        dest.writeLong(tagUid);
        dest.writeString(nick);
    }

    protected WalkUserTagInfo(Parcel in) {
        tagName = in.readString();
        tagId = in.readInt();
        likeCount = in.readInt();
        tagMe = in.readInt();
        itemType = in.readInt();
        isChoose = in.readByte() != 0;
        tagUid = in.readLong();
        nick = in.readString();
    }

    /**
     * Android uses this to rebuild objects and arrays from a Parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<WalkUserTagInfo> CREATOR = new Creator<WalkUserTagInfo>() {
        @Override
        public WalkUserTagInfo createFromParcel(Parcel in) {
            return new WalkUserTagInfo(in);
        }

        @Override
        public WalkUserTagInfo[] newArray(int size) {
            return new WalkUserTagInfo[size];
        }
    };


}
