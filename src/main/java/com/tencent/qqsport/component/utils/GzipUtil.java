/*
 * Compresses a byte array to GZIP format in memory. It returns the compressed bytes, or logs the
 * failure and returns null if anything throws, including on null input.
 */
package com.tencent.qqsport.component.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    private static final String TAG = "GzipUtil";

    public static byte[] gzip(byte[] data) {
        byte[] result = null;
        GZIPOutputStream gzipOS = null;
        ByteArrayOutputStream baOS = null;
        try {
            baOS = new ByteArrayOutputStream(data.length);
            gzipOS = new GZIPOutputStream(baOS);
            gzipOS.write(data);
            // finish writes the GZIP trailer; reading the buffer before it would give a truncated
            // stream.
            gzipOS.finish();
            gzipOS.flush();
            result = baOS.toByteArray();
        } catch (Throwable t) {
            SLog.e(TAG, t, new Object[]{"gzip failed"});
        } finally {
            StreamUtil.closeStream(gzipOS);
            StreamUtil.closeStream(baOS);
        }
        return result;
    }
}
