/*
 * Event message carrying display text, an icon and a jump link.
 */
package com.tencent.qqsport.im.model;

/**
 * 碎片化活动事件消息
 */
public class PieceActEventMsg extends BaseEventMessage {

    public String text;
    public String icon;
    public String jump_url;
}
