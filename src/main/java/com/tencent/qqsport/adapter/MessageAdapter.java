/*
 * Keeps a chat conversation as an ordered list of messages and renders it in a list view. Batches
 * of older messages go on top through addMessage with isTop, and newer ones are appended. Lookups
 * by unique id, for the next received voice message, for image messages and for the first isInDB
 * message all walk the same list under a lock on it. Row types and row views come from the builder
 * that MsgItemBuilderFactory picks for each message. Adding messages notifies no observers, so
 * callers must trigger a redraw themselves.
 */
package com.tencent.qqsport.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.imsdk.TIMMessage;
import com.tencent.qqsport.im.model.AbsMessage;
import com.tencent.qqsport.im.model.ImageMessage;
import com.tencent.qqsport.im.model.VoiceMessage;
import com.tencent.qqsport.ui.message.MsgItemBuilderFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MessageAdapter extends android.widget.BaseAdapter {
    Context ctx;
    LayoutInflater inflater;
    Resources resources;

    LinkedList<AbsMessage> msgList;
    View.OnClickListener clickListener;

    MsgItemBuilderFactory mfactory;

    public MessageAdapter(Context ctx, View.OnClickListener clickListener) {
        this.ctx = ctx;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(this.ctx);
        resources = ctx.getResources();
        msgList = new LinkedList<>();
        mfactory = new MsgItemBuilderFactory(ctx);
    }

    public void addMessage(AbsMessage msg) {
        if (msg == null) {
            return;
        }

        // The lock shields the list from the lookups below; getCount, getItem and getView read it
        // without the lock.
        synchronized (msgList) {
            msgList.add(msg);
        }
    }

    public void addMessage(List<AbsMessage> msgs, boolean isTop) {
        if (msgs == null || msgs.size() < 1) {
            return;
        }

        synchronized (msgList) {
            if (isTop) {
                for (AbsMessage msg : msgs) {
                    // Each message is inserted at index 0 in turn, so the batch ends up reversed:
                    // adding [a, b, c] to [x] gives [c, b, a, x].
                    msgList.add(0, msg);
                }
            } else {
                msgList.addAll(msgs);
            }
        }
    }

    public AbsMessage findMessageById(long msgId) {
        synchronized (msgList) {
            for (AbsMessage msg : msgList) {
                TIMMessage tmsg = msg.getMessage();

                // Returns the first match in list order, or null when no message has this id.
                if (tmsg.getMsgUniqueId() == msgId) {
                    return msg;
                }
            }

            return null;
        }
    }

    // Returns the first received voice message that follows the one with the given id.
    public VoiceMessage findNextVoiceMsg(long msgId) {
        boolean find = false;
        synchronized (msgList) {
            for (AbsMessage msg : msgList) {
                // Sent and non-voice messages are skipped before the id check, so the id must
                // belong to a received voice message, or find never turns true and the method
                // returns null.
                if (msg.isSelf()) continue;
                if (!(msg instanceof VoiceMessage)) continue;

                TIMMessage tmsg = msg.getMessage();
                // This check runs before the id comparison, so the matching message itself is not
                // returned; the next qualifying one is.
                if (find) {
                    return (VoiceMessage) msg;
                }
                if (tmsg.getMsgUniqueId() == msgId) {
                    find = true;
                }
            }

            return null;
        }
    }

    /**
     * Builds a new list in display order, empty when no image messages exist.
     */
    public List<ImageMessage> findImageMessages() {
        List<ImageMessage> msgs = new ArrayList<>();
        synchronized (msgList) {
            for (AbsMessage msg : msgList) {
                if (msg instanceof ImageMessage) {
                    msgs.add((ImageMessage)msg);
                }
            }
        }

        return msgs;
    }

    public AbsMessage getTopMessage() {
        synchronized (msgList) {
            for (AbsMessage msg : msgList) {
                // Returns the first message flagged isInDB in list order, or null if none is
                // flagged.
                if (msg.isInDB) {
                    return msg;
                }
            }

            return null;
        }
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        // LinkedList.get walks the list, so each call costs time that grows with the position.
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Every value findItemType returns must lie in 0 to 4, since list views keep recycled
        // views per type index.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        AbsMessage msg = msgList.get(position);
        return MsgItemBuilderFactory.findItemType(msg);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsMessage msg = msgList.get(position);
        // The chosen builder decides whether convertView is reused and receives the shared click
        // listener for the row.
        return mfactory.findItemBuilder(msg).getView(position, msg, convertView, parent, clickListener);
    }
}
