/*
 * Adapts the TMAssistant download SDK to ICoreDownloader. startDownload prepares the destination
 * directory and creates this instance's SDK client on first use, registering the listener once. It
 * then records the task in a static map keyed by download URL and asks the SDK to start. The
 * listener looks tasks up by that URL: it turns progress into percentages and forwards success,
 * failure and pause to the task, removing the entry on each. On success, getAndRenameFile moves
 * the SDK's saved file to the task's destination. The map is shared by all instances, while each
 * instance keeps its own client.
 */
package com.tencent.qqsport.component.downloader;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.qqsport.component.utils.FileUtil;
import com.tencent.qqsport.component.utils.Preconditions;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.tmassistant.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.tmdownloader.ITMAssistantDownloadClientListener;
import com.tencent.tmdownloader.TMAssistantDownloadClient;
import com.tencent.tmdownloader.TMAssistantDownloadManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * @ClassName TMAssistantDownloader
 * @Description 基于TMAssistant下载SDK的下载器
 *
 */
public class TMAssistantDownloader implements ICoreDownloader {
	private static final String TAG = "downloader.TMAssistantDownloader";
	
    /**
     * Keyed by download URL, the same string the listener receives as the task id; being static,
     * an entry put by one instance is visible to the listener of every instance.
     */
    private static ConcurrentHashMap<String, IDownloadTask> mDownloadDispatcherMap = new ConcurrentHashMap<String, IDownloadTask>();
    /**
     * Null until the first startDownload creates it; before that, pauseDownload logs and returns
     * and cancelDownload does nothing.
     */
    private TMAssistantDownloadClient mDownloadClient;
    
    /**
     * Callbacks for URLs no longer in the map are ignored, so a task gets no further updates once
     * its entry is removed.
     */
    private ITMAssistantDownloadClientListener mDownloadListener = new ITMAssistantDownloadClientListener() {
		@Override
		public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient client, String me, int state, int errorCode, String errorMsg) {
			if (null == client) {
				SLog.i(TAG, "OnDownloadSDKTaskStateChanged client = null");
				return;
			}
			
			if (mDownloadDispatcherMap.containsKey(me) == false) {
				SLog.i(TAG, "OnDownloadSDKTaskStateChanged dispatcher = null");
				return;
			}
			
			IDownloadTask downloadTask = mDownloadDispatcherMap.get(me);
			switch (state) {
			// 成功
			case 4:
				// getAndRenameFile reports either completion or a 1006 failure to the task before
				// its entry is dropped.
				getAndRenameFile(client, downloadTask);
				mDownloadDispatcherMap.remove(me);
				break;
				
			// 下载失败
			case 5:
				SLog.i(TAG, "TMAssistantDownloader" + " download fail, errorCode:" + errorCode + ", errorMsg:" + errorMsg);
				// The task receives code 1005 with the SDK's own error code and message; the SDK
				// task is then cancelled and the entry removed.
				downloadTask.updateDownloadFailed(1005, "TMAssistantDownloader" + " download fail, errorCode:" + errorCode + ", errorMsg:" + errorMsg);
				try {
					mDownloadClient.cancelDownloadTask(me);
					mDownloadDispatcherMap.remove(me);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			// 暂停
			case 3:
				// Pausing drops the mapping, so resuming needs a new startDownload for callbacks
				// to reach the task again.
				downloadTask.updateDownloadPaused();;
				mDownloadDispatcherMap.remove(me);
				break;
			default:
				break;
			}
		}
		
		@Override
		public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient client, String me, long receiveDataLen, long totalDataLen) {
			if (null == client) {
				SLog.i(TAG, "OnDownloadSDKTaskProgressChanged client = null");
				return;
			}
			
			IDownloadTask downloadTask = mDownloadDispatcherMap.get(me);
			if (null == downloadTask) {
				SLog.i(TAG, "OnDownloadSDKTaskProgressChanged DownloadTask = null");
				return;
			}
			
			// Example: 512 of 2048 bytes gives 512 * 100.0 / 2048 = 25; a zero or unknown total
			// reports 0 instead of dividing by zero.
			int progress = totalDataLen > 0 ? (int) ((receiveDataLen * 100.0f) / totalDataLen) : 0;
			downloadTask.updateDownloadProgress(progress, totalDataLen, receiveDataLen);
		}

