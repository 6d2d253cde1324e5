/*
 * Two file helpers: fileExists is false for a null path and for a directory, and readFile loads a
 * whole file into memory.
 */
package com.tencent.qqsport.extendweex.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static byte[] readFile(String path) throws IOException {
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            // The file's length is cast to int, so the whole file must fit in one array; the
            // finally block closes the file even when the read throws.
            byte[] data = new byte[(int) file.length()];
            file.readFully(data);
            return data;
        } finally {
            file.close();
        }
    }
}
