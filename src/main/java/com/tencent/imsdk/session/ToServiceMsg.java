/*
 * Wraps one outgoing request for the service side as a Parcelable. It copies the command, buffer,
 * priority and timeout from a RawDataJni and tags the request with a new application sequence
 * number. The buffer is written with an extra length prefix ahead of Parcel's own, and
 * readFromParcel uses that prefix to decide whether to rebuild the array.
 */
package com.tencent.imsdk.session;

import android.os.Parcel;
import android.os.Parcelable;

public class ToServiceMsg implements Parcelable {
    protected ToServiceMsg(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<ToServiceMsg> CREATOR = new Creator<ToServiceMsg>() {
        @Override
        public ToServiceMsg createFromParcel(Parcel in) {
            return new ToServiceMsg(in);
        }

        @Override
        public ToServiceMsg[] newArray(int size) {
            return new ToServiceMsg[size];
        }
    };

    public long appSeq = 0;
    public String cmd;
    public byte[] reqBuffer;

    public int priority = 1;
    public long timeout = 0;

    /**
     * closure回调，在C++层使用
     */
    public long closurePtr;

    /**
     * Takes the next value from SessionWrapper.getNextAppSeq; reqBuffer keeps the same array
     * reference as req, not a copy.
     */
    public ToServiceMsg(RawDataJni req, long closurePtr) {
        appSeq = SessionWrapper.getNextAppSeq();
        this.cmd = req.cmd;
        this.reqBuffer = req.reqBuffer;
        this.priority = req.priority;
        this.timeout = req.timeout;

        this.closurePtr = closurePtr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(appSeq);
        dest.writeString(cmd);
        dest.writeInt(reqBuffer == null ? 0 : reqBuffer.length);
        dest.writeByteArray(reqBuffer);

        dest.writeInt(priority);
        dest.writeLong(timeout);
        dest.writeLong(closurePtr);
    }

    private void readFromParcel(Parcel in) {
        appSeq = in.readLong();
        cmd = in.readString();
        int bufLen = in.readInt();
        // A zero prefix means a null or empty buffer. The else branch then consumes the length
        // that writeByteArray stored itself, -1 for null or 0 for empty, so later fields stay
        // aligned; reqBuffer stays null in both cases.
        if (bufLen > 0) {
            reqBuffer = new byte[bufLen];
            in.readByteArray(reqBuffer);
        } else {
            in.readInt();
        }

        priority = in.readInt();
        timeout = in.readLong();

        closurePtr = in.readLong();
    }
}
