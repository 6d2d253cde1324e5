/*
 * Caches member info by uid and refreshes it in the background: getMemberInfo answers from the
 * cache right away, and when the entry is missing or older than a day it sends a request. Fetched
 * entries go into the cache, and the whole list is then pushed to registered observers, so callers
 * get fresh data through MemberObserver rather than the return value.
 */
package com.tencent.qqsport.manager;

import android.support.v4.util.LruCache;

import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.WalkUserInfo;
import com.tencent.qqsport.data.WalkUserInfoResult;
import com.tencent.qqsport.network.wrap.WalkUserInfoReq;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.functions.Action1;

/**
 * Description: 成员信息请求与缓存，请注意保持线程安全性
 **/

public class MemberManager extends Observable
        implements IManager {
    public static final String TAG = "MemberManager";

    /**
     * The cache is static, but each constructor replaces it, so every new instance drops the
     * entries cached before it.
     */
    private static LruCache<Long, WalkUserInfo> memberCache;
    /**
     * One day in milliseconds (86,400,000), compared with timestamp against
     * System.currentTimeMillis.
     */
    private final int CACHE_INVALID_TIME = 24 * 3600 * 1000;


    public static class MemberObserver implements Observer {
        public void onGetMemberInfo(ArrayList<WalkUserInfo> memberInfoList) {
        }

        @Override
        public void update(Observable observable, Object data) {
            // The cast assumes notifyObservers is only called with the list of WalkUserInfo that
            // getMemberInfo sends.
            onGetMemberInfo((ArrayList<WalkUserInfo>) data);
        }
    }

    public MemberManager() {
        memberCache = new LruCache<>(100);
    }

    @Override
    public void onDestroy() {
        deleteObservers();
        synchronized (memberCache) {
            memberCache.evictAll();
        }
    }

    public WalkUserInfo getMemberInfo(long uid) {
        WalkUserInfo member = memberCache.get(uid);
        // On a miss this returns null. On a stale entry it returns the old value while the refresh
        // runs.
        if (member == null || member.timestamp +
                CACHE_INVALID_TIME <= System.currentTimeMillis()) {
            ArrayList<Long> uids = new ArrayList<>();
            uids.add(uid);
            getMemberInfo(uids);
        }
        return member;
    }

    private void getMemberInfo(ArrayList<Long> uids) {
        WalkUserInfoReq req = new WalkUserInfoReq(uids);
        req.execute().subscribe(new Action1<WalkUserInfoResult>() {
            @Override
            public void call(WalkUserInfoResult infos) {
                if (infos == null || infos.walkUserInfos == null ||
                        infos.walkUserInfos.size() < 1) {
                    return;
                }
                synchronized (memberCache) {
                    for (WalkUserInfo info : infos.walkUserInfos) {
                        SLog.d(TAG, "getMemberInfo member=" + info);
                        memberCache.put(info.uid, info);
                    }
                }
                // Observable.notifyObservers does nothing unless setChanged was called first.
                setChanged();
                notifyObservers(infos.walkUserInfos);
            }
        }, new Action1<Throwable>() {
            // Request failures are ignored: the cache is unchanged and observers are not notified.
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

}
