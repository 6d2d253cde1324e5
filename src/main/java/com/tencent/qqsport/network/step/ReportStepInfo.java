/*
 * Uploads a list of step records: the constructor stores and logs the list, and execute() passes
 * it to WnsReportHandler.reportStepInfo, composed with applySchedulers().
 */
package com.tencent.qqsport.network.step;

import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsReportHandler;
import com.tencent.qqsport.step.StepInfo;

import java.util.List;

import rx.Observable;

public class ReportStepInfo extends WnsRequest<StepInfo> {

	public String TAG = "ReportStepInfo";

	public List<StepInfo> mStepInfo;

	public ReportStepInfo(List<StepInfo> value) {
		mStepInfo = value;
		// Logging reads the first element, so it runs only for a non-empty list; the list is
		// stored either way.
		if (mStepInfo != null && mStepInfo.size() > 0) {
			SLog.d(TAG,"qqsport_steps report data :", mStepInfo.get(0).toString(),",mStepInfo Size:",mStepInfo.size());
		}
	}

	@Override
	public Observable<StepInfo> execute() {
		return WnsReportHandler.INSTANCE.reportStepInfo(mStepInfo).compose(applySchedulers());
	}
}
