package com.tencent.qqsport.photo;

/**
 * One picture of the device's media store, as the album screens list it. selectStatus is 1 when
 * the user picked it and anything else (2 after unpicking) when not.
 */
public class LocalMediaInfo {
    public String path;
    public String mMimeType;
    public long addedDate;
    public long modifiedDate;
    public long fileSize;
    public int orientation;
    public int mediaWidth;
    public int mediaHeight;
    public int selectStatus;
}
