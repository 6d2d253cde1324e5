/*
 * Image message whose summary is a fixed string or the revoke text. It can be built from a local
 * path for sending. save downloads the original-size image into the cache as "<uuid>.jpg", or
 * shows an "already saved" toast when that file exists.
 */
package com.tencent.qqsport.im.model;

import android.util.Log;
import android.widget.Toast;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.util.FileUtil;

public class ImageMessage extends AbsMessage {

    private static final String TAG = "ImageMessage";

    public ImageMessage(TIMMessage message) {
        super(message);
    }

    /**
     * Level 0 is used when original is true, and level 1 otherwise.
     */
    public ImageMessage(String path, boolean original) {
        super(new TIMMessage());
        TIMImageElem e = new TIMImageElem();
        e.setPath(path);
        e.setLevel(original ? 0 : 1);
        message.addElement(e);
    }

    @Override
    public CharSequence getSummary() {
        String revoke = getRevokeSummary();
        return revoke == null ? QQSportApplication.getInstance().getString(R.string.summary_image) : revoke;
    }


    @Override
    public void save() {
        // Only images of type Original are acted on. The loop stops early when the cached copy
        // already exists.
        TIMImageElem e = (TIMImageElem) message.getElement(0);
        for (TIMImage image : e.getImageList()) {
            if (image.getType() != TIMImageType.Original) continue;
            String id = image.getUuid();
            if (FileUtil.isCacheFileExist(id + ".jpg")) {
                Toast.makeText(QQSportApplication.getInstance(), QQSportApplication.getInstance().getString(R.string.save_exist), Toast.LENGTH_SHORT).show();
                break;
            } else {
                // The download is asynchronous. Success shows a toast, and failure is only logged.
                image.getImage(FileUtil.getCacheFilePath(id + ".jpg"), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "getFile failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Toast.makeText(QQSportApplication.getInstance(), QQSportApplication.getInstance().getString(R.string.save_succ), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
