/*
 * Sends a music invitation: execute() forwards orbit_id, group_id, host_uid, partner_uid and the
 * play_msg object, in field order, to WnsMusicCenterHandler.inviteMusic. All five are public
 * fields that the caller fills before calling.
 */
package com.tencent.qqsport.network.wrap;

import Sport.MusicInviteRsp;
import Sport.PlayMsg;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsMusicCenterHandler;

import rx.Observable;

public class MusicInviteWrap extends WnsRequest<MusicInviteRsp> {

	public long orbit_id;
	public String group_id;
	public long host_uid;
	public long partner_uid;
	public PlayMsg play_msg;

	@Override
	public Observable<MusicInviteRsp> execute() {
		return WnsMusicCenterHandler.INSTANCE.inviteMusic(orbit_id,group_id,host_uid,partner_uid,play_msg).compose(applySchedulers());
	}
}
