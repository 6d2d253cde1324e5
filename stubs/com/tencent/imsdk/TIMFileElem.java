// Stand-in for the IM SDK's TIMFileElem: a file; the in-process server keeps a copy and the
// receiver fetches it with getToFile.
package com.tencent.imsdk;

public class TIMFileElem extends TIMElem {
    String path = "";
    private String fileName = "";
    String uuid;

    public TIMFileElem() {
        type = TIMElemType.File;
    }

    public String getFileName() {
        return fileName;
    }

    public void getToFile(String path, TIMCallBack callBack) {
        ImServer.download(uuid, this.path, path, callBack);
    }

    @Override
    TIMElem forReceiver() {
        TIMFileElem e = new TIMFileElem();
        e.fileName = fileName;
        e.uuid = uuid;
        return e;
    }
}
