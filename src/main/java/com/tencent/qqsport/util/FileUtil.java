package com.tencent.qqsport.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the chat (cached voice, images and files) and small text files. The Application calls
 * init once so the cache folder is known.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    private static File sCacheDir;

    /**
     * The cache folder is the app's external cache folder, or its internal one when there is no
     * external storage.
     */
    public static void init(Context context) {
        File dir = context.getExternalCacheDir();
        sCacheDir = dir != null ? dir : context.getCacheDir();
    }

    public static String getCacheFilePath(String fileName) {
        return new File(sCacheDir, fileName).getAbsolutePath();
    }

    public static boolean isCacheFileExist(String fileName) {
        return new File(sCacheDir, fileName).exists();
    }

    /**
     * Whether the file is in the shared folder of the given type, e.g.
     * Environment.DIRECTORY_DOWNLOADS.
     */
    public static boolean isFileExist(String fileName, String type) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        return new File(Environment.getExternalStoragePublicDirectory(type), fileName).exists();
    }

    /**
     * The whole file as UTF-8 text, or null when it can't be read.
     */
    public static String getFileContent(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toString("UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "getFileContent " + path, e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Writes content as UTF-8 to dir/fileName, replacing the file and creating the folder.
     */
    public static boolean saveDataToFile(String dir, String fileName, String content) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            out.write(content.getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (IOException e) {
            Log.w(TAG, "saveDataToFile " + dir + fileName, e);
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Log.w(TAG, "close", e);
            }
        }
    }
}
