/*
 * Sends a new keyword list to the shared recognition client and tells the engine whether the
 * update worked. TvwSolution.onKeywordsChange creates one task per change and runs it on its own
 * thread. run first prepares the client, then sends the list. It then calls the engine with the
 * failure or success callback, and reports a status message to the listener only when
 * notifyOnResult is set.
 */
package com.tencent.ai.sdk.tvw;

import com.tencent.ai.sdk.jni.UserInfo;

import java.util.List;

class KeywordsChangeTask implements Runnable {
    final List keywords;
    final TvwEngine.KeywordsCallback failCallback;
    final boolean notifyOnResult;
    final TvwSolution owner;
    final int sessionId;
    final TvwEngine.KeywordsCallback successCallback;

    KeywordsChangeTask(TvwSolution owner, List keywords, int key, TvwEngine.KeywordsCallback failCallback, boolean notify, TvwEngine.KeywordsCallback successCallback) {
        this.owner = owner;
        this.keywords = keywords;
        this.sessionId = key;
        this.failCallback = failCallback;
        this.notifyOnResult = notify;
        this.successCallback = successCallback;
    }

    @Override
    public void run() {
        // If prepare fails, an error is reported even when notifyOnResult is false, and neither
        // engine callback is called.
        int ret = this.owner.tsrClient.prepareUserInfo();
        boolean needAppendDefaultItem = false;
        if (ret != 0) {
            this.owner.reportError(20001, "初始化免唤醒配置出现问题");
            return;
        }
        if (this.keywords.size() == 0) {
            needAppendDefaultItem = true;
        }
        // an empty list is sent with a placeholder keyword, removed again afterwards
        if (needAppendDefaultItem) {
            // The caller's list is changed in place, so it must be mutable; an unmodifiable list
            // throws here.
            this.keywords.add("1234");
        }
        UserInfo userInfo = new UserInfo(this.keywords);
        if (userInfo != null) {
            ret = this.owner.tsrClient.setUserInfo(userInfo);
        }
        if (needAppendDefaultItem) {
            // Clearing puts the caller's list back to empty, so onSetKeywordsSuccess receives an
            // empty list rather than the placeholder.
            this.keywords.clear();
        }
        long errorCode;
        String errorMsg;
        if (ret != 0) {
            this.owner.engine.onSetKeywordsFailed(this.sessionId, this.failCallback);
            errorCode = 20001;
            errorMsg = "设置动态唤醒词失败";
            if (this.notifyOnResult) {
                this.owner.reportError(errorCode, errorMsg);
            }
            return;
        }
        this.owner.engine.onSetKeywordsSuccess(this.sessionId, this.keywords, this.successCallback);
        errorCode = 20000;
        errorMsg = "设置动态唤醒词成功";
        if (this.notifyOnResult) {
            this.owner.reportError(errorCode, errorMsg);
        }
    }
}
