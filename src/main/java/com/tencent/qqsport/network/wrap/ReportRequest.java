/*
 * Reports a batch of DcRecord entries: the constructor keeps the given list, and execute() sends
 * it through WnsRequestHandler.report, whose result is an Integer.
 */
package com.tencent.qqsport.network.wrap;

import Sport.DcRecord;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsRequestHandler;

import java.util.ArrayList;

import rx.Observable;

public class ReportRequest extends WnsRequest<Integer> {
	private ArrayList<DcRecord> reportList;
	public ReportRequest(ArrayList<DcRecord> value){
		reportList = value;
	}
	@Override
	public Observable<Integer> execute() {
		return WnsRequestHandler.INSTANCE.report(reportList).compose(applySchedulers());
	}
}
