// Stand-in for the WNS SDK's B2Ticket: the per-uin ticket the repo's IWnsService passes through a Parcel.
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

public class B2Ticket implements Parcelable {
    private final long uin;
    private final byte[] b2;

    public B2Ticket(long uin, byte[] b2) {
        this.uin = uin;
        this.b2 = b2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uin);
        dest.writeByteArray(b2);
    }

    public static final Parcelable.Creator<B2Ticket> CREATOR = new Parcelable.Creator<B2Ticket>() {
        @Override
        public B2Ticket createFromParcel(Parcel in) {
            return new B2Ticket(in.readLong(), in.createByteArray());
        }

        @Override
        public B2Ticket[] newArray(int size) {
            return new B2Ticket[size];
        }
    };
}
