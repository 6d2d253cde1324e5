/*
 * Asks an update service whether a newer APK exists and shows a prompt to download it. init must
 * run first: it inflates the layout, wires both buttons, builds the POST body from the version
 * code, the logged-in uid and a fixed platform value, and creates the request and the Handler.
 * checkApkVersion runs the request through ThreadManager, stores the parsed ApkUpdateInfo in info
 * and reports the result code to ApkCheckListener. show posts a message so that handleMessage
 * opens the window and fills the views from info. The download button hands the URL and target
 * path to the listener, and onDownloading and onDownloadFinish update that button.
 */
package com.tencent.qqsport.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.R;
import com.tencent.qqsport.UpdateConfig;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.thread.ThreadManager;
import com.tencent.qqsport.data.ApkUpdateInfo;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.network.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkUpdateDialog extends Dialog implements Handler.Callback, View.OnClickListener {
    public static final String TAG = "ApkUpdateDialog";
    public interface ApkCheckListener {
        void onApkCheckFinish(int resultCode, ApkUpdateInfo info);
        void onApkUpdate(String url, String filePath);
    }
    ApkCheckListener listener;
    TextView titleView;
    TextView descView;
    TextView cancelBtn;
    TextView submitBtn;
    View btnDivider;
    Context mContext;
    Handler uiHandler;
    String params;
    HttpRequest httpRequest;
    /**
     * Stays null until a response with code 0 is parsed; isChecked, updateView and the download
     * button all read it.
     */
    ApkUpdateInfo info = null;
    /**
     * Set while a check is running, so repeated checkApkVersion calls do not start a second
     * request; the posted task clears it at its end.
     */
    boolean isChecking;
    public final int WHAT_SHOW_UPDATE_DIALOG = 1;

    public ApkUpdateDialog(Context context, int theme){
        super(context, theme);
    }

    public void init(Context context, ApkCheckListener listener) {
        mContext = context;
        this.listener = listener;
        super.setContentView(R.layout.dialog_apk_update);
        titleView = (TextView) findViewById(R.id.dialogTitle);
        descView = (TextView) findViewById(R.id.dialogContent);
        cancelBtn = (TextView) findViewById(R.id.dialogLeftBtn);
        submitBtn = (TextView) findViewById(R.id.dialogRightBtn);
        btnDivider = findViewById(R.id.btnDivider);
        // The Handler binds to the looper of the thread that calls init, so handleMessage, and
        // with it the real show, runs on that thread.
        uiHandler = new Handler(this);
        cancelBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.8F;
        window.setAttributes(lp);
        // Starts non-cancelable; updateView makes it cancelable again only when info says the
        // update is not forced.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        StringBuilder builder = new StringBuilder();
        // Body is form-encoded key=value pairs joined by '&', ending with the platform value
        // android; the uid is read once, when init runs.
        builder.append(UpdateConfig.UPDATE_PARA_VERSION).append("=").append(AppConstants.VERSION_CODE).append("&");
        builder.append(UpdateConfig.UPDATE_PARA_UID).append("=").append(LoginManager.INSTANCE.getUid()).append("&");
        builder.append(UpdateConfig.UPDATE_PARA_UA).append("=").append("android");
        params = builder.toString();
        httpRequest = new HttpRequest(UpdateConfig.UPDATE_CGI_CHECK);
    }

    @Override
    public void show() {
        // Showing goes through the handler instead of calling super.show directly, so the window
        // opens on the handler's thread and updateView runs right after it.
        uiHandler.obtainMessage(WHAT_SHOW_UPDATE_DIALOG).sendToTarget();
    }

    public boolean isChecked() {
        return info != null;
    }

    public void checkApkVersion() {
        if(!isChecking) {
            isChecking = true;
            ThreadManager.getsInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Stays -1 when the response is empty or is not valid JSON, so the listener
                    // can tell a failed request from a server code.
                    int code = -1;
                    String response = httpRequest.executeHttpPost(params);
                    SLog.d(TAG, "checkApkVersion params=" + params + ",result=" + response);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject rootObj = new JSONObject(response);
                            code = rootObj.optInt(UpdateConfig.UPDATE_PARA_CODE);
                            // Only code 0 replaces info; any other code leaves earlier info in
                            // place, and that info is still passed to the listener.
                            if (code == 0) {
                                info = ApkUpdateInfo.parse(rootObj.optJSONObject("data"));
                                // The download button needs both url and tempPath to be non-empty,
                                // so tempPath is filled as soon as the package info is parsed.
                                info.tempPath = UpdateConfig.genAPKFilePath(info.url);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (listener != null) {
                        // Receives the final code and info; info is null if no check has ever
                        // returned code 0.
                        listener.onApkCheckFinish(code, info);
                    }
                    isChecking = false;
                }
            });
        }
    }

    /**
     * Resets every view to its defaults before applying info, so text or hidden buttons from an
     * earlier show do not carry over; an empty title or desc keeps the default.
     */
    private void updateView() {
        submitBtn.setEnabled(true);
        submitBtn.setText("下载升级");
        titleView.setText("升级提示");
        descView.setText("");
        btnDivider.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);
        if(info != null) {
            if(!TextUtils.isEmpty(info.title)) {
                titleView.setText(info.title);
            }
            if(!TextUtils.isEmpty(info.desc)) {
                descView.setText(info.desc);
            }
            // A forced update removes the cancel button and its divider and keeps the dialog
            // non-cancelable.
            if(info.forced_update) {
                btnDivider.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.GONE);
                setCancelable(false);
            } else {
                setCancelable(true);
            }
        }
    }

    @Override
    public void onBackPressed(){

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_SHOW_UPDATE_DIALOG:
                // A second queued show message does nothing while the dialog is already visible,
                // so updateView is not repeated.
                if(!isShowing()) {
                    super.show();
                    updateView();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialogLeftBtn:
                dismiss();
                break;
            case R.id.dialogRightBtn:
                // forced stays false when listener, info, url or tempPath is missing, so the
                // dialog then closes even for a forced update; once a forced download has started
                // it stays open.
                boolean forced = false;
                if(listener != null && info != null && !TextUtils.isEmpty(info.url) &&
                        !TextUtils.isEmpty(info.tempPath)) {
                    listener.onApkUpdate(info.url, info.tempPath);
                    forced = info.forced_update;
                }
                if(!forced) {
                    dismiss();
                }
                break;
            default:
        }
    }

    /**
     * Changes the button only while the dialog is visible; disabling it blocks a second download
     * request until onDownloadFinish enables it again.
     */
    public void onDownloading() {
        if (isShowing()) {
            submitBtn.setText("下载中");
            submitBtn.setEnabled(false);
        }
    }

    public void onDownloadFinish() {
        if(isShowing()) {
            submitBtn.setText("下载升级");
            submitBtn.setEnabled(true);
        }
    }
}
