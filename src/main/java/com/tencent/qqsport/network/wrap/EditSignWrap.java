/*
 * Submits an edited signature with voice and text parts: execute() forwards voice_res and then
 * text_res to WnsTogetherHandler.editSign without changing either.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class EditSignWrap extends WnsRequest<ResultInfo> {

	public String voice_res;
	public String text_res;

	@Override
	public Observable<ResultInfo> execute() {
		return WnsTogetherHandler.INSTANCE.editSign(voice_res,text_res).compose(applySchedulers());
	}
}
