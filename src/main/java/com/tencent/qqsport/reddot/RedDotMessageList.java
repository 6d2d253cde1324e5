/*
 * Synchronized list of loaded red-dot messages, shared by reference between the repository and
 * RedDotManager. addOnce parses each message's path before storing it, which the node-based
 * lookups rely on; removeSamePathMsg returns what it removed so the repository can delete the same
 * rows from the database.
 */
package com.tencent.qqsport.reddot;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 用于保存已加载的消息数据
 */
public class RedDotMessageList {

    private ArrayList<RedDotMessage> mMsgs = new ArrayList<>();

    /**
     * No parse and no duplicate check, unlike addOnce.
     */
    public synchronized boolean add(RedDotMessage msg) {
        return mMsgs.add(msg);
    }

    public synchronized boolean addOnce(RedDotMessage msg) {

        // Parsing here also fills the node list of rows read from the database.
        msg.parseRedDotPath();
        for (RedDotMessage msg1 : mMsgs) {
            // Equal means same msgId, uid and pathId; a duplicate leaves the list unchanged and
            // returns false.
            if (msg1.equals(msg)) {
                return false;
            }
        }

        return mMsgs.add(msg);
    }

    /**
     * 移除与该消息末尾路径节点相同的所有消息，并返回被移除的消息
     */
    public synchronized ArrayList<RedDotMessage> removeSamePathMsg(RedDotMessage msg) {
        ArrayList<RedDotMessage> msgs = new ArrayList<>();
        Iterator<RedDotMessage> iterator = mMsgs.iterator();
        while (iterator.hasNext()) {
            RedDotMessage msg1 = iterator.next();
            // A held message goes if it equals msg or shares its last node.
            if (msg.isSamePathId(msg1)) {
                // contains uses equals, so equal entries are all removed but reported once.
                if (!msgs.contains(msg1)) {
                    msgs.add(msg1);
                }
                iterator.remove();
            }
        }
        return msgs;
    }

    public synchronized RedDotMessage removeMsg(RedDotMessage msg) {
        if (mMsgs != null) {
            for (RedDotMessage msg1 : mMsgs) {
                if (msg1.equals(msg)) {
                    // The return right after the removal keeps the loop from advancing over the
                    // modified list.
                    mMsgs.remove(msg1);
                    return msg1;
                }
            }
        }
        return null;
    }

    public synchronized boolean removeSelfAndChildMsg(String pathId) {
        if (mMsgs != null && !TextUtils.isEmpty(pathId)) {
            // Collected first and removed after the loop; removeAll returns true only if something
            // was removed.
            ArrayList<RedDotMessage> sameMsgs = new ArrayList<>();
            for (RedDotMessage msg : mMsgs) {
                if (msg.containsPathId(pathId)) {
                    sameMsgs.add(msg);
                }
            }
            return mMsgs.removeAll(sameMsgs);
        }

        return false;
    }

    public synchronized boolean addAll(ArrayList<RedDotMessage> msgs) {
        for (RedDotMessage msg : msgs) {
            addOnce(msg);
        }

        // Ignores addOnce results, returning true even when every message was a duplicate.
        return true;
    }

    //返回路径中包含该pathId的第一条消息，客户端主要根据pathId来控制小红点的显示
    public synchronized RedDotMessage judgePathInMessages(String path) {

        // First match in list order; the shown callers only test it against null.
        for (RedDotMessage msg : mMsgs) {
            if (msg.containsPathId(path)) {
                return msg;
            }
        }

        return null;
    }

    //像数组一样，判断一个pathid是不是某一个msgs的结束节点
    public synchronized RedDotMessage judgePathIslastNode(String path) {

        // Each test re-parses that message's path through lastPathId.
        for (RedDotMessage msg : mMsgs) {
            if (msg.lastPathId(path)) {
                return msg;
            }
        }

        return null;
    }

    public synchronized boolean existsRedMessage(RedDotMessage msg) {

        for (RedDotMessage msg1 : mMsgs) {
            if (TextUtils.equals(msg1.msgId, msg.msgId) &&
                    TextUtils.equals(msg1.pathId, msg.pathId)
                    && msg1.uid == msg.uid) {
                return true;
            }
        }

        return false;
    }

    public synchronized void clear() {
        mMsgs.clear();
    }

    @Override
    public synchronized String toString() {
        StringBuilder builder = new StringBuilder("redDotMessageList ");
        builder.append("size=").append(mMsgs.size());
        return builder.toString();
    }
}
