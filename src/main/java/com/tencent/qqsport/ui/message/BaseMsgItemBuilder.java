/*
 * Base for chat message row builders: it creates and recycles a RelativeLayout row, lets a
 * subclass supply the middle content view, and places that view on the right for the user's own
 * messages, on the left for others, or centred. getView sets isMirror and clickListener from the
 * current message and then calls handleContentView, which subclasses extend after calling super.
 * Both fields live on the builder, so they describe only the row being bound right now. Pixel
 * sizes are computed once in the constructor from display density.
 */
package com.tencent.qqsport.ui.message;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.im.model.AbsMessage;

/**
 * 消息条目的构造基类，构造消息是左右镜像对称布局的，中间的内容部分，由子类扩展
 */
public abstract class BaseMsgItemBuilder implements IFMsgItemBuilder {
    public static final String TAG = "BaseMsgItemBuilder";
    protected Context mContext;
    protected LayoutInflater inflater;
    protected Resources resources;

    protected DisplayMetrics dm;
    protected int dp17;
    protected boolean isMirror;

    int padding8;
    int padding2;
    int padding5;
    int padding15;
    int padding16;
    int messageMaxWidth;
    int messageMaxHeight;

    /**
     * Listener from the latest getView call, kept so subclass code such as clickable spans can
     * forward clicks.
     */
    View.OnClickListener clickListener = null;

    public static class ViewHolder extends IFMsgItemBuilder.BaseHolder {
        public RelativeLayout rootLayout;
        public View statusIcon;//status 为失败

        public View contentView;//内容区域
        public AbsMessage message;
    }

    public BaseMsgItemBuilder(Context ctx) {
        mContext = ctx;
        resources = mContext.getResources();
        inflater = LayoutInflater.from(mContext);
        dm = resources.getDisplayMetrics();
        // Converts dp to pixels with rounding: at density 2.0, 17 * 2.0 + 0.5 = 34.5 truncates to
        // 34; at 1.5, 25.5 + 0.5 gives 26.
        dp17 = (int) (17 * dm.density + 0.5f);
        padding2 = (int) (2 * dm.density + 0.5f);
        padding5 = (int) (5 * dm.density + 0.5f);
        padding8 = (int) (8 * dm.density + 0.5f);
        padding15 = (int) (15 * dm.density + 0.5f);
        padding16 = (int) (16 * dm.density + 0.5f);
        // 70% of the screen width, e.g. 1080 px gives 756; the height cap is 60%, so 1920 px gives
        // 1152.
        messageMaxWidth = (int) (dm.widthPixels * 0.7d);
        messageMaxHeight = (int) (dm.heightPixels * 0.6d);
    }

    /**
     * 是否居中
     */
    protected boolean alignCenter() {
        return false;
    }

    /**
     * 是否有内容view的背景
     */
    protected boolean hasBg() {
        return true;
    }

    private void handleStatusView(ViewHolder holder, final View.OnClickListener listener) {
        if (holder.message.getMessage().status() == TIMMessageStatus.SendFail) {
        }
    }

    /**
     * 构造中间内容view
     */
    protected abstract View createContentView(ViewHolder holder);

    protected abstract ViewHolder newHolder();

    /**
     * 添加中间内容的处理逻辑
     *
     * @param position 当前视图在整个adapter中的位置
     */
    protected void handleContentView(int position, ViewHolder holder, View.OnClickListener listener) {
        // On a recycled row these are the params left from the previous bind, so rules set for
        // another message must be cleared below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.setMargins(dp17, dp17, dp17, 0);
        if (!alignCenter()) {//中间内容左右布局
            if (isMirror) {//自己发的消息，镜像处理
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Passing 0 removes the opposite alignment a recycled row may still carry from a
                // message of the other side.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                // A resource id of 0 clears the bubble background for builders whose hasBg returns
                // false.
                holder.contentView.setBackgroundResource(hasBg() ? R.drawable.msg_bg_right : 0);
            } else {//对方消息
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                holder.contentView.setBackgroundResource(hasBg() ? R.drawable.msg_bg_left : 0);
            }
        } else {//中间内容居中布局
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        holder.contentView.setLayoutParams(layoutParams);
    }

    public View getView(int position, AbsMessage message, View convertView, ViewGroup parent,
                        View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        isMirror = message.isSelf();
        if (convertView == null) {
            ViewHolder holder = newHolder();
            RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.item_msg_layout, null);
            rootLayout.setFocusableInTouchMode(true);
            rootLayout.setFocusable(false);
            holder.rootLayout = rootLayout;
            holder.contentView = createContentView(holder);
            holder.rootLayout.addView(holder.contentView);

            holder.contentView.setId(R.id.chat_item_content_layout);
            // The holder is stored on the row so a recycled convertView can be rebound without
            // building its children again; this requires convertView to come from the same
            // builder.
            holder.rootLayout.setTag(holder);
            convertView = holder.rootLayout;

        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.message = message;
        // The message is stored on the content view so a shared click listener can tell which
        // message was tapped.
        holder.contentView.setTag(message);
        SLog.d(TAG, "getView isMirror=" + isMirror + ",message=" + message + ",clickListener=" + clickListener);
        holder.contentView.setOnClickListener(clickListener);

        handleContentView(position, holder, clickListener);
        return convertView;
    }
}
