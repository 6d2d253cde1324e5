/*
 * Bundles the six services the webview component calls (logging, app settings, login, reporting,
 * threading, downloads) into one object whose public fields callers read directly. Each
 * constructor fills a field from its argument when that argument is non-null and otherwise builds
 * a private inner default, so every field is set once construction ends. The defaults return empty
 * strings, false or zero, write to the Android log, drop reports, run each posted task on a new
 * thread and only log download calls. onDestroy clears all six fields and nothing here sets them
 * again.
 */
package com.tencent.qqsport.component.webview.build;

import com.tencent.qqsport.component.webview.cookie.WebCookie;
import com.tencent.qqsport.component.webview.download.DownloadListener;
import com.tencent.qqsport.component.webview.interfaces.AppSettingInterface;
import com.tencent.qqsport.component.webview.interfaces.AuthorInterface;
import com.tencent.qqsport.component.webview.interfaces.DownloadInterface;
import com.tencent.qqsport.component.webview.interfaces.LogInterface;
import com.tencent.qqsport.component.webview.interfaces.ReportInterface;
import com.tencent.qqsport.component.webview.interfaces.ThreadInterface;
import com.tencent.qqsport.component.webview.ui.CustomWebView;

import java.util.ArrayList;

public class WebViewPluginClient {

	/**
	 * Public and mutable; after any constructor this and the five fields below are non-null until
	 * onDestroy sets them to null.
	 */
	public LogInterface mLog;

	public AppSettingInterface mAppSetting;
	public AuthorInterface mAuthor;
	public ThreadInterface mThread;
	public ReportInterface mReport;
	public DownloadInterface mDownload;

	/**
	 * Each null argument is replaced on its own, e.g. passing only a custom log gives that log
	 * plus five defaults.
	 */
	public WebViewPluginClient(AppSettingInterface appSetting, AuthorInterface author, LogInterface log, ReportInterface report, ThreadInterface thread,
			DownloadInterface download) {
		if (log != null) {
			mLog = log;
		} else {
			initDefaultLog();
		}

		if (appSetting != null) {
			mAppSetting = appSetting;
		} else {
			initDefaultAppSetting();
		}

		if (author != null) {
			mAuthor = author;
		} else {
			initDefaultAuthor();
		}

		if (report != null) {
			mReport = report;
		} else {
			initDefaultReport();
		}

		if (thread != null) {
			mThread = thread;
		} else {
			initDefaultThread();
		}

		if (download != null) {
			mDownload = download;
		} else {
			initDefaultDownload();
		}
	}

	/**
	 * Routes through the six-argument constructor, so a field that is already null in the source
	 * (for example after its onDestroy) gets a fresh default. Non-null service objects are shared
	 * with the source, not duplicated.
	 */
	public WebViewPluginClient(WebViewPluginClient webViewPluginClient) {
		this(webViewPluginClient.mAppSetting, webViewPluginClient.mAuthor, webViewPluginClient.mLog, webViewPluginClient.mReport,
				webViewPluginClient.mThread, webViewPluginClient.mDownload);
	}

	/**
	 * Same result as passing all nulls to the main constructor; the order differs from it, but no
	 * default reads another field while it is being built.
	 */
	public WebViewPluginClient() {
		initDefaultLog();
		initDefaultAppSetting();
		initDefaultAuthor();
		initDefaultDownload();
		initDefaultReport();
		initDefaultThread();
	}

	private void initDefaultAppSetting() {
		mAppSetting = new AppSetting();
	}

	private void initDefaultAuthor() {
		mAuthor = new Author();
	}

	private void initDefaultLog() {
		mLog = new Log();
	}

	private void initDefaultReport() {
		mReport = new Report();
	}

	private void initDefaultThread() {
		mThread = new Thread();
	}

	private void initDefaultDownload() {
		mDownload = new Download();
	}

	/**
	 * Leaves every service field null; any later call through a field needs a new value assigned
	 * first.
	 */
	public void onDestroy() {
		mAppSetting = null;
		mAuthor = null;
		mLog = null;
		mReport = null;
		mThread = null;
		mDownload = null;
	}

	/**
	 * Default settings: not a debug build, color level on, and an empty string for every text
	 * value.
	 */
	private class AppSetting implements AppSettingInterface {
		@Override
		public boolean isDebugVersion() {
			return false;
		}

