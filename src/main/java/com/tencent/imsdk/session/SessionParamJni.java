/*
 * Carries session start-up settings for the native layer as a Parcelable. Callers set the public
 * fields, writeToParcel flattens them, and the Parcel constructor rebuilds them through CREATOR.
 * Both directions walk the fields in one fixed order, so the two methods must change together.
 */
package com.tencent.imsdk.session;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionParamJni implements Parcelable {
    public long sdkappid;
    public String logPath;
    public String configPath;

    public String deviceId;
    /**
     * Defaults to 2, and devType to an empty string, when the no-argument constructor is used; a
     * parcel read overwrites both.
     */
    public int platform = 2;

    public String devType = "";
    public String version;
    public int inisType;

    /**
     * Pointer-named fields are plain long values; the parcel copies the numbers and nothing they
     * may refer to.
     */
    public long netInfoPtr;
    public long stateListenerPtr;
    public long pushListenerPtr;
    public int logLevel;
    public int callbackLogLevel;
    public boolean enableConsole;
    public boolean enableLogCallback;

    public SessionParamJni() {

    }

    /**
     * Reads in exactly the order writeToParcel writes; moving or adding a field on one side only
     * shifts every later value.
     */
    protected SessionParamJni(Parcel in) {
        sdkappid = in.readLong();
        logPath = in.readString();
        configPath = in.readString();
        deviceId = in.readString();
        platform = in.readInt();
        devType = in.readString();
        version = in.readString();
        inisType = in.readInt();
        netInfoPtr = in.readLong();
        stateListenerPtr = in.readLong();
        pushListenerPtr = in.readLong();
        logLevel = in.readInt();
        callbackLogLevel = in.readInt();
        // Booleans travel as one byte each, so any nonzero byte reads back as true.
        enableConsole = in.readByte() != 0;
        enableLogCallback = in.readByte() != 0;
    }

    public static final Creator<SessionParamJni> CREATOR = new Creator<SessionParamJni>() {
        @Override
        public SessionParamJni createFromParcel(Parcel in) {
            return new SessionParamJni(in);
        }

        @Override
        public SessionParamJni[] newArray(int size) {
            return new SessionParamJni[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sdkappid);
        dest.writeString(logPath);
        dest.writeString(configPath);
        dest.writeString(deviceId);
        dest.writeInt(platform);
        dest.writeString(devType);
        dest.writeString(version);
        dest.writeInt(inisType);
        dest.writeLong(netInfoPtr);
        dest.writeLong(stateListenerPtr);
        dest.writeLong(pushListenerPtr);
        dest.writeInt(logLevel);
        dest.writeInt(callbackLogLevel);
        dest.writeByte((byte) (enableConsole ? 1 : 0));
        dest.writeByte((byte) (enableLogCallback ? 1 : 0));
    }
}
