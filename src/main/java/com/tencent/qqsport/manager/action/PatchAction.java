/*
 * Holds an image URL and a jump URL for a promotional patch, and opens the stored jump URL, or a
 * URL passed by the caller, in WebViewActivity.
 */
package com.tencent.qqsport.manager.action;

import android.content.Context;

import com.tencent.qqsport.webview.WebViewActivity;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class PatchAction {
	
    public static final int PATCH_SHOW_ICON = 1;
	public static final int PATCG_SHOW_BOTTOM = 2;
	
	private String imageUrl;
	private String jumpUrl;
	private Subject subject = PublishSubject.create();
	
	public PatchAction(String imageUrl, String jumpUrl) {
		this.imageUrl = imageUrl;
		this.jumpUrl = jumpUrl;
	}
	
	public void jumpAction(Context ctx, String url) {
		WebViewActivity.openUrl(ctx, url);
	}
	
	/**
	 * Uses the jumpUrl given to the constructor rather than a caller-supplied URL.
	 */
	public void jumpAction(Context ctx) {
		WebViewActivity.openUrl(ctx, jumpUrl);
	}
}
