/*
 * A stored step sample per time and unit; the table constraint makes a row with an existing mTime
 * and mUnitId pair replace the old one.
 */
package com.tencent.qqsport.data;

import com.tencent.qqsport.component.db.ConflictClause;
import com.tencent.qqsport.component.db.EncryptEntity;
import com.tencent.qqsport.component.db.uniqueConstraints;

/**
 * Description:一天步数数据收集
 */
@uniqueConstraints(clause = ConflictClause.REPLACE, columnNames = "mTime,mUnitId")
public class StepDetailData extends EncryptEntity {

    public int mTime;
    public int mSteps;
    public int mUnitId;

    public String mDigest;

    public StepDetailData(int steps) {
        mSteps = steps;
    }

    /**
     * No-argument form that SportEntityManagerFactory uses to build this table's create statement.
     */
    public StepDetailData() {
    }

    @Override
    public String getMessage() {
        // Adds as int and turns the sum into text: mTime 10, mUnitId 2 and mSteps 300 give "312".
        return "" + (mTime + mUnitId + mSteps);
    }

    @Override
    public void setDigest(String digest) {
        mDigest = digest;
    }

    @Override
    public String getDigest() {
        return mDigest;
    }
}
