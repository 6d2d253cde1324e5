/*
 * Answers Weex JavaScript queries about the hosting window: the root view's width and height, the
 * top of the visible display frame, and a cropped screenshot. The screenshot is saved as a JPEG
 * under JsManager.sdFilePath and its path is returned. Each call runs on the UI thread, does
 * nothing when the instance or its context is missing, and casts the context to AbsWeexActivity.
 */
package com.tencent.qqsport.extendweex.module;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.qqsport.extendweex.JsControl.JsManager;
import com.tencent.qqsport.extendweex.activity.AbsWeexActivity;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenModule extends WXModule {

    @JSMethod(uiThread = true)
    public void getWidth(JSCallback callback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
            // Sizes are in pixels of the decor's root view and stay 0 until that view has been
            // laid out.
            callback.invoke(((AbsWeexActivity) mWXSDKInstance.getContext()).getWindow().getDecorView().getRootView().getWidth());
        }
    }

    @JSMethod(uiThread = true)
    public void getHeight(JSCallback callback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
            callback.invoke(((AbsWeexActivity) mWXSDKInstance.getContext()).getWindow().getDecorView().getRootView().getHeight());
        }
    }

    @JSMethod(uiThread = true)
    public void getStatusBarHeight(JSCallback callback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
            Rect rectangle = new Rect();
            Window window = ((AbsWeexActivity) mWXSDKInstance.getContext()).getWindow();
            // The visible frame excludes the status bar, so its top edge is used as the status bar
            // height; for example, a frame starting at y=72 reports 72.
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            callback.invoke(rectangle.top);
        }
    }

    @JSMethod(uiThread = true)
    public void getScreenshot(int startX, int startY, int width, int height, JSCallback callback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
            AbsWeexActivity activity = (AbsWeexActivity) mWXSDKInstance.getContext();
            Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            View rootView = activity.getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            Bitmap bitmap1;
            try {
                // The crop rectangle must lie inside the drawing cache, for example startX + width
                // no larger than the view width, or createBitmap throws. The finally block still
                // releases the cache and turns caching back off.
                bitmap1 = Bitmap.createBitmap(rootView.getDrawingCache(), startX, startY, width, height);
            } finally {
                rootView.destroyDrawingCache();
                rootView.setDrawingCacheEnabled(false);
            }
            // A millisecond timestamp names the file. The path is built by plain concatenation, so
            // sdFilePath must end with a separator for the file to land inside that directory.
            String fileName = System.currentTimeMillis() + ".jpg";
            String filePath = JsManager.sdFilePath + fileName;
            saveBitmapToSD(bitmap1, filePath);
            try {
                JSONObject jsonMap = new JSONObject();
                jsonMap.put("retcode", 0);
                jsonMap.put("path", filePath);
                callback.invoke(jsonMap);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Creates the target directory if needed and writes the bitmap as a JPEG at quality 90,
     * truncating any existing file of that name. Errors are only printed and are not reported to
     * the caller.
     */
    protected void saveBitmapToSD(Bitmap bmp, String filename) {
        FileOutputStream outStream = null;
        File file = new File(JsManager.sdFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(filename);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            outStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
