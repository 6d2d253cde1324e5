package com.tencent.qqsport.state;

import android.os.Message;

/**
 * processMessage returns HANDLED to consume a message, or NOT_HANDLED to report it as not
 * processed.
 */
public interface IState {
    /* Needed as processMessage() returns a boolean */
    public static final boolean HANDLED = true;
    public static final boolean NOT_HANDLED = false;

    /**
     * 进入当前状态
     */
    void enter();

    /**
     * 退出当前状态
     */
    void exit();

    /**
     * 处理消息
     *
     * @param msg msg
     * @return {@code true} 如果处理消息返回HANDLED，否则返回NOT_HANDLED.
     */
    boolean processMessage(Message msg);

    /**
     * @return 返回名称
     */
    String getName();
}
