/*
 * Carries a failure code, message, cmd and subCmd as public fields. The message-only constructor
 * leaves errorCode at 0 and the other fields null. toString prints these fields rather than the
 * detail message, so the text passed to that constructor appears only through getMessage.
 */
package com.tencent.qqsport.component.wns;

public class WnsException extends Exception {

	public int errorCode;

	public String errMsg;

	public String cmd;

	public String subCmd;

	public WnsException(String detailMessage) {
		super(detailMessage);
	}

	public WnsException(int errCode, String errMsg) {
		super("WnsException errCode=" + errCode + ",errMsg=" + errMsg);
		this.errorCode = errCode;
		this.errMsg = errMsg;
	}

	public WnsException(int errCode, String errMsg, String cmd, String subCmd) {
		super("WnsException cmd=" + cmd + ", subCmd=" + subCmd +",errCode=" + errCode + ",errMsg=" + errMsg);
		this.errorCode = errCode;
		this.errMsg = errMsg;
		this.cmd = cmd;
		this.subCmd = subCmd;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("WnsException{");
		sb.append("cmd='").append(cmd).append('\'');
		sb.append(", subCmd='").append(subCmd).append('\'');
		sb.append(", errorCode=").append(errorCode);
		sb.append(", errMsg='").append(errMsg).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
