/*
 * Wraps a step-history query as a WnsRequest: execute() passes the stored integer time list to
 * WnsReportHandler.getStepInfo and returns that Observable composed with the inherited
 * applySchedulers().
 */
package com.tencent.qqsport.network.step;

import Sport.StepsQueryRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsReportHandler;

import java.util.List;

import rx.Observable;

public class GetStepInfo extends WnsRequest<StepsQueryRsp> {

	private List<Integer> mTimeList;

	public GetStepInfo(List<Integer> value){
		mTimeList = value;
	}
	@Override
	public Observable<StepsQueryRsp> execute() {
		return WnsReportHandler.INSTANCE.getStepInfo(mTimeList).compose(applySchedulers());
	}
}
