/*
 * Replies to a music invitation: execute() passes the reply type and invite_id to
 * WnsMusicCenterHandler.replyMusicReply and returns its Observable composed with
 * applySchedulers().
 */
package com.tencent.qqsport.network.wrap;

import Sport.MusicReplyRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsMusicCenterHandler;

import rx.Observable;

public class MusicReplyWrap extends WnsRequest<MusicReplyRsp> {

	public int type;
	public long invite_id;

	@Override
	public Observable<MusicReplyRsp> execute() {
		return WnsMusicCenterHandler.INSTANCE.replyMusicReply(type,invite_id).compose(applySchedulers());
	}
}
