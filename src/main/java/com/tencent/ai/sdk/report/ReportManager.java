/*
 * Lazily created process-wide singleton that forwards media start, stop and finish events to the
 * native ReportInterface, sending "-1" in place of a null or empty media id.
 */
package com.tencent.ai.sdk.report;

import android.text.TextUtils;

import com.tencent.ai.sdk.jni.ReportInterface;

public class ReportManager {

	private ReportInterface mReportInterface;
	private static volatile ReportManager sInstance;

	/**
	 * Double-checked locking: the volatile field ensures threads that skip the lock see a fully
	 * constructed instance.
	 */
	public static ReportManager getInstance() {
		if(sInstance == null){
			synchronized (ReportManager.class) {
				if(sInstance == null)
					sInstance = new ReportManager();
			}
		}
		return sInstance;
	}

	private ReportManager(){
		mReportInterface = new ReportInterface();
	}

	/**
	 * @param mediaId
	 */
	public void reportMediaStarted(String mediaId){
		String usedMediaId = "-1";
		// TextUtils.isEmpty treats null and "" alike, so both become "-1"; the assignment above is
		// always overwritten.
		usedMediaId = TextUtils.isEmpty(mediaId) ? "-1" : mediaId;
		mReportInterface.aisdkReportMediaStarted(usedMediaId);
	}
	/**
	 * @param mediaId
	 * @param durationSeconds
     */
	public void reportMediaStopped(String mediaId, long durationSeconds){
		String usedMediaId = "-1";
		usedMediaId = TextUtils.isEmpty(mediaId) ? "-1" : mediaId;
		mReportInterface.aisdkReportMediaStopped(usedMediaId, durationSeconds);
	}
	/**
	 * @param mediaId
	 * @param durationSeconds
	 */
	public void reportMediaFinished(String mediaId, long durationSeconds){
		String usedMediaId = "-1";
		usedMediaId = TextUtils.isEmpty(mediaId) ? "-1" : mediaId;
		mReportInterface.aisdkReportMediaFinished(usedMediaId, durationSeconds);
	}
}
