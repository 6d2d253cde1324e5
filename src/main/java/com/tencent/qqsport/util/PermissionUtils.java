/*
 * Checks and requests Android runtime permissions picked by small integer codes that index the
 * requestPermissions array. requestPermission checks one permission and, when it is missing, shows
 * an explanatory dialog whose confirm button sends the system request under the same code;
 * requestMultiPermissions and requestALLPermissions ask for several at once under
 * CODE_MULTI_PERMISSION. getNoGrantedPermission splits missing permissions by whether the system
 * wants a rationale, and requestALLPermissions uses that split to choose a direct request or a
 * dialog first. The grant results arrive in the activity's onRequestPermissionsResult, not here.
 */
package com.tencent.qqsport.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionUtils {

    private static final String TAG = PermissionUtils.class.getSimpleName();

    /**
     * Each code is the index of its permission in requestPermissions, so the values must stay 0 to
     * 7 in array order; code 7 selects the last array entry.
     */
    public static final int RECORD_AUDIO = 0;
    public static final int GET_ACCOUNTS = 1;
    public static final int READ_PHONE_STATE = 2;
    public static final int CAMERA = 3;
    public static final int ACCESS_FINE_LOCATION = 4;
    public static final int ACCESS_COARSE_LOCATION = 5;
    public static final int WRITE_EXTERNAL_STORAGE = 6;
    public static final int RECEIVE_MMS = 7;
    /**
     * Request code for every batch request, outside the 0 to 7 range so batch results can be told
     * apart from single requests.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    /**
     * 请求权限结果错误
     */
    public static final int RESULT_ERROR = -1;
    /**
     * 请求权限结果：没有权限，已发起权限请求
     */
    public static final int RESULT_NO_PERMISSION = 1;
    /**
     * 请求权限结果：已有权限
     */
    public static final int RESULT_HAS_PERMISSION = -2;

    /**
     * 请求权限结果：系统版本低于6.0，无需动态请求
     */
    public static final int RESULT_NONE = 0;

    /**
     * Order must match the codes above, since requestPermission and requestMultiPermissions look
     * entries up by code and getNoGrantedPermission walks them in this order.
     */
    private static final String[] requestPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECEIVE_SMS
    };
    /**
     * Per-code dialog text; a code with no entry, such as ACCESS_COARSE_LOCATION, falls back to
     * string resources in shouldShowRationale.
     */
    private static HashMap<Integer, String> NOTICE_MSG = new HashMap<>();
    private static HashMap<Integer, String> NOTICE_TITLE = new HashMap<>();

    static {
        NOTICE_MSG.put(RECORD_AUDIO, "请同意企鹅同行使用麦克风录制音频，以便进行后续操作。如果点击授权无响应，请您进入系统设置手动授权！");
        NOTICE_MSG.put(GET_ACCOUNTS, "没有此权限，无法获取帐号信息，请开启权限");
        NOTICE_MSG.put(READ_PHONE_STATE, "没有此权限，无法读取手机状态，请开启权限");
        NOTICE_MSG.put(CAMERA, "请同意企鹅同行访问你的相机，以便进行后续操作。如果点击授权无响应，请您进入系统设置手动授权！");
        NOTICE_MSG.put(ACCESS_FINE_LOCATION, "请授权企鹅同行获取定位信息，以便正常使用同行功能。如果点击授权无响应，请您进入系统设置手动授权！");
        NOTICE_MSG.put(WRITE_EXTERNAL_STORAGE, "没有此权限，无法使用存储卡功能，请开启权限");

        NOTICE_TITLE.put(RECORD_AUDIO, "企鹅同行录音权限");
        NOTICE_TITLE.put(CAMERA, "企鹅同行需要相机权限");
        NOTICE_TITLE.put(ACCESS_FINE_LOCATION, "同行需要定位权限");
    }

    /**
     * return 1 没有权限，需要请求权限
     * return -1 表示错误
     */
    public static int requestPermission(final Activity activity, final int requestCode) {
        SLog.d("wen_permission", "requestPermission() called with: activity = [" + activity + "], requestCode = [" + requestCode + "]");

        // Below Android 6.0 (API 23) permissions are granted at install, so RESULT_NONE is
        // returned even before the null check.
        int result = RESULT_NONE;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return result;
        }

        if (activity == null) {
            return RESULT_ERROR;
        }

        SLog.i(TAG, "requestPermission requestCode:" + requestCode);

        // Rejects codes outside the array, for example CODE_MULTI_PERMISSION (100), instead of
        // throwing.
        if (requestCode < 0 || requestCode >= requestPermissions.length) {
            SLog.i(TAG, "requestPermission illegal requestCode:" + requestCode);
            return RESULT_ERROR;
        }

        final String requestPermission = requestPermissions[requestCode];

        int writeCheck = PackageManager.PERMISSION_GRANTED;
        try {
            writeCheck = ActivityCompat.checkSelfPermission(activity, requestPermission);
        } catch (RuntimeException e) {
            SLog.i(TAG, "RuntimeException:" + e.getMessage());
            result = RESULT_ERROR;
            return result;
        }

        // When the permission is missing, no system request is made yet: it is sent only if the
        // user confirms the dialog, with requestCode as the request code, while
        // RESULT_NO_PERMISSION is returned at once.
        if (writeCheck != PackageManager.PERMISSION_GRANTED) {
            SLog.i(TAG, "ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED");
            shouldShowRationale(activity, requestCode, requestPermission);
            result = RESULT_NO_PERMISSION;
        } else {
            SLog.i(TAG, "ActivityCompat.checkSelfPermission ==== PackageManager.PERMISSION_GRANTED");
            result = RESULT_HAS_PERMISSION;
        }
        return result;
    }

    /**
     * Unlike requestPermission, this has no version check, null check or bounds check, so a code
     * outside 0 to 7 throws ArrayIndexOutOfBoundsException; it asks only for the permissions not
     * already granted, and shows no dialog.
     */
    public static void requestMultiPermissions(Activity contexts, int[] permissions) {

        List<String> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = requestPermissions[permissions[i]];
            if (ActivityCompat.checkSelfPermission(contexts, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        // If every listed permission is already granted, nothing is requested.
        if (mPermissionList.size() > 0) {
            String[] needRequestPermissions = new String[mPermissionList.size()];
            for (int i = 0; i < mPermissionList.size(); i++) {
                needRequestPermissions[i] = mPermissionList.get(i);
            }
            ActivityCompat.requestPermissions(contexts, needRequestPermissions, CODE_MULTI_PERMISSION);

            SLog.i(TAG, "showMessageOKCancel requestPermissions");
        }
    }

    /**
     * 请求所有权限
     */
    public static void requestALLPermissions(final Activity activity) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Two passes over all permissions: first the missing ones the system does not ask to
        // explain (never asked, or denied with "don't ask again"), then the missing ones that
        // should be explained first.
        List<String> permissionsList = getNoGrantedPermission(activity, false);

        final List<String> shouldRationalePermissionsList = getNoGrantedPermission(activity, true);

        // Null means a checkSelfPermission call threw, so nothing is requested.
        if (permissionsList == null || shouldRationalePermissionsList == null) {
            return;
        }

        SLog.i(TAG, "requestMultiPermissions permissionsList:" + permissionsList.size() + ",shouldRationalePermissionsList:" + shouldRationalePermissionsList.size());
        // Direct requests take priority. The rationale dialog shows only when every missing
        // permission needs an explanation, and nothing shows when none are missing.
        if (permissionsList.size() > 0) {

            ActivityCompat.requestPermissions(activity,
                    permissionsList.toArray(new String[permissionsList.size()]), CODE_MULTI_PERMISSION);

            SLog.i(TAG, "showMessageOKCancel requestPermissions");
        } else if (shouldRationalePermissionsList.size() > 0) {
            showMessageOKCancel(activity, "", "should open those permission", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(activity,
                            shouldRationalePermissionsList.toArray(new String[shouldRationalePermissionsList.size()]), CODE_MULTI_PERMISSION);

                    SLog.i(TAG, "showMessageOKCancel requestPermissions");

                    dialog.dismiss();
                }
            });
        }

    }


    /**
     * Builds the explanation dialog for one code. For example, GET_ACCOUNTS has a message but no
     * title, so its title comes from R.string.permission_get_title, while ACCESS_COARSE_LOCATION
     * takes both strings from resources.
     */
    private static void shouldShowRationale(final Activity activity, final int requestCode, final String requestPermission) {
        String msg = NOTICE_MSG.get(requestCode);
        String title = NOTICE_TITLE.get(requestCode);
        if (TextUtils.isEmpty(msg)) {
            msg = activity.getResources().getString(R.string.permission_get_accounts_hint);
        }

        if (TextUtils.isEmpty(title)) {
            title = activity.getResources().getString(R.string.permission_get_title);
        }

        showMessageOKCancel(activity, title, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(activity, new String[]{requestPermission}, requestCode);

                SLog.i(TAG, "showMessageOKCancel requestPermissions:" + requestPermission);

                dialog.dismiss();
            }
        });

    }

    /**
     * The negative listener is empty, so cancelling sends no permission request.
     */
    private static void showMessageOKCancel(Activity activity, String title, String message, DialogInterface.OnClickListener onClickListener) {
        Dialog permissionDialog = DialogUtil.createCustomDialog(activity, title, message, R.string
                .editor_pop_concel, R.string.editor_permission, onClickListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        permissionDialog.show();
    }


    /**
     * Lists each permission in requestPermissions that is not granted and whose
     * shouldShowRequestPermissionRationale result equals isShouldBeRationale; granted ones are
     * never included. Returns null if any check throws, discarding entries already found.
     */
    public static ArrayList<String> getNoGrantedPermission(Activity activity, boolean isShouldBeRationale) {
        // This local list shadows the static array, which is why the loop names
        // PermissionUtils.requestPermissions explicitly.
        ArrayList<String> requestPermissions = new ArrayList<>();
        for (int i = 0; i < PermissionUtils.requestPermissions.length; i++) {
            String requestPermission = PermissionUtils.requestPermissions[i];
            int writeCheck = PackageManager.PERMISSION_GRANTED;
            try {
                writeCheck = ActivityCompat.checkSelfPermission(activity, requestPermission);
            } catch (RuntimeException e) {
                SLog.i(TAG, "RuntimeException:" + e.getMessage());
                return null;
            }
            if (writeCheck != PackageManager.PERMISSION_GRANTED) {
                SLog.i(TAG, "getNoGrantedPermission ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED:" + requestPermission);
                boolean shouldRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        requestPermission);
                if (shouldRequestPermissionRationale) {
                    SLog.i(TAG, "shouldShowRequestPermissionRationale if");
                    if (isShouldBeRationale) {
                        requestPermissions.add(requestPermission);

                    }
                } else {
                    if (!isShouldBeRationale) {
                        requestPermissions.add(requestPermission);
                    }
                    SLog.i(TAG, "shouldShowRequestPermissionRationale else");

                }
            }
        }
        return requestPermissions;

    }

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }
}
