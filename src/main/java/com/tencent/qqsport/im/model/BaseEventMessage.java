/*
 * Event base class holding the event id shared by subclasses.
 */
package com.tencent.qqsport.im.model;

/**
 * 事件消息基类
 */
public class BaseEventMessage {

    public int eventId;
}
