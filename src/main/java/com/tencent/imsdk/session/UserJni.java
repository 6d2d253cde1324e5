/*
 * Holds a logged-in user's identifier, tinyid, three byte arrays and a callback value, and moves
 * them across a Parcel in a fixed order: identifier, tinyid, then each array as a length prefix
 * followed by Parcel's own byte array.
 */
package com.tencent.imsdk.session;

import android.os.Parcel;
import android.os.Parcelable;

public class UserJni implements Parcelable {
    public long tinyid;
    public String identifier;
    public byte[] a2;
    public byte[] d2;
    public byte[] d2Key;
    public long loginCbPtr;

    public UserJni() {
    }

    protected UserJni(Parcel in) {
        identifier = in.readString();
        tinyid = in.readLong();

        // The prefix sizes the array before readByteArray fills it; Parcel's readByteArray fails
        // if its own stored length differs.
        a2 = new byte[in.readInt()];
        in.readByteArray(a2);

        d2 = new byte[in.readInt()];
        in.readByteArray(d2);

        d2Key = new byte[in.readInt()];
        in.readByteArray(d2Key);

        loginCbPtr = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeLong(tinyid);

        // Reads .length on all three arrays, so a2, d2 and d2Key must be non-null before writing
        // or a NullPointerException is thrown.
        dest.writeInt(a2.length);
        dest.writeByteArray(a2);

        dest.writeInt(d2.length);
        dest.writeByteArray(d2);

        dest.writeInt(d2Key.length);
        dest.writeByteArray(d2Key);

        dest.writeLong(loginCbPtr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserJni> CREATOR = new Creator<UserJni>() {
        @Override
        public UserJni createFromParcel(Parcel in) {
            return new UserJni(in);
        }

        @Override
        public UserJni[] newArray(int size) {
            return new UserJni[size];
        }
    };
}
