/*
 * Builds centred grey tip rows whose text comes from the JSON payload of a custom message element.
 * createContentView makes one styled TextView per row, and handleContentView fills it on every
 * bind after the base class has centred it.
 */
package com.tencent.qqsport.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qqsport.R;
import com.tencent.qqsport.im.model.CommGrayMessage;
import com.tencent.qqsport.widget.RadiusMask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用灰色提示消息，居中显示
 */
public class CommTipsItemBuilder extends BaseMsgItemBuilder {
    /**
     * Field initialisers run after the superclass constructor, so dm is already set here.
     */
    int minHeight = (int) (28 * dm.density + 0.5f);

    public CommTipsItemBuilder(Context ctx) {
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
        // Horizontal padding is padding15 and vertical padding5, both already converted to pixels.
        textView.setPadding(padding15, padding5, padding15, padding5);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(layoutParams);
        int bgColor = Color.parseColor("#342B3F");
        RadiusMask mask = new RadiusMask(bgColor, Paint.Style.FILL, 0, 0x4C,
                (int) (14 * dm.density + 0.5f));
        // View.setBackground exists from API level 16; older versions only have
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(mask);
        } else {
            textView.setBackgroundDrawable(mask);
        }
        tipsViewHolder.mText = textView;
        return textView;
    }

    @Override
    protected void handleContentView(int position, ViewHolder holder, View.OnClickListener listener) {
        super.handleContentView(position, holder, listener);
        // Tips rows take no click listener, replacing the one getView just attached.
        holder.contentView.setOnClickListener(null);
        TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;
        CommGrayMessage message = (CommGrayMessage) tipsViewHolder.message;
        TIMMessage timMessage = message.getMessage();
        // Expects the message's first element to be a custom element whose data is JSON, decoded
        // with the platform default charset.
        TIMCustomElem elem = (TIMCustomElem) timMessage.getElement(0);
        byte[] data = elem.getData();
        String text = "";

        try {
            JSONObject json = new JSONObject(new String(data));
            // optString yields an empty string when the key is missing, e.g. {"Text":"hi"} shows
            // hi and {} shows nothing.
            text = json.optString("Text");
        } catch (JSONException e) {
            // On malformed JSON the text stays empty, so the row still clears any text from its
            // previous message.
            e.printStackTrace();
        }
        tipsViewHolder.mText.setText(text);
    }

    public class TipsViewHolder extends ViewHolder {
        TextView mText;
    }
}
