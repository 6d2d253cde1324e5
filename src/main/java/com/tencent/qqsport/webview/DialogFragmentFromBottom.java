/*
 * Shows a bottom-anchored share panel that turns a JSON string of share parameters into a WeChat
 * or QQ share request, and can save the decoded image locally. Callers chain the setters, pass the
 * JSON through setmJsonObject, then call show. onCreate restores the same fields that
 * onSaveInstanceState writes, and onStart applies them to the dialog window through initParams.
 * Each share button goes through onClick to shareSnapshot, which decodes the image and builds the
 * request for that channel. Once the request is sent it dismisses the panel and calls checkSave,
 * which reads the checkbox state kept in mIsSave.
 */
package com.tencent.qqsport.webview;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.wxapi.WeiXinManager;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.json.JSONObject;

public class DialogFragmentFromBottom extends DialogFragment implements View.OnClickListener {

    /**
     * Tag passed to every SLog call in this class.
     */
    private static final String TAG = "DialogFragmentFromBottom";
    /**
     * Keys under which onSaveInstanceState stores each setting and onCreate reads it back; a key
     * added to one list must be added to the other, or the setting resets on re-creation.
     */
    private static final String MARGIN = "margin";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String DIM = "dim_amount";
    private static final String BOTTOM = "show_bottom";
    private static final String CANCEL = "out_cancel";
    private static final String ANIM = "anim_style";
    private static final String LAYOUT = "layout_id";
    private static final String JSON = "json_object";
    /**
     * Values of the JSON field shareType: 0 shares only the image, 1 shares a webpage link with a
     * title, a summary and a thumbnail.
     */
    public static final int SHARE_TYPE_PIC = 0;
    public static final int SHARE_TYPE_IMAGE_TEXT = 1;
    /**
     * Sizes are in dp; margin only matters when width is 0, where it is taken off each side of the
     * screen width, and a height of 0 means wrap content.
     */
    private int margin;
    private int width;
    private int height;
    /**
     * Defaults used when the dialog is built fresh; onCreate overwrites them only when a saved
     * Bundle exists.
     */
    private float dimAmount = 0.5f;
    private boolean showBottom = true;
    private boolean outCancel = true;
    /**
     * 0 means no style was chosen; initParams swaps in R.style.DefaultAnimation only when
     * showBottom is set.
     */
    @StyleRes
    private int animStyle;
    @LayoutRes
    protected int layoutId;
    /**
     * Optional; onDismiss forwards to it after the fragment's own dismissal handling.
     */
    DialogInterface.OnDismissListener listener;
    private CheckBox mCheckBox;
    /**
     * Mirrors the save checkbox; checkSave reads it after a share request has been sent.
     */
    private boolean mIsSave = false;
    /**
     * Raw JSON text with the share parameters; it is parsed again on each click, so text that is
     * not valid JSON only produces a log entry in shareSnapshot.
     */
    protected String mJsonObject;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only has an effect before the dialog is created, so it must run here rather
        // than later in the lifecycle.
        setStyle(STYLE_NO_TITLE, R.style.NiceDialog);
        Bundle bundle = savedInstanceState;
        // Only a re-created fragment gets a saved Bundle; a new one keeps the defaults and
        // whatever the setters stored.
        if (bundle != null) {
            margin = bundle.getInt(MARGIN);
            width = bundle.getInt(WIDTH);
            height = bundle.getInt(HEIGHT);
            dimAmount = bundle.getFloat(DIM);
            showBottom = bundle.getBoolean(BOTTOM);
            outCancel = bundle.getBoolean(CANCEL);
            animStyle = bundle.getInt(ANIM);
            layoutId = bundle.getInt(LAYOUT);
            mJsonObject = bundle.getString(JSON);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.share_panel_layout, container, false);
        // All four share buttons and the cancel button are routed to this fragment's onClick.
        view.findViewById(R.id.share_friend).setOnClickListener(this);
        view.findViewById(R.id.share_wx).setOnClickListener(this);
        view.findViewById(R.id.share_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        mCheckBox = (CheckBox) view.findViewById(R.id.share_save);
        // Keeps mIsSave equal to the checkbox, so the state at the moment a share button is tapped
        // decides whether checkSave writes the image.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsSave = true;
                } else {
                    mIsSave = false;
                }
            }
        });
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        // Window attributes are applied here because the dialog window exists by onStart; setter
        // calls made after that take effect only at the next start.
        super.onStart();
        initParams();
    }

    /**
     * Must be called before a share button is tapped, since every channel reads this field.
     */
    public void setmJsonObject(String mJsonObject) {
        this.mJsonObject = mJsonObject;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes every setting under the keys onCreate reads, so a re-created dialog keeps its
        // size, look and share data.
        super.onSaveInstanceState(outState);
        outState.putInt(MARGIN, margin);
        outState.putInt(WIDTH, width);
        outState.putInt(HEIGHT, height);
        outState.putFloat(DIM, dimAmount);
        outState.putBoolean(BOTTOM, showBottom);
        outState.putBoolean(CANCEL, outCancel);
        outState.putInt(ANIM, animStyle);
        outState.putInt(LAYOUT, layoutId);
        outState.putString(JSON, mJsonObject);
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            // Bottom gravity comes with a fallback enter/exit animation; with showBottom false the
            // window keeps its default gravity and animStyle stays as given, possibly 0.
            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
                if (animStyle == 0) {
                    animStyle = R.style.DefaultAnimation;
                }
            }
            // Width 0 means full screen width minus the margin on both sides, e.g. if dp2px turns
            // the margin into 48 px, a 1080 px screen gives 1080 - 96 = 984 px; a non-zero width
            // is converted from dp as is.
            if (width == 0) {
                params.width = DisplayHelper.getScreenWidth(getActivity()) - 2 * DisplayHelper.dp2px(getActivity(), margin);
            } else {
                params.width = DisplayHelper.dp2px(getActivity(), width);
            }
            if (height == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = DisplayHelper.dp2px(getActivity(), height);
            }
            window.setWindowAnimations(animStyle);
            window.setAttributes(params);
        }
        // When outCancel is false, neither the back key nor a tap outside cancels the panel.
        setCancelable(outCancel);
    }

    /**
     * Each setter returns this so calls can be chained before show; the values are only read when
     * initParams runs in onStart.
     */
    public DialogFragmentFromBottom setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public DialogFragmentFromBottom setWidth(int width) {
        this.width = width;
        return this;
    }

    public DialogFragmentFromBottom setHeight(int height) {
        this.height = height;
        return this;
    }

    public DialogFragmentFromBottom setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public DialogFragmentFromBottom setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public DialogFragmentFromBottom setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public DialogFragmentFromBottom setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public void setListener(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    /**
     * The fragment tag is the current time in milliseconds, so each call gets its own tag unless
     * two calls fall in the same millisecond.
     */
    public DialogFragmentFromBottom show(FragmentManager manager) {
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    /**
     * Channel codes passed to shareSnapshot; onClick maps the four share buttons to 1 through 4,
     * and 5 selects the save-only branch there.
     */
    public final int SHARE_CHANEL_FRIEND = 1;
    public final int SHARE_CHANEL_WX = 2;
    public final int SHARE_CHANEL_QZONE = 3;
    public final int SHARE_CHANEL_QQ = 4;
    public final int SHARE_CHANEL_SAVE = 5;

    @Override
    public void onClick(View view) {
        // Every button reads the same mJsonObject, so the chosen channel is the only thing that
        // differs between them.
        switch (view.getId()) {
            case R.id.share_friend:
                shareSnapshot(SHARE_CHANEL_FRIEND, mJsonObject);
                break;
            case R.id.share_wx:
                shareSnapshot(SHARE_CHANEL_WX, mJsonObject);
                break;
            case R.id.share_qzone:
                shareSnapshot(SHARE_CHANEL_QZONE, mJsonObject);
                break;
            case R.id.share_qq:
                shareSnapshot(SHARE_CHANEL_QQ, mJsonObject);
                break;
            case R.id.share_cancel:
                dismiss();
                break;
        }
    }

    /*
    shareType 作分享类型.
    0->分享图片
    1->分享图文
    image_url, 图片分享类型分享图片的路径
    targetUrl 图文分享的目标url
    title, 文字分享的标题
    summary 文字分享的描述  */
    private void shareSnapshot(int type, String jsonObject) {
        // Missing keys fall back to 0 or an empty string through optInt and optString, so an
        // absent shareType means a picture share.
        try {
            boolean success = false;
            JSONObject jsonParam = new JSONObject(jsonObject);
            int shareType = jsonParam.optInt("shareType");
            String image_url = jsonParam.optString("image_url");
            String targetUrl = jsonParam.optString("targetUrl");
            String title = jsonParam.optString("title");
            String summary = jsonParam.optString("summary");
            String appName = jsonParam.optString("appName");

            // The first decode, with inJustDecodeBounds set, only fills the size fields and
            // returns null; the second decodes the pixels. If the file can't be decoded or memory
            // runs out, bmp stays null.
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeFile(image_url, op);
            op.inJustDecodeBounds = false;
            try {
                bmp = BitmapFactory.decodeFile(image_url, op);
            } catch (OutOfMemoryError e) {
                SLog.e(TAG, "Exception:" + e.toString());
            }

            // Re-encodes the decoded bitmap as PNG over the same path; success reflects only this
            // write and decides the result object built at the end.
            File sourceFile = new File(image_url);
            if (sourceFile != null && bmp != null) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(sourceFile);
                    if (null != fos) {
                        //压缩bitmap写进file输出流
                        success = bmp.compress(Bitmap.CompressFormat.PNG, 80, fos);
                    }
                } catch (FileNotFoundException ex) {
                    SLog.e(TAG, "Exception:" + ex.toString());
                    success = false;
                } finally {
                    // A failure to close is swallowed, leaving success as compress returned it.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

            // A QQ SDK instance is created on every click; only the two QQ branches use it.
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());

            final Bundle params = new Bundle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Only the two WeChat channels fill req; the QQ channels build params instead, and an
            // unknown shareType leaves req without a message.
            if (type == SHARE_CHANEL_FRIEND || type == SHARE_CHANEL_WX) {
                // A picture share sends the full bitmap and a 60×60 thumbnail; createScaledBitmap
                // throws on a null bmp, which the outer catch logs.
                if (shareType == SHARE_TYPE_PIC) {
                    WXImageObject imgObj = new WXImageObject(bmp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 60, 60, true);
                    int bytes = thumbBmp.getByteCount();
                    // An oversized thumbnail only shows a toast; the share goes on.
                    if (bytes > 32000) {
                        Toast.makeText(getActivity(), "略缩图过大", Toast.LENGTH_SHORT).show();
                    }
                    // createScaledBitmap can return the source itself when the sizes already
                    // match, so the thumbnail is recycled only when it is a separate bitmap, which
                    // keeps bmp usable for checkSave.
                    msg.thumbData = bmpToByteArray(thumbBmp, thumbBmp != bmp);
                    req.transaction = buildTransaction("img");
                    req.message = msg;

                } else if (shareType == SHARE_TYPE_IMAGE_TEXT) {
                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = targetUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpageObject);
                    msg.title = title;
                    msg.description = summary;
                    // Falls back to a bundled icon when the image could not be decoded; the icon
                    // is recycled once a separate thumbnail has been made from it.
                    Bitmap bmpWX = BitmapFactory.decodeResource(getResources(), R.drawable.icon_qq_login);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp != null ? bmp : bmpWX, 150, 150, true);
                    if (thumbBmp != bmpWX) bmpWX.recycle();
                    msg.thumbData = bmpToByteArray(thumbBmp, thumbBmp != bmp);

                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                }

            }
            // Timeline and session differ only in req.scene; both dismiss and offer the save only
            // when WeChat is installed, unlike the QQ branches, where checkSave runs even when QQ
            // is missing.
            switch (type) {
                case SHARE_CHANEL_FRIEND:
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    if (WeiXinManager.getInstance(getActivity()).isInstalledWX()) {
                        WeiXinManager.getInstance(getActivity()).getWeiXinApi().sendReq(req);
                        dismiss();
                        checkSave(bmp);
                    } else {
                        Toast.makeText(getActivity(), "检测到未安装微信，请安装后再分享", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SHARE_CHANEL_WX:
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    if (WeiXinManager.getInstance(getActivity()).isInstalledWX()) {
                        WeiXinManager.getInstance(getActivity()).getWeiXinApi().sendReq(req);
                        dismiss();
                        checkSave(bmp);
                    } else {
                        Toast.makeText(getActivity(), "检测到未安装微信，请安装后再分享", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SHARE_CHANEL_QZONE:
                    // A picture share passes the local file path; an image-text share passes the
                    // link fields and the same path as imageUrl. The keys and numeric codes go to
                    // shareToQQ as written.
                    if (shareType == SHARE_TYPE_PIC) {
                        params.putInt("req_type", 5);
                        params.putString("imageLocalUrl", image_url);
                        params.putInt("cflag", 1);
                    } else if (shareType == SHARE_TYPE_IMAGE_TEXT) {
                        params.putInt("req_type", 1);
                        params.putString("title", title);
                        params.putString("summary", summary);
                        params.putString("targetUrl", targetUrl);
                        params.putString("imageUrl", image_url);
                        params.putString("appName", appName);
                        params.putInt("cflag", 1);
                    }
                    // Dismisses only after handing off to QQ; without QQ the panel stays open, so
                    // the user can pick another channel.
                    if (mTencent.isQQInstalled(getActivity())) {
                        mTencent.shareToQQ(getActivity(), params, null);
                        dismiss();
                    } else {
                        Toast.makeText(getActivity(), "检测到未安装手机qq，请安装后再分享", Toast.LENGTH_SHORT).show();
                    }
                    checkSave(bmp);
                    break;
                case SHARE_CHANEL_QQ:
                    if (shareType == SHARE_TYPE_PIC) {
                        params.putInt("req_type", 5);
                        params.putString("imageLocalUrl", image_url);
                    } else if (shareType == SHARE_TYPE_IMAGE_TEXT) {
                        params.putInt("req_type", 1);
                        params.putString("title", title);
                        params.putString("summary", summary);
                        params.putString("targetUrl", targetUrl);
                        params.putString("imageUrl", image_url);
                        params.putString("appName", appName);
                    }
                    if (mTencent.isQQInstalled(getActivity())) {
                        mTencent.shareToQQ(getActivity(), params, null);
                        dismiss();
                    } else {
                        Toast.makeText(getActivity(), "检测到未安装手机qq，请安装后再分享", Toast.LENGTH_SHORT).show();
                    }
                    checkSave(bmp);
                    break;
                case SHARE_CHANEL_SAVE:
                    // A timestamped file name keeps repeated saves from overwriting each other,
                    // down to millisecond resolution.
                    String filePath = AppConstants.SDCARD_IMG_SAVE + File.separator + System.currentTimeMillis() + ".png";
                    File file = new File(filePath);
                    boolean isSuccess = UIPlugin.saveBitmapToFile(bmp, file);
                    if (isSuccess) {
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        // 最后通知图库更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(file));
                        getActivity().getApplicationContext().sendBroadcast(intent);
                        SLog.d(TAG, "pic save to" + AppConstants.SDCARD_IMG_SAVE);
                    } else {
                        Toast.makeText(getActivity(), "保存出错", Toast.LENGTH_SHORT).show();
                    }
                    dismiss();
                    break;
            }
            // The result reports whether the PNG rewrite succeeded, not whether the share did; on
            // success it carries targetUrl as pic_uri.
            JSONObject data = new JSONObject();
            if (success) {
                data.put("result", 0);
                data.put("msg", "操作成功");
                data.put("pic_uri", targetUrl);
                SLog.i(TAG, "ShareScreenshot success!");
            } else {
                data.put("result", -1);
                data.put("msg", "操作异常");
                SLog.i(TAG, "ShareScreenshot Err");
            }
        } catch (Exception ex) {
            SLog.e(TAG, "Exception:" + ex.toString());
        }
    }

    private void checkSave(Bitmap bmp) {
        //判断是否勾选保存图片,是则保存到本地
        if (mIsSave) {
            // Same save and media-scan steps as the SHARE_CHANEL_SAVE branch, except that the
            // dialog is not dismissed here.
            String filePath = AppConstants.SDCARD_IMG_SAVE + File.separator + System.currentTimeMillis() + ".png";
            File file = new File(filePath);
            boolean isSuccess = UIPlugin.saveBitmapToFile(bmp, file);
            if (isSuccess) {
                Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                // 最后通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                getActivity().getApplicationContext().sendBroadcast(intent);
                SLog.d(TAG, "pic save to" + AppConstants.SDCARD_IMG_SAVE);
            } else {
                Toast.makeText(getActivity(), "保存出错", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String buildTransaction(String type) {

        // Prefixes the millisecond timestamp with the message kind, e.g. "img" followed by the
        // current time; a null type yields the bare timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + String.valueOf(System.currentTimeMillis());
    }


    /**
     * 把位图转换为字节数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output=new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not shrink the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 5,output);
        // Recycles only when asked, and only after compress has read the pixels; callers pass true
        // only for a bitmap created just for the thumbnail.
        if(needRecycle){
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
