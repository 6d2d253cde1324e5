/*
 * Fetches user information for a login: the constructor fixes the login type, open id, access
 * token and uid, and execute() forwards them to WnsUserCentertHandler.getUserInfo with the login
 * type first.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.UserInfo;
import com.tencent.qqsport.network.WnsUserCentertHandler;

import rx.Observable;

public class GetUserInfo extends WnsRequest<UserInfo> {
	private String openId;
	private String accessToken;
	private String uid;
	private int loginType;

	public GetUserInfo(int loginType, String openId, String accessToken, String uid){
		this.loginType = loginType;
		this.openId = openId;
		this.accessToken = accessToken;
		this.uid = uid;
	}

	@Override
	public Observable<UserInfo> execute() {
		return WnsUserCentertHandler.INSTANCE.getUserInfo(loginType,openId,accessToken,uid).compose(applySchedulers());
	}
}
