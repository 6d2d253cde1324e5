/*
 * Plain holder for a music push event: music, play and invite ids, text, time, host uid and a
 * MusicPlayMsg. It is not Parcelable.
 */
package com.tencent.qqsport.im.model;

import Sport.MusicPlayMsg;

public class TogetherMusicEventMessage extends BaseEventMessage {
    public long music_id;           // 音乐id
    public String text;             // 消息文字
    public long play_id;            // 音乐播放id
    public long time;               // 推送消息的时间
    public long host_uid;           // 推送消息发起的用户ID
    public long invite_id;            // 邀请Id
    public MusicPlayMsg playMsg;
}
