/*
 * Ordered list of BannerItems that BannerAdapter reads by position. The list may be null: the list
 * constructor stores whatever it is given, the no-arg constructor and onCreate start an empty
 * ArrayList, and onDestory clears and drops it. Every accessor treats null as empty.
 */
package com.tencent.qqsport.ui.step.model;

import android.databinding.BaseObservable;

import com.tencent.qqsport.util.LifeCircle;

import java.util.ArrayList;
import java.util.List;

public class Banner extends BaseObservable implements LifeCircle {

    private List<BannerItem> mBannerItemList;

    public Banner(List<BannerItem> bannerItemList) {
        mBannerItemList = bannerItemList;
    }

    public Banner() {
        onCreate();
    }

    public int getCount() {
        return mBannerItemList == null ? 0 : mBannerItemList.size();
    }

    public void addItem(BannerItem item) {
        if (mBannerItemList == null) {
            mBannerItemList = new ArrayList<>();
        }
        // Duplicates are skipped using equals; BannerItem does not override it, so this compares
        // identity.
        if (!mBannerItemList.contains(item)) {
            mBannerItemList.add(item);
        }

    }

    public void removeItem(BannerItem item) {
        if (mBannerItemList != null) {
            if (mBannerItemList.contains(item)) {
                mBannerItemList.remove(item);
            }
        }
    }

    /**
     * Returns null for a negative or out-of-range position instead of throwing.
     */
    public BannerItem getItem(int pos) {
        if (mBannerItemList != null && mBannerItemList.size() > pos && pos >= 0) {
            return mBannerItemList.get(pos);
        }
        return null;
    }

    public void removeAll() {

    }

    @Override
    public void onCreate() {
        mBannerItemList = new ArrayList<>();
    }

    @Override
    public void onDestory() {
        if (mBannerItemList != null) {
            mBannerItemList.clear();
            mBannerItemList = null;
        }
    }
}
