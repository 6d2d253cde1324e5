package com.tencent.qqsport.adapter;

import android.content.Context;

import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.TogetherUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of TogetherUserInfo with a cursor for stepping through it; despite the name it is
 * not an Android adapter. setData reloads the list, and getNextUserInfo walks it in a circle from
 * the stored cursor. The two find methods look up by index or by uid and return null on a miss.
 * updateIntracTagByUid records a praise on a matching user in place.
 */
public class TogetherAdapter {
    public static final String TAG = "TogetherAdapter";
    private Context mContext;
    private List<TogetherUserInfo> rangeUserList;
    /**
     * Cursor used by getNextUserInfo; setData does not reset it.
     */
    private int lastPosition = 0;

    public TogetherAdapter(Context context) {
        mContext = context;
        rangeUserList = new ArrayList<TogetherUserInfo>();
    }

    /**
     * Clears even when srcData is null, leaving the list empty, and copies the elements into its
     * own list. totalUser is only logged; getTotalUser returns the list size.
     */
    public void setData(int totalUser, List<TogetherUserInfo> srcData) {
        SLog.d(TAG, "setData srcData=" + srcData + ",totalUser=" + totalUser);
        synchronized (rangeUserList) {
            rangeUserList.clear();
        }

        if (srcData != null) {
            synchronized (rangeUserList) {
                rangeUserList.addAll(srcData);
            }
        }
    }

    public int getTotalUser() {
        return rangeUserList.size();
    }

    public List<TogetherUserInfo> getRangeUserList() {
        return rangeUserList;
    }

    public int getCount() {
        return rangeUserList.size();
    }

    /**
     * Advances before reading and wraps at the end. With 3 users, successive calls return indexes
     * 1, 2, 0, 1. With one user the cursor wraps to 0 at once, and with none the call returns
     * null.
     */
    public TogetherUserInfo getNextUserInfo() {
        lastPosition++;
        if (lastPosition >= getCount()) {
            lastPosition = 0;
        }

        return findUserInfoByPosition(lastPosition);
    }

    /**
     * An index out of range returns null instead of throwing.
     */
    public TogetherUserInfo findUserInfoByPosition(int position) {
        TogetherUserInfo info = null;
        if (position >= 0 && position < getCount()) {
            info = rangeUserList.get(position);
        }

        return info;
    }

    /**
     * A uid of 0 or below returns null without scanning; otherwise the first matching user is
     * returned.
     */
    public TogetherUserInfo findUserInfoByUid(long uId) {
        TogetherUserInfo info = null;
        if (uId > 0 && rangeUserList.size() > 0) {
            for (TogetherUserInfo userInfo : rangeUserList) {
                if (userInfo.userId == uId) {
                    info = userInfo;
                    break;
                }
            }
        }

        return info;
    }

    // type 1 is a praise: it bumps praiseCount and sets tag bit 1
    public boolean updateIntracTagByUid(long uid, int type) {
        // Returns true whenever a user matches, even for a type other than 1, which changes
        // nothing. Type 1 increases praiseCount by one and sets bit 1 while keeping the other
        // bits.
        boolean isUpdate = false;
        for (TogetherUserInfo info : rangeUserList) {
            if (info.userId == uid) {
                int tag = 0;
                if (type == 1) {
                    tag = 1;
                    info.praiseCount += 1;//赞
                }

                info.intracTag |= tag;

                isUpdate = true;
                break;
            }
        }

        return isUpdate;
    }
}
