/*
 * Fetches the user-center data: execute() returns WnsUserCentertHandler.getUserCenter() composed
 * with applySchedulers(), yielding a UserCenterResponse.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsUserCentertHandler;
import com.tencent.qqsport.network.setting.UserCenterResponse;

import rx.Observable;

public class GetUserCenter extends WnsRequest<UserCenterResponse> {
	@Override
	public Observable<UserCenterResponse> execute() {
		return WnsUserCentertHandler.INSTANCE.getUserCenter().compose(applySchedulers());
	}
}
