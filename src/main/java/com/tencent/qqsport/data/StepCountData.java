/*
 * One day's step record stored as an encrypted entity with mTime as the unique key; getMessage
 * returns the sum of mTime and both step counts as text.
 */
package com.tencent.qqsport.data;

import com.tencent.qqsport.component.db.EncryptEntity;
import com.tencent.qqsport.component.db.unique;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description:一天步数数据
 */
public class StepCountData extends EncryptEntity {

    @unique
    public long mTime;
    public int mCount;//用户步数
    public int mRawStep;//原始步数
    public long mUpdateTime;
    public int mSportTime;//运动时间
    public int mStrongTime;
    public boolean mReachGoal;// 是否达成目标

    public String mDigest;


    @Override
    public String getMessage() {
        // Adds in long arithmetic before turning the sum into text: mTime 100, mCount 20 and
        // mRawStep 30 give "150".
        return "" + (mTime + mCount + mRawStep);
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
        return "[StepCountData] " +stampToDate(mTime) + "," + mCount + " steps," + mRawStep;
    }

    /**
     * Treats s as seconds since the epoch, multiplies by 1000 for milliseconds, and formats year,
     * month and day as eight digits in the default time zone.
     */
    public static String stampToDate(long s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        long lt = s * 1000;
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
}
