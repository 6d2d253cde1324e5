/*
 * Shows a user's enlarged avatar and, depending on the key_action extra, either that user's tags
 * or controls to replace the signed-in user's avatar. In tag mode, onCreate requests the peer's
 * tag list and respCallback adds up to five labels plus a total count. In edit mode, the edit
 * button opens an action sheet whose two choices start the album picker (request 9) or the camera
 * (request 11). onActivityResult passes the chosen image to the clipping screen (request 102), and
 * that screen's result reaches updateFace, which uploads the bitmap and closes with RESULT_OK on
 * success.
 */
package com.tencent.qqsport.activity;

import Sport.WalkTogetherUserTagListResp;
import Sport.WalkUserTag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qqsport.R;
import com.tencent.qqsport.camera.CameraActivity;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.UserPhysicalData;
import com.tencent.qqsport.data.WalkUserTagInfo;
import com.tencent.qqsport.network.setting.UserCenterResponse;
import com.tencent.qqsport.network.wrap.TagListWrap;
import com.tencent.qqsport.network.wrap.UserCenterReq;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.photo.CoverListActivity;
import com.tencent.qqsport.setting.CenterUserHelper;
import com.tencent.qqsport.ui.setting.ClipImageActivity;
import com.tencent.qqsport.util.DialogUtil;
import com.tencent.qqsport.util.FileUtils;
import com.tencent.qqsport.util.PermissionUtils;
import com.tencent.qqsport.widget.ActionSheet;
import com.tencent.qqsport.widget.HorizontalLabelLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * @Description: 用于两种操作，对于点击本人时：：查看头像并编辑头像，点击他人时查看标签
 */
public class FaceZoomActivity extends BaseActivity implements View.OnClickListener, ActionSheet.OnButtonClickListener {
    /**
     * Mode values for the key_action extra. ACTION_DEF shows only the avatar, with no tags and no
     * edit button.
     */
    public static final int ACTION_DEF = 0;
    public static final int ACTION_TAG = 1;//查看标签
    public static final int ACTION_EDIT = 2;//编辑头像
    private static String TAG = "FaceZoomActivity";
    ImageView faceView;
    TextView titleView;
    TextView backBtn;
    TextView editBtn;
    HorizontalLabelLayout labelLayout;
    /**
     * A null value from the intent is replaced by an empty string, and an empty value makes
     * updateFaceView skip loading.
     */
    String faceUrl;//头像链接
    String nick;//用户昵称
    long peerUid;
    int actionType;
    /**
     * Side length in pixels of the square avatar, set in onCreate to the screen width minus 17dp
     * on each side.
     */
    int faceSize;
    int radius;
    int itemHSpace;
    int itemVSpace;
    /**
     * Order matters: OnClick maps index 0 to the album and index 1 to the camera.
     */
    private String[] photoActionArray = {"相册", "拍照"};
    /**
     * Profile data obtained from CenterUserHelper; updateFace writes the new bitmap into this
     * object before uploading it.
     */
    private UserPhysicalData userPhysicalData;
    private CenterUserHelper dataHelper;
    /**
     * ActionSheet 头像来源选择
     */
    private ActionSheet photoActionSheet;
    /**
     * Shown while the avatar upload runs, and dismissed in both the success and the error
     * callback.
     */
    private Dialog mLoadingDialog;
    LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        faceUrl = intent.getStringExtra("key_face_url");
        nick = intent.getStringExtra("key_nick");
        peerUid = intent.getLongExtra("key_peer_uid", 0);
        // Any value other than ACTION_TAG or ACTION_EDIT falls back to the plain avatar view.
        actionType = intent.getIntExtra("key_action", ACTION_DEF);//区别查看标签头像，或修改头像
        if (faceUrl == null) {
            faceUrl = "";
        }
        DisplayMetrics metric = getResources().getDisplayMetrics();
        // Example at width 1080 and density 3.0: 1080 - 17*3*2 = 978 pixels. In the lines that
        // follow, adding 0.5 before the int cast rounds to the nearest pixel, so radius is
        // (int)9.5 = 9 and itemHSpace is (int)54.5 = 54.
        faceSize = (int) (metric.widthPixels - 17 * metric.density * 2);
        radius = (int) (3 * metric.density + 0.5f);
        itemHSpace = (int) (18 * metric.density + 0.5f);
        itemVSpace = (int) (15 * metric.density + 0.5f);
        layoutInflater = LayoutInflater.from(this);

