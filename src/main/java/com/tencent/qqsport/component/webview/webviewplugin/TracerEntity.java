/*
 * Groups page-load timing values as long fields plus a ten-element cost array. The package-private
 * constructor sets every one to zero, and the class exposes no accessors.
 */
package com.tencent.qqsport.component.webview.webviewplugin;

class TracerEntity {
    private long mClickTime, mOnActivityCreateTime, mCreateBuilderTime, mPageStartTime, mPageEndTime, mBuildLayoutTime, mInitPluginLayoutTime,
            mBuildWebViewTime, mInitWebViewTime, mComposeViewTime, mBindWebViewClientTime, mBindWebChromeClientTime, mPageFinishTime, mTotalCost;
    private long[] mCost;

    TracerEntity() {
        mClickTime = 0L;
        mOnActivityCreateTime = 0L;
        mCreateBuilderTime = 0L;
        mPageStartTime = 0L;
        mPageEndTime = 0L;
        mBuildLayoutTime = 0L;
        mInitPluginLayoutTime = 0L;
        mBuildWebViewTime = 0L;
        mInitWebViewTime = 0L;
        mComposeViewTime = 0L;
        mBindWebViewClientTime = 0L;
        mBindWebChromeClientTime = 0L;
        mPageFinishTime = 0L;
        mTotalCost = 0L;
        // A new long array is already zero-filled, so the ten cost slots start at 0 like the
        // scalar fields.
        mCost = new long[10];
    }

}
