// Stand-in for the IM SDK's TIMImageElem: an image sent from a local path; once sent it lists
// the original, large and thumbnail sizes kept by the in-process server (all the same file here).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level;
    final List<TIMImage> images = new ArrayList<>();

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** 0 sends the original; other levels would be compressed by the real service. */
    public void setLevel(int level) {
        this.level = level;
    }

    public List<TIMImage> getImageList() {
        return images;
    }

    @Override
    TIMElem forReceiver() {
        TIMImageElem e = new TIMImageElem();
        e.level = level;
        e.images.addAll(images);
        return e;
    }
}
