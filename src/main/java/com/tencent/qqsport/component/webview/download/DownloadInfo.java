/*
 * Describes one download by URL, app id, package name and progress, and defines the integer codes
 * for download states, package events and results.
 */
package com.tencent.qqsport.component.webview.download;

import android.text.TextUtils;

public class DownloadInfo {
	
	/**
	 * Download states run from 0 to 8, bounded by MIN and MAX; the package event codes 9 to 11 lie
	 * above that range and do not overlap it.
	 */
	public static final int DOWNLOAD_STATE_MIN = 0;// 下载最小值
	public static final int DOWNLOAD_STATE_DOWNLOAD = 0;// 开始下载
	public static final int DOWNLOAD_STATE_PAUSE = 1;// 暂停下载
	public static final int DOWNLOAD_STATE_WAIT = 2;// 队列
	public static final int DOWNLOAD_STATE_FINISH = 3;// 完成
	public static final int DOWNLOAD_STATE_INSTALLED = 4;// 安装完成
	public static final int DOWNLOAD_STATE_CANCEL = 5;// 取消
	public static final int DOWNLOAD_STATE_ERROR = 6;// 错误
	public static final int DOWNLOAD_STATE_UNINSTALLED = 7;// 卸载完成
	public static final int DOWNLOAD_STATE_PACKAGEREPLACED = 8;//替换完成
	public static final int DOWNLOAD_STATE_MAX = 8;//下载最大值
	
	//包状态
	public static final int PACKAGE_INSTALLED = 9;
	public static final int PACKAGE_UNINSTALLED = 10;
	public static final int PACKAGE_REPLACED = 11;

	public static final int RESULT_FAIL = -1;
	public static final int RESULT_SUCCESS = 0;

	// 唯一的Key
	public String mUrl;
	public String mAppid;
	public String mPackagename;

	/**
	 * Starts at 0; setProgress stores any int with no range check.
	 */
	public int mProgress;

	public DownloadInfo(String url, String appid, String packagename) {
		mUrl = url;
		mAppid = appid;
		mPackagename = packagename;
		mProgress = 0;
	}

	public void setProgress(int progress) {
		mProgress = progress;
	}

	/**
	 * Compares only the URL, through TextUtils.equals, so two null URLs count as equal. App id,
	 * package name and progress are ignored, so two infos with the same URL but different packages
	 * are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof DownloadInfo) {
			DownloadInfo info = (DownloadInfo) obj;
			return TextUtils.equals(getInfoKey(), info.getInfoKey());
		}
		return false;
	}

	public String getInfoKey() {
		return mUrl;
	}

}
