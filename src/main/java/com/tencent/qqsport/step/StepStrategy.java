/*
 * Filters raw cumulative counter readings, returning a one-element array with the accepted total,
 * or null when a reading is held back. A reading below the current total counts as a drop, and one
 * more than 99999 above the last accepted reading counts as a jump. Either is rejected until it
 * repeats (a third drop or a fifth jump in a row), and then the baseline fields are reset to that
 * reading. setContext seeds the current total from the array's first element, and getInstance
 * creates one shared instance on first use.
 */
package com.tencent.qqsport.step;

import com.tencent.qqsport.component.utils.SLog;

public class StepStrategy implements Strategy<Integer> {
    private static final int MAX_INTER = 99999;
    private static final String TAG = "StepStrategy";
    public static StepStrategy sInstance;
    private int mBackException = 0;
    private int mJumpException = 0;
    private int mLastTotal = 0;
    private int mTodayInit = 0;
    private int mTodayOffset = 0;
    private int mTodayTotal = 0;

    public static StepStrategy getInstance() {
        if (sInstance == null) {
            sInstance = new StepStrategy();
        }
        return sInstance;
    }

    public void setContext(Integer[] context) {
        if (context != null && context.length > 0) {
            this.mTodayTotal = context[0].intValue();
        }
    }

    public Integer[] getResult(Integer rawStep) {
        if (rawStep.intValue() < this.mTodayTotal) {
            this.mBackException++;
            if (this.mBackException > 2) {
                this.mTodayOffset += this.mTodayTotal - this.mTodayInit;
                this.mTodayTotal = rawStep.intValue();
                // New baseline: a drop to 5000 gives mTodayInit 4997, while a drop to 200 gives 1.
                this.mTodayInit = this.mTodayTotal >= 1000 ? this.mTodayTotal - 3 : 1;
                this.mLastTotal = rawStep.intValue();
            }
            return null;
        }
        this.mBackException = 0;
        if (this.mLastTotal == 0 || rawStep.intValue() - this.mLastTotal <= MAX_INTER) {
            this.mJumpException = 0;
            // In this branch the test fails only when there was no earlier reading, the reading is
            // above 99999 and mTodayInit is set; the reading is then refused, and mLastTotal is
            // seeded from the total or init so that the next reading is measured against it.
            if (rawStep.intValue() - this.mLastTotal <= MAX_INTER || this.mLastTotal != 0 || this.mTodayInit == 0) {
                this.mLastTotal = rawStep.intValue();
                this.mTodayTotal = this.mLastTotal;
                SLog.d("StepStrategy","[getResult] " + rawStep + " " + this.mTodayTotal);
                return new Integer[]{Integer.valueOf(this.mTodayTotal)};
            }
            this.mLastTotal = this.mTodayTotal != 0 ? this.mTodayTotal : this.mTodayInit;
            return null;
        }
        this.mJumpException++;
        // Only the fifth jump in a row is trusted, and the new baseline sits 5 steps below it.
        if (this.mJumpException > 4) {
            this.mTodayOffset = this.mTodayTotal - this.mTodayInit > 0 ? this.mTodayTotal : this.mTodayInit + this.mTodayOffset;
            this.mTodayInit = rawStep.intValue() - 5;
            this.mTodayTotal = rawStep.intValue();
            this.mLastTotal = rawStep.intValue();
        }
        return null;
    }
}
