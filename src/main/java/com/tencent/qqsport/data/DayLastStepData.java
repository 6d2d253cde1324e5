/*
 * Stores one day's last step count as an encrypted entity keyed by the unique mDay column;
 * getMessage supplies the day-and-step text, and the digest is held in mDigest.
 */
package com.tencent.qqsport.data;

import com.tencent.qqsport.component.db.EncryptEntity;
import com.tencent.qqsport.component.db.unique;

public class DayLastStepData extends EncryptEntity{

    public int mStep;

    @unique
    public String mDay;

    public String mDigest;

    @Override
    public String getMessage() {
        return mDay + " last record " + mStep + " step";
    }

    @Override
    public void setDigest(String digest) {
        mDigest = digest;
    }

    @Override
    public String getDigest() {
        return mDigest;
    }

    @Override
    public String toString() {
        return "day:" + mDay + ",step:" + mStep;
    }
}
