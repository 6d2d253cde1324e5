/*
 * Built by WnsAgent after a successful reply, with cmd and subCmd fixed; the response object is
 * set afterwards and stays null on the JCE path when no response class is given.
 */
package com.tencent.qqsport.component.wns;

public final class WnsResponseMessage<T> {

	private final String cmd;

	private final String subCmd;

	private T responseObject;

	private WnsResponseMessage(Builder builder) {
		this.cmd = builder.cmd;
		this.subCmd = builder.subCmd;
	}

	public T getResponseObject() {
		return responseObject;
	}

	public void setResponseObject(T responseObject) {
		this.responseObject = responseObject;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {

		private String cmd;

		private String subCmd;

		private Builder() {

		}

		public Builder setCmd(String cmd) {
			this.cmd = cmd;
			return this;
		}

		public Builder setSubCmd(String subCmd) {
			this.subCmd = subCmd;
			return this;
		}

		public WnsResponseMessage build() {
			return new WnsResponseMessage(this);
		}

	}
}
