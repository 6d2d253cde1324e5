/*
 * Priority levels for DownloadRequest; larger values sort first in DownloadTask.compareTo.
 */
package com.tencent.qqsport.component.downloader;

/**
 * @desc 下载优先级
 */

public class Priority {
    public static final int LOW = 1;
    public static final int NORMAL = 2;
    public static final int HIGH = 3;
    public static final int IMMEDIATE = 4;
}
