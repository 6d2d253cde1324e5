package com.tencent.qqsport.photo;

/**
 * Intent extras of the picture picker screens.
 */
public interface PhotoConstant {
    String KEY_ALBUM_ID = "ALBUM_ID";
    String KEY_ALBUM_NAME = "ALBUM_NAME";
    String KEY_SELECT_MAX = "select_max";
}
