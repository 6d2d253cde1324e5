package com.tencent.qqsport.component.downloader;

/**
 * Callers compare these by value, so keep them distinct and unchanged.
 */
public class DownloadErrCode {
    // 网络没有网络
    public static final int ERR_NO_NETWORK=1001;
    // 下载路径错误
    public static final int ERR_WRONG_DESTINATION_PATH=1002;
    // TMA start error
    public static final int ERR_TMA_START=1004;
    //TMA is downloading
    public static final int ERR_TMA_DOWNLOADING=1005;
    // 重命名失败
    public static final int ERR_RENMAE_FAIL=1006;
}
