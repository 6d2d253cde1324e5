/*
 * Contract for building a chat row view for one message, reusing convertView and wiring a click
 * listener.
 */
package com.tencent.qqsport.ui.message;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqsport.im.model.AbsMessage;

/**
 * @brief infomation flow 信息流的消息显示接口
 */
public interface IFMsgItemBuilder {
    View getView(int position, AbsMessage message, View convertView, ViewGroup parent, View.OnClickListener listener);

    class BaseHolder {

    }
}