        mLoadingDialog = DialogUtil.createWaitingDialog(this, getString(R.string.person_avatar_upload), false);
        dataHelper = CenterUserHelper.getInstance();
        userPhysicalData = dataHelper.getHealthData();
        Account account = AccountManager.getInstance().getAccount();
        SLog.d(TAG, "onCreate...account=" + account);
        // The login check runs before setContentView, so without an account the page closes
        // without inflating its layout.
        if (account == null) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_face_zoom);
        faceView = findViewById(R.id.faceView);
        titleView = findViewById(R.id.titleView);
        if (!TextUtils.isEmpty(nick)) {
            titleView.setText(nick);
        }
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        editBtn = findViewById(R.id.editBtn);

        // Only tag mode shows labelLayout and fetches tags, using the peer uid from the intent.
        if (actionType == ACTION_TAG) {
            labelLayout = findViewById(R.id.labelLayout);
            labelLayout.setVisibility(View.VISIBLE);
            labelLayout.setHorizontalSpacing(itemHSpace);
            labelLayout.setVerticalSpacing(itemVSpace);
            TagListWrap tagListWrap = new TagListWrap();
            tagListWrap.peerUid = peerUid;
            tagListWrap.execute().subscribe(respCallback, errCallback);
        } else if (actionType == ACTION_EDIT) {
            editBtn.setOnClickListener(this);
            editBtn.setVisibility(View.VISIBLE);
            photoActionSheet = ActionSheet.create(this);
            photoActionSheet.setMainTitle("请选择操作");
            photoActionSheet.addCancelButton("取消");
            for (String item : photoActionArray) {
                photoActionSheet.addButton(item, 5);
            }
            photoActionSheet.setOnButtonClickListener(this);
        }

        // The avatar view is resized to a faceSize square before loading, so the image fills that
        // box.
        RelativeLayout.LayoutParams faceParams = (RelativeLayout.LayoutParams) faceView.getLayoutParams();
        faceParams.width = faceSize;
        faceParams.height = faceSize;
        faceView.setLayoutParams(faceParams);
        updateFaceView();
    }

    @Override
    protected String getPageName() {
        return "AvatarViewPage";
    }

    private void updateFaceView() {
        if (!TextUtils.isEmpty(faceUrl)) {
            // Glide rounds the corners by radius pixels, shows face_default while loading or on
            // failure, and sizes the image to faceSize by faceSize.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            options.placeholder(R.drawable.face_default)
                    .error(R.drawable.face_default)
                    .override(faceSize, faceSize);
            Glide.with(this).load(faceUrl).apply(options).into(faceView);
        }
    }

    Action1<WalkTogetherUserTagListResp> respCallback = new Action1<WalkTogetherUserTagListResp>() {
        @Override
        public void call(final WalkTogetherUserTagListResp resp) {
            if (resp != null) {
                List<WalkUserTagInfo> mTagInfos = new ArrayList<>();
                List<WalkUserTag> mateTags = resp.mate_tags;
                int size = 0;
                // The loop adds a tag before counting it and stops once size passes 4, so at most
                // five mate tags are shown, each with its like count.
                for (WalkUserTag mateTag : mateTags) {
                    mTagInfos.add(WalkUserTagInfo.parse(mateTag, 1));
                    size++;
                    if (size > 4) {
                        break;
                    }
                }
                for (WalkUserTagInfo tagInfo : mTagInfos) {
                    TextView textView = (TextView) layoutInflater.inflate(R.layout.item_label, null);
                    textView.setText(tagInfo.tagName + " " + tagInfo.likeCount);
                    labelLayout.addView(textView);
                }
                // Example: 7 tags show the first five plus a label with the total of 7. With
                // exactly 5 tags, no total label is added.
                if (mateTags.size() > 5) {
                    TextView textView = (TextView) layoutInflater.inflate(R.layout.item_label, null);
                    textView.setText("共" + mateTags.size() + "个标签");
                    labelLayout.addView(textView);
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FaceZoomActivity.this, "获取标签失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };
    Action1<Throwable> errCallback = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            SLog.d(TAG, "errCallback...");
            final WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FaceZoomActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids close the page.
            case R.id.zoom_pic:
            case R.id.backBtn:
                finish();
                break;
            case R.id.editBtn:
                photoActionSheet.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnClick(View clickedView, int which) {
        SLog.d(TAG, "genderActionSheet OnClick clickedView=" + clickedView + ",which=" + which);
        // The sheet is closed first. Index 0 opens the album and index 1 the camera, following
        // photoActionArray; any other index only dismisses the sheet.
        photoActionSheet.dismiss();
        if (which == 0) {
            gotoPhoto(this);
        } else if (which == 1) {
            gotoCamera(this);
        }
    }

    /**
     * 进行图片的更新
     */
    private void updateFace(Uri selectUri) {
        if (selectUri != null) {
            // This path is only logged; the file that is actually decoded comes from
            // FileUtils.getRealFilePathFromUri.
            String avatarPath = selectUri.getPath();
            SLog.d(TAG, "avatarPath=" + avatarPath);
            String path = FileUtils.getRealFilePathFromUri(getApplicationContext(), selectUri);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            UserCenterReq userCenterWrap = new UserCenterReq();
            userPhysicalData.headView = bitmap;
            // The bitmap and index are set on the shared userPhysicalData before it is attached to
            // the request.
            userPhysicalData.index = 2;
            userCenterWrap.personalData = userPhysicalData;
            mLoadingDialog.show();
            userCenterWrap.execute().subscribe(new Action1<UserCenterResponse>() {
                @Override
                public void call(UserCenterResponse userCenterResponse) {
                    FaceZoomActivity.this.mLoadingDialog.dismiss();
                    // On retCode 0, the returned headUrl (when personalData is present) becomes
                    // faceUrl and is reloaded, then RESULT_OK is set and the page closes. Any
                    // other code only shows a toast with that code and leaves the page open.
                    if (userCenterResponse.retCode == 0) {
                        if (userCenterResponse.personalData != null) {
                            SLog.d(TAG, "remote avatarPath=" + userCenterResponse.personalData.headUrl);
                            faceUrl = userCenterResponse.personalData.headUrl;
                            updateFaceView();
                        }
                        setResult(RESULT_OK);
                        finish();
                        SLog.d(TAG, "updateFace success");
                    } else {
                        Toast.makeText(FaceZoomActivity.this, "头像上传失败，错误码:" + userCenterResponse.retCode, Toast.LENGTH_SHORT).show();
                        SLog.d(TAG, "updateFace with err");
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    FaceZoomActivity.this.mLoadingDialog.dismiss();
                    final WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                    Toast.makeText(FaceZoomActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void gotoPhoto(Activity activity) {
        if (activity == null)
            return;
        // The picker starts only when the permission request does not return RESULT_NO_PERMISSION.
        int res = PermissionUtils.requestPermission(activity, PermissionUtils.WRITE_EXTERNAL_STORAGE);
        if (res != PermissionUtils.RESULT_NO_PERMISSION) {
            Intent intent = new Intent(activity, CoverListActivity.class);
            activity.startActivityForResult(intent, 9);
        }
    }

    private void gotoCamera(Activity activity) {
        if (activity == null)
            return;
        // Same rule as gotoPhoto, but checks the camera permission before starting CameraActivity
        // under request 11.
        int res = PermissionUtils.requestPermission(activity, PermissionUtils.CAMERA);
        if (res != PermissionUtils.RESULT_NO_PERMISSION) {
            Intent intent = new Intent(activity, CameraActivity.class);
            activity.startActivityForResult(intent, 11);
        }
    }

    /**
     * Every picked image, whether from the album or the camera, goes through ClipImageActivity
     * under request 102 before upload.
     */
    private void onRequestPhoto(Uri selectUri) {
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(selectUri);
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that carries no Intent is ignored for every request code.
        if (data == null) {
            return;
        }
        // Request 11 comes from gotoCamera and request 9 from gotoPhoto; both hand an image Uri to
        // onRequestPhoto. Request 102 comes from onRequestPhoto and feeds the clipped image to
        // updateFace.
        if (requestCode == 11) {// camera
            if (resultCode == RESULT_OK) {
                onRequestPhoto(data.getData());
            }
        } else if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                // Only the first Uri in the picList extra is used; an empty or missing list does
                // nothing.
                ArrayList<Uri> picUris = data.getParcelableArrayListExtra("picList");
                if (picUris != null && picUris.size() >= 1) {
                    Uri uri = picUris.get(0);
                    if (uri != null) {
                        onRequestPhoto(uri);
                    }
                }
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                updateFace(data.getData());
            }
        }
    }
}
