/*
 * Static helpers for raw streams. The closeStream methods close a stream or an AssetFileDescriptor
 * and log any IOException through SLog instead of rethrowing it. copy moves every byte from an
 * input stream to an output stream and leaves opening and closing both to the caller.
 */
package com.tencent.qqsport.component.utils;

import android.content.res.AssetFileDescriptor;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 操作InputStream和OutputStream的常用函数的封装
 *
 */
public class StreamUtil {
    /**
     * 常用输入输出缓冲区大小
     */
    public static final int IO_BUFFER_SIZE = 4 * 1024;
    private static final String TAG = "StreamUtil";

    private StreamUtil() {
    }

    /**
     * 关闭一个数据流
     * 
     * @param closable
     *            数据流对象
     */
    public static void closeStream(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException e) {
                SLog.e(TAG, "Could not close stream: " + e);
            }
        }
    }

    /**
     * Separate overload for AssetFileDescriptor, with the same null check and logged, swallowed
     * failure as the Closeable version.
     */
    public static void closeStream(AssetFileDescriptor closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException e) {
                SLog.e(TAG, "Could not close stream:" + e);
            }
        }
    }

    /**
     * 将stream数据流拷贝到target数据流中，除去stream和target的开关操作，只完成内容的拷贝功能
     * 
     * @param stream
     *            源InputStream
     * @param target
     *            目标OutputStream
     */
    public static void copy(InputStream stream, OutputStream target) throws IOException {
        if (stream == null || target == null) {
            return;
        }
        byte[] buffer = new byte[IO_BUFFER_SIZE];
        int count;
        // Each read fills up to 4096 bytes and only the count actually read is written, ending at
        // -1; a 10000-byte source takes writes of 4096, 4096 and 1808.
        while ((count = stream.read(buffer)) != -1) {
            target.write(buffer, 0, count);
        }
    }
}
