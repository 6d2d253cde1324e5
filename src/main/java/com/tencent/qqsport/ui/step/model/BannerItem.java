/*
 * Immutable value for one banner: an id, the page URL opened on click, an icon string that
 * BannerAdapter parses as a drawable resource id, and a show flag.
 */
package com.tencent.qqsport.ui.step.model;

public class BannerItem {
    private static final String TAG = "BannerItem";
    private int mId;
    private String mUrl;
    private String mIconUrl;
    private boolean mIsShow;

    public BannerItem(int id, String url, String iconUrl, boolean isShow) {
        mId = id;
        mIsShow = isShow;
        mIconUrl = iconUrl;
        mUrl = url;
    }

    public boolean isShow() {
        return mIsShow;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getIconUrl() {

        return mIconUrl;
    }
}
