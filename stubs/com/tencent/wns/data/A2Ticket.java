// Stand-in for the WNS SDK's A2Ticket: the session ticket of an account (A2, skey, and the open-platform openid/openkey).
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

public class A2Ticket implements Parcelable {
    private final byte[] a2;
    private final byte[] skey;
    private final byte[] openid;
    private final byte[] openkey;

    public A2Ticket(byte[] a2, byte[] skey, byte[] openid, byte[] openkey) {
        this.a2 = a2;
        this.skey = skey;
        this.openid = openid;
        this.openkey = openkey;
    }

    public byte[] getA2() {
        return a2;
    }

    public byte[] getSkey() {
        return skey;
    }

    public byte[] getOpenid() {
        return openid;
    }

    public byte[] getOpenkey() {
        return openkey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(a2);
        dest.writeByteArray(skey);
        dest.writeByteArray(openid);
        dest.writeByteArray(openkey);
    }

    public static final Parcelable.Creator<A2Ticket> CREATOR = new Parcelable.Creator<A2Ticket>() {
        @Override
        public A2Ticket createFromParcel(Parcel in) {
            return new A2Ticket(in.createByteArray(), in.createByteArray(), in.createByteArray(), in.createByteArray());
        }

        @Override
        public A2Ticket[] newArray(int size) {
            return new A2Ticket[size];
        }
    };
}
