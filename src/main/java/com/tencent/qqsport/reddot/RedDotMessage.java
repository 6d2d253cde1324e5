/*
 * Database entity for one red-dot message; it declares a replace-on-conflict unique constraint on
 * pathId and uid, and turns its pathId into the configured dot path split into node names. The
 * node list is not a column, so rows read from the database get it only once parseRedDotPath runs:
 * RedDotMessageList.addOnce and lastPathId call it, while containsPathId and isSamePathId read
 * whatever an earlier parse left.
 */
package com.tencent.qqsport.reddot;

import android.text.TextUtils;

import com.tencent.qqsport.component.db.ConflictClause;
import com.tencent.qqsport.component.db.Entity;
import com.tencent.qqsport.component.db.notColumn;
import com.tencent.qqsport.component.db.uniqueConstraints;
import com.tencent.qqsport.component.utils.Checker;
import com.tencent.qqsport.component.utils.SLog;

import java.util.ArrayList;

/**
 * 小红点Message对应的底层数据
 */
@uniqueConstraints(clause = ConflictClause.REPLACE, columnNames = {"pathId,uid"})
public class RedDotMessage extends Entity {

    public static final String TAG = "RedDotMessage";

    public String msgId;//消息ID
    public String pathId;//红点的对应ID，这个ID是由客户端定义的，跟红点对应的View有关

    // The repository loads uid-0 rows together with the current user's rows.
    public long uid = 0;//用户uid,0表示非登陆消息

    // Set by parseRedDotPath; the repository's self-and-child delete matches this column with
    // LIKE.
    public String path;//路径解析

    @notColumn
    private ArrayList<String> mPathIdList = new ArrayList<>();//解析的path路径

    public RedDotMessage() {

    }

    public RedDotMessage(String msgId, String pathId, long uid) {
        this.msgId = msgId;
        this.pathId = pathId;
        this.uid = uid;

        parseRedDotPath();
    }

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof RedDotMessage) {
            RedDotMessage otherMsg = (RedDotMessage) obj;
            // path and the node list are ignored, and TextUtils.equals counts two null ids as
            // equal.
            return TextUtils.equals(this.msgId, otherMsg.msgId) && this.uid == otherMsg.uid && TextUtils.equals(this.pathId, otherMsg.pathId);
        }

        return false;
    }

    public void parseRedDotPath() {

        // An empty pathId leaves path and the node list untouched.
        if (!TextUtils.isEmpty(pathId)) {
            this.path = RedDotConfig.getPathById(pathId);
            if (Checker.isEmpty(path)) {
                SLog.d(TAG, "not find path for pathId=" + pathId);
            } else {
                // Rebuilt on each parse, so repeated calls do not duplicate nodes.
                mPathIdList = new ArrayList<>();
                // Splits on a literal dot: ID_ME.ID_LIKE gives ID_ME and ID_LIKE, while ID_FACE
                // gives one node.
                String[] pathStr = path.split("\\.");
                if (pathStr.length == 0) {
                    mPathIdList.add(path);
                } else {
                    for (int i = 0; i < pathStr.length; i++) {
                        mPathIdList.add(pathStr[i]);
                    }
                }
            }
        }
    }

    public boolean lastPathId(String path) {
        if (Checker.isEmpty(path)) {
            return false;
        }

        this.parseRedDotPath();
        if (Checker.isEmpty(mPathIdList)) {
            return false;
        }

        // For ID_LIKE_TAG only ID_LIKE_TAG matches, not ID_ME or ID_FACE.
        return mPathIdList.get(mPathIdList.size() - 1).equals(path);
    }

    public boolean containsPathId(String path) {

        // Whole node names only, so ID_LIKE does not match the ID_LIKE_TAG path.
        if (TextUtils.isEmpty(path) || Checker.isEmpty(mPathIdList)) {
            return false;
        }

        //不需要每次search都去parse数据，调用的时候就应该parse好了
        return mPathIdList.contains(path);
    }

    public boolean isSamePathId(RedDotMessage msg) {
        if (msg.equals(this)) {
            return true;
        }

        if (msg.mPathIdList == null ||
                msg.mPathIdList.size() <= 0 ||
                this.mPathIdList.size() <= 0) {
            return false;
        }

        // Otherwise the last nodes decide, so two messages with different msgIds but pathId
        // ID_LIKE match.
        return TextUtils.equals(this.mPathIdList.get(mPathIdList.size() - 1),
                msg.mPathIdList.get(msg.mPathIdList.size() - 1));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("msgId=").append(msgId);
        builder.append(",pathId=").append(pathId);
        builder.append(",uid=").append(uid);
        builder.append(",path=").append(path);
        return builder.toString();
    }
}
