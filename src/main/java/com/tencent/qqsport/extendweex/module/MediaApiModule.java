/*
 * Lets Weex pages pick a picture from the gallery or the camera, crop it, and get its file path
 * back, and also upload a picture. getPicture stores the JS callback in a field and starts
 * CoverListActivity (request 9) or CameraActivity (11), either directly or through an action
 * sheet. onActivityResult sends the chosen image to ClipImageActivity (102), then reports the
 * cropped path, or ret -2 on cancel. Because the callback lives in one field, a second getPicture
 * call replaces the first call's callback.
 */
package com.tencent.qqsport.extendweex.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.qqsport.camera.CameraActivity;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.extendweex.activity.AbsWeexActivity;
import com.tencent.qqsport.network.WnsUserCentertHandler;
import com.tencent.qqsport.photo.CoverListActivity;
import com.tencent.qqsport.ui.setting.ClipImageActivity;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.qqsport.util.ImageUtil;
import com.tencent.qqsport.util.PermissionUtils;
import com.tencent.qqsport.widget.ActionSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class MediaApiModule extends WXModule {
    public static final String TAG = "MediaApiModule";
    private static final String KEY_RET = "ret";
    private static final String KEY_PATH = "path";
    private static final String KEY_DATA = "data";

    /**
     * Button index 0 opens the gallery and index 1 the camera, matching the which values handled
     * in the click listener.
     */
    private String[] photoActionArray = {"相册", "拍照"};
    private ActionSheet photoActionSheet;
    private JSCallback getPicCallback;

    @JSMethod(uiThread = true)
    public void getPicture(String arg, final JSCallback getPicCallback) {
        // This overwrites any earlier pending callback, so only the latest getPicture call is
        // answered.
        this.getPicCallback = getPicCallback;
        // A missing "source" key, or a failed parse that is caught below, leaves type 0, which
        // opens the gallery.
        int type = 0;
        try {
            type = JSON.parseObject(arg).getIntValue("source");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
            // The cast assumes the hosting context is an AbsWeexActivity.
            final AbsWeexActivity activity = (AbsWeexActivity) mWXSDKInstance.getContext();
            if (type == 0) {
                gotoPhoto(activity);
            } else if (type == 1) {
                gotoCamera(activity);
            } else if (type == 2) {
                // The sheet is built once and reused, so its listeners keep the activity captured
                // on the first call.
                if (photoActionSheet == null) {
                    photoActionSheet = ActionSheet.create(activity);
                    photoActionSheet.setMainTitle("请选择操作");
                    photoActionSheet.addCancelButton("取消");
                    for (String action : photoActionArray) {
                        photoActionSheet.addButton(action, 5);
                    }
                    photoActionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
                        @Override
                        public void OnClick(View clickedView, int which) {
                            SLog.d(TAG, "genderActionSheet OnClick clickedView=" + clickedView + ",which=" + which);
                            photoActionSheet.dismiss();
                            if (which == 0) {
                                if (activity != null) {
                                    gotoPhoto(activity);
                                }
                            } else if (which == 1) {
                                if (activity != null) {
                                    gotoCamera(activity);
                                }
                            }
                        }
                    });

                    // Cancelling the sheet answers JS with ret -2.
                    photoActionSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            SLog.d(TAG, "genderActionSheet onCancel");
                            callbackGetPictureCancel();
                        }
                    });

                    photoActionSheet.setOnDismissListener(new ActionSheet.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            SLog.d(TAG, "genderActionSheet onDismiss");
                            callbackGetPictureCancel();
                        }
                    });
                }
                photoActionSheet.show();
            }
        }
    }

    @JSMethod(uiThread = false)
    public void uploadPicture(String arg, final JSCallback callback) {
        String path = "";
        try {
            // A failed parse leaves path "", which is still passed on to zipImageToByte.
            path = JSON.parseObject(arg).getString("path");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The image is compressed against the screen dimensions. A null result is answered at once
        // with an empty ResultInfo map.
        byte[] picData = ImageUtil.zipImageToByte(path, DevicesUtil.SCREEN_WIDTH, DevicesUtil.SCREEN_HEIGHT, 1000);
        SLog.d(TAG, "uploadPic...picData=" + (picData != null ? picData.length : 0));
        if (picData == null) {
            callback.invoke(new ResultInfo().toMap());
            return;
        }
        // Each outcome calls the callback once: the server's ResultInfo on success, and a default
        // ResultInfo on error.
        WnsUserCentertHandler.INSTANCE.uploadPic(picData).subscribe(new Action1<ResultInfo>() {
            @Override
            public void call(ResultInfo resultInfo) {
                SLog.d(TAG, "respCallback...resultInfo=" + resultInfo);
                callback.invoke(resultInfo.toMap());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                SLog.e(TAG, "errCallback err callback", throwable, null);
                callback.invoke(new ResultInfo().toMap());
            }
        });

    }

    private void gotoPhoto(Activity activity) {
        if (activity != null) {
            // When permission is not yet granted, nothing is launched and JS receives no reply at
            // this point.
            int ret = PermissionUtils.requestPermission(activity, PermissionUtils.WRITE_EXTERNAL_STORAGE);
            if (ret == PermissionUtils.RESULT_NO_PERMISSION) {
                return;
            }
            Intent intent = new Intent(activity, CoverListActivity.class);
            // Request code 9 is matched in onActivityResult, which reads the picked list from the
            // result.
            activity.startActivityForResult(intent, 9);
        }
    }

    private void gotoCamera(Activity activity) {
        if (activity != null) {
            int ret = PermissionUtils.requestPermission(activity, PermissionUtils.CAMERA);
            if (ret == PermissionUtils.RESULT_NO_PERMISSION) {
                return;
            }
            Intent intent = new Intent(activity, CameraActivity.class);
            // Request code 11 is matched in onActivityResult, which sends the camera image on to
            // cropping.
            activity.startActivityForResult(intent, 11);
        }
    }

    /**
     * Sends the map {ret: -2}; any exception thrown by the callback is caught and printed.
     */
    private void callbackGetPictureCancel() {
        if (getPicCallback != null) {
            SLog.d(TAG, "callbackGetPictureCancel");
            try {
                Map map = new HashMap();
                map.put(KEY_RET, -2);
                getPicCallback.invoke(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void callbackGetPictureSucc(String filePath) {
        if (getPicCallback != null) {
            String schemePath = "file://" + filePath;
            SLog.d(TAG, "callback schamePath=" + schemePath);
            try {
                Map map = new HashMap();
                map.put(KEY_RET, 0);
                map.put(KEY_PATH, filePath);
                map.put(KEY_DATA, schemePath);
                getPicCallback.invoke(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cropping is a shared last step for the camera and the gallery; its result comes back as
     * request 102.
     */
    private void onRequestPhoto(Uri imageUri) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
            final AbsWeexActivity activity = (AbsWeexActivity) mWXSDKInstance.getContext();
            Intent intent = new Intent();
            intent.setClass(activity, ClipImageActivity.class);
            intent.setData(imageUri);
            activity.startActivityForResult(intent, 102);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SLog.d(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        // A null Intent returns early; a cancelled result for one of our requests still tells JS.
        if (data == null) {
            if (resultCode != Activity.RESULT_OK && (requestCode == 9 || requestCode == 11 || requestCode == 102)) {
                callbackGetPictureCancel();
            }
            return;
        }

        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera's result URI is passed on to cropping instead of being reported
                // directly.
                onRequestPhoto(data.getData());
            } else {
                callbackGetPictureCancel();
            }
        } else if (requestCode == 9) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Uri> picList = data.getParcelableArrayListExtra("picList");
                // Only the first picked image is used. An empty list or a null URI sends no
                // callback at all.
                if (picList != null && picList.size() >= 1) {
                    Uri imageUri = picList.get(0);
                    if (imageUri != null) {
                        onRequestPhoto(imageUri);
                    }
                }
            } else {
                callbackGetPictureCancel();
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                // The path of the cropped image's URI is what JS receives.
                String filePath = uri.getPath();
                SLog.d(TAG, "filePath=" + filePath);
                callbackGetPictureSucc(filePath);
            } else {
                callbackGetPictureCancel();
            }
        }
    }
}