		@Override
		public boolean isColorLevel() {
			return true;
		}

		@Override
		public String getProcessName() {
			return "";
		}

		@Override
		public String getSubVersion() {
			return "";
		}

		@Override
		public String getVersionCode() {
			return "";
		}

		@Override
		public String getAppName() {
			return "";
		}

		@Override
		public String getExtraUA() {
			return "";
		}

		@Override
		public String getNetWorkTypeString() {
			return "";
		}

		@Override
		public String getChannelName() {
			return "";
		}
	}

	/**
	 * Default login state: not logged in, cookies returned as null rather than an empty list, and
	 * zero for both flags and the user id.
	 */
	private class Author implements AuthorInterface {

		@Override
		public ArrayList<WebCookie> getWebCookie(String url) {
			return null;
		}

		@Override
		public boolean isLogin() {
			return false;
		}

		@Override
		public int getIsPreGetKey() {
			return 0;
		}

		@Override
		public int getIsCheckCookie() {
			return 0;
		}

		@Override
		public long getUserId() {
			return 0;
		}
	}

	/**
	 * Passes each level and the caller's tag straight to android.util.Log.
	 */
	private class Log implements LogInterface {
		@Override
		public void d(String TAG, String msg) {
			android.util.Log.d(TAG, msg);
		}

		@Override
		public void e(String TAG, String msg) {
			android.util.Log.e(TAG, msg);
		}

		@Override
		public void i(String TAG, String msg) {
			android.util.Log.i(TAG, msg);
		}

		@Override
		public void w(String TAG, String msg) {
			android.util.Log.w(TAG, msg);
		}
	}

	/**
	 * Both methods have empty bodies, so event costs and errors are discarded.
	 */
	private class Report implements ReportInterface {
		@Override
		public void reportEventCost(String s, int eventType, long cost, long startTime, long endTime) {
		}

		@Override
		public void reportError(String event, int type, int errorCode, String errorMsg, long cost, int extra) {
		}
	}

	/**
	 * This name hides java.lang.Thread inside the outer class, which is why the bodies use the
	 * fully qualified name. Every post starts a new thread at once and ignores the int argument; a
	 * null runnable is skipped.
	 */
	private class Thread implements ThreadInterface {

		@Override
		public void post(Runnable runnable, int i) {
			if (runnable != null) {
				new java.lang.Thread(runnable).start();
			}
		}

		@Override
		public void postDownLoadTask(Runnable runnable, int process) {
			if (runnable != null) {
				new java.lang.Thread(runnable).start();
			}
		}

		@Override
		public void postImmediately(Runnable runnable) {
			if (runnable != null) {
				new java.lang.Thread(runnable).start();
			}
		}
	}

	/**
	 * Each method only logs its own name. It reads the outer mLog when called, so it logs through
	 * whatever logger the client holds then, custom or default.
	 */
	private class Download implements DownloadInterface {
		@Override
		public void startDownload(CustomWebView webView, String url, String appid, String packagename, int flag, String dirname, String savename) {
			mLog.d("WebViewPluginClient", "startDownload");
		}

		@Override
		public void restartDownload(CustomWebView webView, String url, String appid, String packagename, int flag, String dirname, String savename) {
			mLog.d("WebViewPluginClient", "restartDownload");
		}

		@Override
		public void queryDownload(CustomWebView webView, String url, String appid, String packagename) {
			mLog.d("WebViewPluginClient", "queryDownload");
		}

		@Override
		public void onWebViewDownload(CustomWebView webView, String url, String useragent, String contentDisposition, String mimetype, long contentlength) {
			mLog.d("WebViewPluginClient", "onWebViewDownload");

		}

		@Override
		public void registerWebDownloadListener(String url, CustomWebView webView, DownloadListener listener) {
			mLog.d("WebViewPluginClient", "registerWebDownloadListener");

		}

		@Override
		public void unregisterWebDownloadListener(CustomWebView webView) {
			mLog.d("WebViewPluginClient", "unregisterWebDownloadListener");

		}

		@Override
		public void notifyInstallListener(int type, String pkg) {
			mLog.d("WebViewPluginClient", "notifyInstallListener");

		}
	}

}
