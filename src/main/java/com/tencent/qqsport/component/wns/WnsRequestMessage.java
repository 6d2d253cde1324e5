/*
 * Holds cmd, subCmd and timeout fixed by the Builder, while the request body and gzip flag are set
 * on the built message before WnsAgent sends it.
 */
package com.tencent.qqsport.component.wns;

/**
 * 封装请求消息，比如CMD和SUBCMD
 */

public final class WnsRequestMessage<T> {

	private final String cmd;

	private final String subCmd;

	private final int timeout;

	private T requestObject;

    private boolean enableGzip;

	private WnsRequestMessage(Builder builder) {
		this.cmd = builder.cmd;
		this.subCmd = builder.subCmd;
		this.timeout = builder.timeout;
	}

	public String getCmd() {
		return cmd;
	}

	public String getSubCmd() {
		return subCmd;
	}

	public T getRequestObject() {
		return requestObject;
	}

	public void setRequestObject(T requestObject) {
		this.requestObject = requestObject;
	}

	public int getTimeout() {
		return timeout;
	}

	public void enableGzip() {
	    this.enableGzip = true;
    }

    public boolean isGzipEnabled() {
	    return enableGzip;
    }

	/**
	 * Builds instances of the RequestMessage
	 */
	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {

		private String cmd;

		private String subCmd;

		/**
		 * One minute in milliseconds: 1 * 60 * 1000 = 60000.
		 */
		private static final int DEFAULT_TIMEOUT = 1 * 60 * 1000;

		private int timeout = DEFAULT_TIMEOUT;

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

		public Builder setTimeout(int timeout) {
			// Negative values fall back to the default, so -5 becomes 60000; zero is kept as
			// given.
			this.timeout = timeout < 0 ? DEFAULT_TIMEOUT : timeout;
			return this;
		}

		/**
		 * No field is checked here; an empty cmd or subCmd is only caught by WnsAgent at send
		 * time.
		 */
		public WnsRequestMessage build() {
			return new WnsRequestMessage(this);
		}

	}
}
