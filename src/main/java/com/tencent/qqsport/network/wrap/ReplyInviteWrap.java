/*
 * Answers an invitation: execute() calls WnsPairRecordsHandler.reply with replyType first and
 * inviteId second, the reverse of the field order.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.network.WnsPairRecordsHandler;

import rx.Observable;

public class ReplyInviteWrap extends WnsRequest<ResultInfo> {

	public long inviteId;
	public int replyType;

	@Override
	public Observable<ResultInfo> execute() {
		return WnsPairRecordsHandler.INSTANCE.reply(replyType,inviteId).compose(applySchedulers());
	}
}
