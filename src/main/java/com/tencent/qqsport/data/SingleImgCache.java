/*
 * Pairs one bitmap with a URL string as a single-entry cache slot.
 */
package com.tencent.qqsport.data;

import android.graphics.Bitmap;

public class SingleImgCache {

    public Bitmap bitmap;
    public String url;
}
