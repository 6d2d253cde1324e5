/*
 * Holds one cookie's name, value, path and domain and formats them as a cookie string.
 */
package com.tencent.qqsport.component.webview.cookie;

import android.text.TextUtils;

public class WebCookie {
	public String key = "";
	public String value = "";
	public String path = "";
	public String domain = "";

	public WebCookie(String key, String value, String path, String domain) {
		this.key = key;
		this.value = value;
		this.path = path;
		this.domain = domain;
	}

	/**
	 * An empty or null key yields "". An empty value, path or domain becomes "/", e.g. key "a" and
	 * value "1" with nothing else give "a=1;PATH=/;DOMAIN=/;".
	 */
	public String toString() {
		StringBuilder cookieBuilder = new StringBuilder("");
		if (!TextUtils.isEmpty(key)) {
			cookieBuilder.append(key).append("=").append(TextUtils.isEmpty(value) ? "/" : value).append(";PATH=").append(TextUtils.isEmpty(path) ? "/" : path)
			.append(";DOMAIN=").append(TextUtils.isEmpty(domain) ? "/" : domain).append(";");
			return cookieBuilder.toString();
		}

		return "";
	}
}
