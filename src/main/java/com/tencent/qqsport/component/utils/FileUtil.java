package com.tencent.qqsport.component.utils;

import java.io.File;

public class FileUtil {

    /**
     * Moves the file at from to to, replacing a file already there and creating to's folder.
     */
    public static boolean rename(String from, String to) {
        File src = new File(from);
        File dest = new File(to);
        if (!src.exists()) {
            return false;
        }
        File dir = dest.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        if (dest.exists() && !dest.delete()) {
            return false;
        }
        return src.renameTo(dest);
    }
}
