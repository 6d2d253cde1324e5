/*
 * Wraps the platform DownloadManager so the app can enqueue downloads and get status callbacks for
 * each one. getInstance creates one shared object and registers it as a ContentObserver on
 * DownloadManagerPro.CONTENT_URI. startDownload enqueues a request and records its id with a
 * listener in taskMap. Every change notification then runs onChange, which queries each recorded
 * id through DownloadManagerPro.getBytesAndStatus and calls the matching listener method. An id
 * leaves the map once it succeeds or fails. taskMap is a plain HashMap that both startDownload and
 * onChange read and write.
 */
package com.tencent.qqsport.download;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.tencent.qqsport.QQSportApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SystemDownload  extends ContentObserver{
    public static final String MIME_TYPE_APK = "application/vnd.android.package-archive";
    /**
     * Set once, by the first getInstance call, and never cleared.
     */
    private static SystemDownload instance;
    private DownloadManager downloadManager;
    private DownloadManagerPro downloadManagerPro;
    private Application app;
    /**
     * Maps ids returned by DownloadManager.enqueue to their listeners; onChange removes an entry
     * only when it sees a successful or failed status.
     */
    private HashMap<Long, DownloadListener> taskMap;


    private SystemDownload(Application application, Handler handler) {
        super(handler);

        this.app = application;
        taskMap = new HashMap<>();
        downloadManager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(downloadManager);
    }

    /**
     * Only the first call uses its arguments; later calls return the existing object and ignore
     * both the application and the handler passed in.
     */
    public static synchronized SystemDownload getInstance(Application application, Handler handler) {
        if (instance == null) {
            instance = new SystemDownload(application, handler);
            // notifyForDescendants is true, so a change to any row under the URI triggers onChange
            // for every tracked download.
            application.getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, instance);
        }

        return instance;
    }


    /**
     * Returns the id from enqueue, which callers pass back to getSystemDownloadUri; a null
     * listener is still stored, but onChange skips it and leaves its entry in the map.
     */
    public long startDownload(String url, Uri destFileUri, DownloadListener listener, String title, String desc) {
        DownloadManagerPro.RequestPro request = new DownloadManagerPro.RequestPro(Uri.parse(url));
        request.setDestinationUri(destFileUri);
        request.setTitle(title);
        request.setDescription(desc);
        request.setMimeType(MIME_TYPE_APK);
        // Keeps the system notification visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long id = downloadManager.enqueue(request);
        taskMap.put(id, listener);

        return id;
    }

    /**
     * Asks DownloadManagerPro for the file name stored for the id and turns it into a Uri through
     * QQSportApplication.getFileUri.
     */
    public Uri getSystemDownloadUri(long taskId) {
        return QQSportApplication.getFileUri(downloadManagerPro.getFileName(taskId));
    }


    /**
     * onChange calls these methods on the handler's thread, or on whatever thread the platform
     * delivers on if no handler was given.
     */
    public interface DownloadListener {
        public void onStart(long taskId);

        /**
         * onChange passes elements 0 and 1 of the getBytesAndStatus array as the second and third
         * arguments.
         */
        public void onProgress(long taskId, int status, int totalBytes);

        public void onDone(long taskId, Uri uri);

        public void onError(long taskId);
    }


    /**
     * There is no way to tell which download changed, so every tracked id is queried again on each
     * notification.
     */
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Entries are removed through the iterator so that they can be dropped during the loop
        // without a ConcurrentModificationException.
        Iterator<Map.Entry<Long, DownloadListener>> it = taskMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, DownloadListener> entry = it.next();
            Long id = entry.getKey();
            DownloadListener downloadListener = entry.getValue();

            final int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(id);

            if (downloadListener != null) {
                // Element 2 of the array is compared against the DownloadManager STATUS constants.
                switch (bytesAndStatus[2]) {
                    case DownloadManager.STATUS_RUNNING:
                        downloadListener.onProgress(id, bytesAndStatus[0], bytesAndStatus[1]);
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        downloadListener.onDone(id, getSystemDownloadUri(id));
                        // Removing the entry stops any further callbacks for this id after onDone.
                        it.remove();
                        break;
                    case DownloadManager.STATUS_FAILED:
                        downloadListener.onError(id);
                        it.remove();
                        break;
                    // The entry stays in the map, so onStart fires again on each notification that
                    // arrives while the download is still pending.
                    case DownloadManager.STATUS_PENDING:
                        downloadListener.onStart(id);
                        break;
                    // Paused and unknown statuses produce no callback and keep the entry.
                    default:

                        break;
                }
            }
        }
    }
}