		@Override
		public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient client) {
			
		}
	};
    
    @Override
    public boolean startDownload(Context context, final String downloadUrl, String destinationUrl, Map<String,String> downloadParams, IDownloadTask downloadTask) {
    	boolean result = false;
    	Preconditions.checkArgument(null != context, "TMAssistantDownloaderI context = null");
    	Preconditions.checkArgument(null != downloadUrl, "TMAssistantDownloaderI downloadUrl = null");
    	Preconditions.checkArgument(null != downloadTask, "TMAssistantDownloaderI DownloadTask = null");
    	
    	SLog.i(TAG, "startDownload" + ", downloadUrl=" + downloadUrl + ", destinationUrl=" + destinationUrl);
    	// An existing destination counts as already downloaded: the task is told it is complete,
    	// but the method returns false because no SDK download was started.
    	if (new File(destinationUrl).exists()) {
			downloadTask.updateDownloadComplete();
			SLog.i(TAG, "download destination is exist, destinationUrl=" + destinationUrl);
			return result;
		}
    	
    	//获取文件名和目录路径
    	int index = destinationUrl.lastIndexOf("/");
    	// Splits "/a/b/f.apk" into directory "/a/b", created if missing, and file name "f.apk";
    	// only the file name is passed to the SDK.
    	String path = destinationUrl.substring(0, index);
    	File direction = new File(path);
    	if (!direction.exists()) {
    		direction.mkdirs();
    	}
    	String fileName = destinationUrl.substring(index + 1);
    	
    	if(mDownloadClient == null) {
    		// The client name includes the process id, so each process asks for its own client.
    		mDownloadClient = TMAssistantDownloadManager.getInstance(context).getDownloadSDKClient(TAG + Process.myPid());
    		if (null == mDownloadClient) {
    			SLog.e(TAG, "mDownloadClient is null");
    			return result;
    		}
    		mDownloadClient.registerDownloadTaskListener(mDownloadListener);
    	}
    	
    	int startIndex = -1;
		try {
			// Put before starting so that a callback fired while startDownloadTask is still
			// running already finds the task.
			mDownloadDispatcherMap.put(downloadUrl, downloadTask);
			startIndex = mDownloadClient.startDownloadTask(downloadUrl, 0, "resource/tm.android.unknown", fileName, downloadParams);
		} catch (Exception e) {
			SLog.i(TAG, "TMAssistantDownloader fail" + ", result: " + startIndex + ", url: " + downloadUrl + ",exception=" + e.getMessage());
			downloadTask.updateDownloadFailed(1001, "startDownload fail, result: " + startIndex + ", url: " + downloadUrl);
			return false;
		}
		
		switch (startIndex) {
		// 开始下载
		case 0:
			SLog.i(TAG, "TMAssistantDownloader start" + ", url: " + downloadUrl);
			mDownloadDispatcherMap.put(downloadUrl, downloadTask);
			result = true;
			break;
			
		// 文件已存在
		case 4:
			SLog.i(TAG, "TMAssistantDownloader fail, file exists" + ", url: " + downloadUrl);
			getAndRenameFile(mDownloadClient, downloadTask);
			break;
			
		// Any other result code is reported as 1004; the map entry put above stays in place.
		default:
			SLog.i(TAG, "TMAssistantDownloader fail" + ", result: " + startIndex + ", url: " + downloadUrl);
			downloadTask.updateDownloadFailed(1004, "TMAssistantDownloader fail" + ", result: " + startIndex + ", url: " + downloadUrl);
			break;
		}
		return result;
    }
    
    /**
     * Looks up the SDK's save path for the task's URL and renames it to the destination. If the
     * rename fails, the SDK copy is deleted. An empty path or missing file also reports a
     * failure.
     */
    private void getAndRenameFile(TMAssistantDownloadClient largeFileDownloadClient, IDownloadTask downloadTask) {
		// The SDK state is looked up by the task's own download URL, which must equal the key used
		// when starting.
		TMAssistantDownloadTaskInfo downloadTaskInfo = largeFileDownloadClient.getDownloadTaskState(downloadTask.getDownloadUrl());

        String path = null;
        // A null task info leads to the empty-path branch below.
        path = (null == downloadTaskInfo ? null : downloadTaskInfo.mSavePath);

        SLog.i(TAG, "getAndRenameFile, currentPath=" + (path == null ? "" : path));
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (!FileUtil.rename(path, downloadTask.getDestinationUrl())) {
                    downloadTask.updateDownloadFailed(1006, "rename file failed, path=" + downloadTask.getDestinationUrl());
                    SLog.i(TAG, "rename file failed, path=" + downloadTask.getDestinationUrl());
                    file.delete();
                } else {
                    downloadTask.updateDownloadComplete();
                    SLog.i(TAG, "download and renmae success, path=" + downloadTask.getDestinationUrl());
                }
            } else {
                downloadTask.updateDownloadFailed(1006, "rename file failed, source missing, path=" + path);
                SLog.i(TAG, "rename file failed, source missing, path=" + path);
            }
        } else {
        	SLog.i(TAG, "getAndRenameFile, currentPath is empty, path = " + downloadTask.getDestinationUrl());
        	downloadTask.updateDownloadFailed(1006, "getAndRenameFile, currentPath is empty, path = " + downloadTask.getDestinationUrl());
        }
    }
	
    @Override
    public void pauseDownload(final String downloadUrl) {
    	boolean b1 = TextUtils.isEmpty(downloadUrl);
    	boolean b2 = mDownloadClient == null;
    	if (b1 || b2) {
			SLog.i(TAG, "pauseDownload " + (b1 ? "downloadUrl is null":"mDownloadClient = null"));
    		return;
    	}
    	
    	// The SDK call runs on a new thread, so this returns before the pause takes effect; the
    	// later paused callback removes the map entry.
    	Runnable runnable = new Runnable() {
			public void run() {
				mDownloadClient.pauseDownloadTask(downloadUrl);
			}
		};
    	new Thread(runnable).start();
    }
    
    @Override
    public void cancelDownload(final String downloadUrl) {
    	// The client is checked inside the thread, and no map entry is removed here.
    	Runnable runnable = new Runnable() {
			public void run() {
				if (mDownloadClient != null) {
					mDownloadClient.cancelDownloadTask(downloadUrl);
				}
			}
		};
    	new Thread(runnable).start();
    }

}
