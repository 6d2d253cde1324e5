/*
 * Holds one outgoing request together with its ServiceCallback, so that a later raw reply can be
 * routed back paired with that request.
 */
package com.tencent.imsdk.session.remote;

import com.tencent.imsdk.session.FromServiceMsg;
import com.tencent.imsdk.session.ToServiceMsg;

public class RequestCallback {
	
	private volatile ServiceCallback serviceCallback;
	
	private ToServiceMsg to;
	
	RequestCallback(ToServiceMsg to, ServiceCallback serviceCallback){
		this.to = to;
		this.serviceCallback = serviceCallback;
	}

	public void onResponse(int code, String msg, byte[] rspBuffer){
		// The reply is tagged with the request's cmd before it is forwarded.
		FromServiceMsg fromMsg = new FromServiceMsg(code, msg, rspBuffer, to.cmd);
		serviceCallback.onResponse(to, fromMsg);
	}
}
