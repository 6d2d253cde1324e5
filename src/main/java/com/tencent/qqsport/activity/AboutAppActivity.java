/*
 * About screen that shows the app version, opens the service and privacy pages in WebViewActivity,
 * and runs an in-app APK update. onCreate starts a version check, and its result arrives in
 * onApkCheckFinish, which stores it in info and turns the version label red when an update is
 * needed. Tapping the label either opens an APK already present at info.tempPath or starts a
 * SystemDownload. The download callbacks then change that same label's text, color and enabled
 * state. Toggling a switch stores the new value, logs the user out and opens the login screen.
 */
package com.tencent.qqsport.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.ApkUpdateInfo;
import com.tencent.qqsport.download.SystemDownload;
import com.tencent.qqsport.extendweex.activity.WxTestActivity;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.util.IntentUtil;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.webview.WebViewActivity;
import com.tencent.qqsport.widget.ApkUpdateDialog;

import java.io.File;

/**
 * Description: 关于应用的activity
 */

public class AboutAppActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SystemDownload.DownloadListener,
        ApkUpdateDialog.ApkCheckListener {
    private String TAG = "AboutAppActivity";
    private TextView mUpdateText;
    /**
     * Red marks an available or downloaded update; gray marks the plain version and the
     * downloading state.
     */
    private int COLOR_RED = Color.parseColor("#FF0000");
    private int COLOR_GRAY = Color.parseColor("#938E99");
    SystemDownload downloader;
    ApkUpdateDialog apkUpdateDialog;
    /**
     * Latest check result; it stays null until onApkCheckFinish runs, and the click handler reads
     * it.
     */
    ApkUpdateInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        findViewById(R.id.about_app_back).setOnClickListener(this);
        findViewById(R.id.serviceitem).setOnClickListener(this);
        findViewById(R.id.privacyitem).setOnClickListener(this);
        findViewById(R.id.welltestwebitem).setVisibility(View.GONE);
        findViewById(R.id.chatTestItem).setVisibility(View.GONE);
        findViewById(R.id.data_construct).setVisibility(View.GONE);
        mUpdateText = (TextView) findViewById(R.id.version_words);
        mUpdateText.setText(String.valueOf(AppConstants.VERSION_NAME));
        mUpdateText.setOnClickListener(this);
        // Created in onCreate on the main thread, so this Handler is bound to the main looper.
        downloader = SystemDownload.getInstance(QQSportApplication.getInstance(), new Handler());
        apkUpdateDialog = new ApkUpdateDialog(this, R.style.CustomDialog);
        apkUpdateDialog.init(this, this);
        // The result comes back through onApkCheckFinish, which moves its view updates onto the UI
        // thread.
        apkUpdateDialog.checkApkVersion();
    }

    @Override
    protected String getPageName() {
        return "AboutPage";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_app_back:
                finish();
                break;
            case R.id.version_words:
                // Only a non-null info is required here; onApkUpdate then returns early when the
                // url or tempPath is empty.
                if (info != null)
                    onApkUpdate(info.url, info.tempPath);
                break;
            case R.id.serviceitem:
                Intent serviceIntent = new Intent(this, WebViewActivity.class);
                serviceIntent.putExtra("window_no_title", false);
                serviceIntent.putExtra("url", "https://cdn.example/channel/walk/protocol.html?titleBarShow=1");
                serviceIntent.putExtra("webview_show_loading", true);
                startActivity(serviceIntent);
                break;
            case R.id.privacyitem:
                Intent privacyIntent = new Intent(this, WebViewActivity.class);
                privacyIntent.putExtra("window_no_title", false);
                privacyIntent.putExtra("url", "https://privacy.example/yszc-m.htm?titleBarShow=1");
                privacyIntent.putExtra("webview_show_loading", true);
                startActivity(privacyIntent);
                break;
            case R.id.welltestwebitem:
                WebViewActivity.openUrl(this, "https://cdn.example/channel/walk/test.html?titleBarShow=1");
                break;
            case R.id.chatTestItem:
                Intent weex = new Intent();
                weex.setClass(this, WxTestActivity.class);
                startActivity(weex);
                break;
            case R.id.data_construct:
                WebViewActivity.openUrl(this, "https://app.example/page/tools/list?_wv=5123");
                break;
            default:
                break;
        }
    }

    @Override
    public void onApkCheckFinish(final int result, final ApkUpdateInfo apkUpdateInfo) {
        // Stored before posting, so the runnable and later taps both read this field rather than
        // the parameter.
        info = apkUpdateInfo;
        SLog.d(TAG, "onApkCheckFinish result=" + result + ",apkUpdateInfo=" + apkUpdateInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The red prompt needs both need_update and isValid(); any other result restores
                // the version text in gray.
                if ((info != null) && info.need_update && info.isValid()) {
                    mUpdateText.setText("检测到新版本，点击升级");
                    mUpdateText.setTextColor(COLOR_RED);
                } else {
                    mUpdateText.setText(String.valueOf(AppConstants.VERSION_NAME));
                    mUpdateText.setTextColor(COLOR_GRAY);
                }
            }
        });
    }

    @Override
    public void onApkUpdate(String apkUrl, String path) {
        SLog.d(TAG, "onApkUpdate apkUrl=" + apkUrl + ",path=" + path);
        if (!TextUtils.isEmpty(apkUrl) && !TextUtils.isEmpty(path)) {
            // Disabled to block repeat taps; it is re-enabled at once when the file already
            // exists, and otherwise stays off until onDone or onError.
            mUpdateText.setEnabled(false);
            // An APK already at tempPath, for example from an earlier finished download, is
            // installed directly without downloading again.
            if (new File(path).exists()) {
                mUpdateText.setEnabled(true);
                QQSportApplication.openApkFile(QQSportApplication.getFileUri(path));
            } else {
                Toast.makeText(AboutAppActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
                final Uri uri = Uri.parse("file://" + path);
                downloader.startDownload(apkUrl, uri, this,
                        getResources().getString(R.string.app_name),
                        "正在下载...");
            }

        }
    }

    @Override
    public void onStart(long id) {
        SLog.d(TAG, "onStart id=" + id);

        // Gray and disabled for the length of the download, so taps cannot start a second one.
        mUpdateText.setText("下载中...");
        mUpdateText.setTextColor(COLOR_GRAY);
        mUpdateText.setEnabled(false);
    }

    @Override
    public void onProgress(long id, int currSize, int maxSize) {
        // The downloading state is reapplied only when the label differs, so repeated progress
        // calls do not keep resetting the view.
        if (!mUpdateText.getText().equals("下载中...")) {
            mUpdateText.setText("下载中...");
            mUpdateText.setTextColor(COLOR_GRAY);
            mUpdateText.setEnabled(false);
        }
        SLog.d(TAG, "onProgress id=" + id + ",currSize=" + currSize + ",maxSize=" + maxSize);

    }

    @Override
    public void onDone(long id, final Uri fileUri) {
        SLog.d(TAG, "onDone id=" + id + ",fileUri=" + fileUri);
        // 拉起系统安装器安装apk文件
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null URI nothing is installed and the label keeps its last text; only the
                // enabled state is restored below.
                if (fileUri != null) {
                    QQSportApplication.openApkFile(fileUri);
                    mUpdateText.setText("新版本已下载，点击升级");
                    mUpdateText.setTextColor(COLOR_RED);
                }
                // After a download the label is tappable again, and a tap goes back through
                // onApkUpdate, which finds the file at tempPath and opens it.
                mUpdateText.setEnabled(true);
            }
        });
    }

    @Override
    public void onError(long id) {
        SLog.d(TAG, "onError id=" + id);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text is restored and the view re-enabled here. Color stays as onStart left
                // it.
                mUpdateText.setText(String.valueOf(AppConstants.VERSION_NAME));
                mUpdateText.setEnabled(true);
                Toast.makeText(AboutAppActivity.this, "下载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b){
        // The value goes under "test.switch" before logout and a new login, so the next session
        // starts with the switched setting; finish() closes this page.
        SharedPreferenceUtil.writeBoolean("test.switch", b);
        LoginManager.INSTANCE.logout();
        IntentUtil.openLoginActivity(this);
        Toast.makeText(this, "环境切换成功，请重新登录！",Toast.LENGTH_SHORT).show();
        finish();
    }
}
