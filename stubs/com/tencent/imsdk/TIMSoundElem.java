// Stand-in for the IM SDK's TIMSoundElem: a voice clip; the in-process server keeps a copy of the
// sender's file and the receiver fetches it with getSoundToFile.
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;
    String uuid;

    public TIMSoundElem() {
        type = TIMElemType.Sound;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Copies the clip to {@code path}; the middle argument (a progress callback) is not used. */
    public void getSoundToFile(String path, Object progress, TIMCallBack callBack) {
        ImServer.download(uuid, this.path, path, callBack);
    }

    @Override
    TIMElem forReceiver() {
        TIMSoundElem e = new TIMSoundElem();
        e.duration = duration;
        e.uuid = uuid;
        return e;
    }
}
