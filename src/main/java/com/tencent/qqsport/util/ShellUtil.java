package com.tencent.qqsport.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShellUtil {
    private static final String TAG = "ShellUtil";

    /**
     * Runs the command in sh and waits for it. Returns what it wrote to stderr, trimmed, so ""
     * means it ran without error; a command that can't be started returns the exception text.
     */
    public static String exec(String cmd) {
        try {
            final Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", cmd});
            try {
                process.getOutputStream().close();
                // stdout is drained on its own thread so a full pipe can't block the process.
                Thread out = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            readAll(process.getInputStream());
                        } catch (IOException e) {
                            Log.w(TAG, "exec stdout", e);
                        }
                    }
                });
                out.start();
                String err = readAll(process.getErrorStream());
                process.waitFor();
                out.join();
                return err.trim();
            } finally {
                process.destroy();
            }
        } catch (IOException | InterruptedException e) {
            Log.w(TAG, "exec " + cmd, e);
            return e.toString();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toString("UTF-8");
    }
}
