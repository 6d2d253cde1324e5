// Stand-in for the IM SDK's TIMImage: one size of a sent image, kept by the in-process server.
package com.tencent.imsdk;

import java.io.File;

public class TIMImage {
    private final TIMImageType type;
    private final String uuid;
    private final File file;
    private final long width;
    private final long height;

    TIMImage(TIMImageType type, String uuid, File file, long width, long height) {
        this.type = type;
        this.uuid = uuid;
        this.file = file;
        this.width = width;
        this.height = height;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    /** A file: URL of the server's copy. */
    public String getUrl() {
        return file.toURI().toString();
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public void getImage(String path, TIMCallBack callBack) {
        ImServer.download(uuid, null, path, callBack);
    }
}
