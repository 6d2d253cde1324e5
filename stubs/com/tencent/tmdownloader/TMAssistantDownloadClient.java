// Stand-in for the download SDK's client: each task is a plain HTTP(S) GET with java.net.HttpURLConnection
// on a background thread, saved under the client's own folder as the given file name (a ".part" file while
// it runs, resumed with a Range request after a pause). Progress and state changes go to the registered
// listeners from that thread; the URL is the task's key.
package com.tencent.tmdownloader;

import android.content.Context;

import com.tencent.tmassistant.aidl.TMAssistantDownloadTaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads run on threads inside the app's own process, so no listener ever hears
 * OnDwonloadSDKServiceInvalid; the SDK's client instead works through a separate download service
 * and uses that callback to report losing it.
 */
public class TMAssistantDownloadClient {
    /** startDownloadTask results. */
    public static final int START_OK = 0;
    public static final int START_FILE_EXISTS = 4;
    public static final int START_BAD_ARGUMENT = 3;
    /** Task states as the listener hears them. */
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_SUCCEED = 4;
    public static final int STATE_FAILED = 5;
    /** Error codes with STATE_FAILED. */
    public static final int ERROR_HTTP = 1;
    public static final int ERROR_IO = 2;

    private final String mClientKey;
    private final File mSaveDir;
    private final List<ITMAssistantDownloadClientListener> mListeners = new ArrayList<ITMAssistantDownloadClientListener>();
    private final Map<String, Task> mTasks = new HashMap<String, Task>();

    TMAssistantDownloadClient(Context context, String clientKey) {
        mClientKey = clientKey;
        File base = context.getExternalFilesDir(null);
        mSaveDir = new File(base != null ? base : context.getFilesDir(), "tmassistant");
    }

    public synchronized boolean registerDownloadTaskListener(ITMAssistantDownloadClientListener listener) {
        if (listener == null || mListeners.contains(listener)) {
            return false;
        }
        return mListeners.add(listener);
    }

    /**
     * Starts (or resumes) the download of url into fileName; headers go on the request as they are.
     * Returns START_OK when a task runs for url, START_FILE_EXISTS when the file is already complete.
     */
    public synchronized int startDownloadTask(String url, int downloadType, String contentType, String fileName,
            Map<String, String> headers) {
        if (url == null || fileName == null || fileName.length() == 0 || fileName.indexOf('/') >= 0) {
            return START_BAD_ARGUMENT;
        }
        Task task = mTasks.get(url);
        if (task != null && task.running) {
            return START_OK;
        }
        File file = new File(mSaveDir, fileName);
        task = new Task(url, file, headers);
        mTasks.put(url, task);
        if (file.exists()) {
            task.state = STATE_SUCCEED;
            return START_FILE_EXISTS;
        }
        task.running = true;
        task.state = STATE_DOWNLOADING;
        Thread thread = new Thread(task, mClientKey + "-download");
        thread.setDaemon(true);
        thread.start();
        return START_OK;
    }

    public synchronized TMAssistantDownloadTaskInfo getDownloadTaskState(String url) {
        Task task = mTasks.get(url);
        if (task == null) {
            return null;
        }
        return new TMAssistantDownloadTaskInfo(url, task.state == STATE_SUCCEED ? task.file.getAbsolutePath() : task.part.getAbsolutePath(),
                task.state, task.received, task.total);
    }

    /** Stops the task and keeps what it has; the listener hears STATE_PAUSED. */
    public void pauseDownloadTask(String url) {
        Task task;
        synchronized (this) {
            task = mTasks.get(url);
        }
        if (task != null) {
            task.stop = Task.STOP_PAUSE;
        }
    }

    /** Stops the task and drops its partial file; the listener hears nothing more of it. */
    public void cancelDownloadTask(String url) {
        Task task;
        synchronized (this) {
            task = mTasks.remove(url);
        }
        if (task != null) {
            task.stop = Task.STOP_CANCEL;
            if (!task.running) {
                task.part.delete();
            }
        }
    }

    private synchronized ITMAssistantDownloadClientListener[] listeners() {
        return mListeners.toArray(new ITMAssistantDownloadClientListener[0]);
    }

    private void notifyState(String url, int state, int errorCode, String errorMsg) {
        for (ITMAssistantDownloadClientListener l : listeners()) {
            l.OnDownloadSDKTaskStateChanged(this, url, state, errorCode, errorMsg);
        }
    }

    private void notifyProgress(String url, long received, long total) {
        for (ITMAssistantDownloadClientListener l : listeners()) {
            l.OnDownloadSDKTaskProgressChanged(this, url, received, total);
        }
    }

    private final class Task implements Runnable {
        static final int STOP_PAUSE = 1;
        static final int STOP_CANCEL = 2;

        final String url;
        final File file;
        final File part;
        final Map<String, String> headers;
        volatile boolean running;
        volatile int stop;
        volatile int state;
        volatile long received;
        volatile long total = -1;

        Task(String url, File file, Map<String, String> headers) {
            this.url = url;
            this.file = file;
            this.part = new File(file.getPath() + ".part");
            this.headers = headers;
        }

        @Override
        public void run() {
            int endState;
            int errorCode = 0;
            String errorMsg = null;
            try {
                endState = download();
            } catch (IOException e) {
                endState = STATE_FAILED;
                errorCode = ERROR_IO;
                errorMsg = String.valueOf(e);
            } catch (HttpError e) {
                endState = STATE_FAILED;
                errorCode = ERROR_HTTP;
                errorMsg = e.getMessage();
            }
            synchronized (TMAssistantDownloadClient.this) {
                running = false;
                state = endState;
            }
            if (stop == STOP_CANCEL) {
                part.delete();
                return;
            }
            if (endState == STATE_FAILED) {
                part.delete();
            }
            notifyState(url, endState, errorCode, errorMsg);
        }

        private int download() throws IOException, HttpError {
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long have = part.length();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                if (have > 0) {
                    conn.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = conn.getResponseCode();
                boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                if (code != HttpURLConnection.HTTP_OK && !append) {
                    throw new HttpError("HTTP " + code + " for " + url);
                }
                if (!append) {
                    have = 0;
                }
                long length = conn.getContentLength();
                total = length >= 0 ? have + length : -1;
                received = have;
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(part, append);
                try {
                    byte[] buf = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (stop != 0) {
                            return STATE_PAUSED;
                        }
                        out.write(buf, 0, n);
                        received += n;
                        if (total > 0) {
                            notifyProgress(url, received, total);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (total >= 0 && received != total) {
                    throw new IOException("connection closed after " + received + " of " + total + " bytes");
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot rename " + part + " to " + file);
                }
                return STATE_SUCCEED;
            } finally {
                conn.disconnect();
            }
        }
    }

    private static final class HttpError extends Exception {
        HttpError(String message) {
            super(message);
        }
    }
}
