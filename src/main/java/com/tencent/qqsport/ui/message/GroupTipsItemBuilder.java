/*
 * Builds centred grey tip rows for group messages, reading a SubType code from the JSON payload of
 * the first custom element and turning it into text through getText. The TextView uses
 * LinkMovementMethod, so clickable spans such as JumpSpan in that text receive taps and pass them
 * to the listener last given to getView.
 */
package com.tencent.qqsport.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qqsport.R;
import com.tencent.qqsport.im.model.GroupGrayMessage;
import com.tencent.qqsport.widget.RadiusMask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群灰色提示消息，居中显示
 */
public class GroupTipsItemBuilder extends BaseMsgItemBuilder {
    /**
     * Initialised after the superclass constructor has set dm.
     */
    int minHeight = (int) (28 * dm.density + 0.5f);

    public GroupTipsItemBuilder(Context ctx) {
        super(ctx);
    }

    @Override
    protected ViewHolder newHolder() {
        return new TipsViewHolder();
    }

    @Override
    protected boolean alignCenter() {
        return true;
    }

    @Override
    protected View createContentView(ViewHolder holder) {
        TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(resources.getColorStateList(R.color.sport_grey_text_color));
        textView.setPadding(padding15, padding5, padding15, padding5);
        // Without a movement method, ClickableSpan instances in the text would not respond to
        // touches.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(layoutParams);
        int bgColor = Color.parseColor("#342B3F");
        RadiusMask mask = new RadiusMask(bgColor, Paint.Style.FILL, 0, 0x4C,
                (int) (14 * dm.density + 0.5f));
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(mask);
        } else {
            textView.setBackgroundDrawable(mask);
        }
        tipsViewHolder.mText = textView;
        return textView;
    }

    private CharSequence getText(int subType, GroupGrayMessage message) {
        String text = "";
        return text;
    }

    /**
     * Reads the builder-wide clickListener at click time, so it forwards to whichever listener the
     * most recent getView call supplied.
     */
    class JumpSpan extends ClickableSpan {//可点击的白色下划线文字
        public void onClick(View widget) {
            if (clickListener != null)
                clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws span text white and underlined instead of the default link colour.
            ds.setColor(Color.WHITE);
            ds.setUnderlineText(true);// 设置超链接下划线
        }
    }

    @Override
    protected void handleContentView(int position, ViewHolder holder, View.OnClickListener listener) {
        super.handleContentView(position, holder, listener);
        // Drops the listener getView attached, leaving spans as the only way clicks reach a
        // listener.
        holder.contentView.setOnClickListener(null);
        TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;
        GroupGrayMessage message = (GroupGrayMessage) tipsViewHolder.message;
        TIMMessage timMessage = message.getMessage();
        // Assumes element 0 is a custom element carrying JSON bytes, decoded with the platform
        // default charset.
        TIMCustomElem elem = (TIMCustomElem) timMessage.getElement(0);
        byte[] data = elem.getData();
        int code = -1;
        CharSequence text = "";

        try {
            JSONObject json = new JSONObject(new String(data));
            // SubType defaults to -1 when missing; a parse failure also leaves code at -1 and the
            // text empty, since getText is then skipped.
            code = json.optInt("SubType", -1);
            text = getText(code, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set on every bind so a recycled row never keeps the previous message's text.
        tipsViewHolder.mText.setText(text);
    }

    public class TipsViewHolder extends ViewHolder {
        TextView mText;
    }
}
