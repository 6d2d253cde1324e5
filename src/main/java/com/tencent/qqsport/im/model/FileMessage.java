/*
 * File message whose summary is a fixed string resource, or the revoke text when revoked. save
 * downloads the first element's file into the app cache unless a cached file with the same name
 * already exists, in which case a toast is shown instead.
 */
package com.tencent.qqsport.im.model;

import android.util.Log;
import android.widget.Toast;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.util.FileUtil;

public class FileMessage extends AbsMessage {


    public FileMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public CharSequence getSummary() {
        String revoke = getRevokeSummary();
        return revoke == null ? QQSportApplication.getInstance().getString(R.string.summary_file) : revoke;
    }

    @Override
    public void save() {
        if (message != null) {
            // Assumes that element 0 is a file element. Any other element type fails the cast.
            TIMFileElem e = (TIMFileElem) message.getElement(0);
            String file_path = null;
            String file_name = e.getFileName();
            // Only the last "/" segment is used as the cache name. For example, "a/b/c.txt" gives
            // "c.txt", and a name with no slash is used whole.
            String[] last_name = file_name.split("/");
            file_path = last_name[last_name.length - 1];

            /**
             * 查看下载文件是否存在
             */
            if (FileUtil.isCacheFileExist(file_path)) {
                Toast.makeText(QQSportApplication.getInstance(), QQSportApplication.getInstance().getString(R.string.save_exist), Toast.LENGTH_SHORT).show();
            } else {
                // The download runs asynchronously. Failures are only logged under AbsMessage's
                // TAG, and success shows nothing.
                e.getToFile(FileUtil.getCacheFilePath(file_path), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "getFile failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }

}
