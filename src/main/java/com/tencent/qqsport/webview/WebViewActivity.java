/*
 * Shows a web page inside a layout built around the builder's content view, shaped by query
 * parameters in the page URL. openUrl is the launch path: it starts this activity only for http or
 * https URLs and passes the URL, a no-title flag, a show-loading flag and, when called from
 * another instance, that page's URL. onCreate parses _wv, _wwv, titleBarShow and noBackButton into
 * fields, then picks either its own title bar or a floating back view and adds the builder's
 * content layout. It also saves deep-link query values from the intent data to shared preferences.
 * The back key and both back views step back through web history before finishing, and
 * onActivityResult returns a picked file to whichever upload callback the builder holds.
 */
package com.tencent.qqsport.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.utils.Utils;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.BaseActivity;
import com.tencent.qqsport.component.utils.DeviceInfoUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.build.AbsWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebUiUtils;
import com.tencent.qqsport.util.FileUtils;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.util.UIUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.net.URL;

public class WebViewActivity extends BaseActivity implements WebUiUtils
        .WebProgressInterface, WebUiUtils.WebTitleBarInterface,
        WebUiUtils.WebUiMethodInterface {
    private static final String TAG = "WebViewActivity";

    /**
     * Created in onCreate; onKeyDown, BackOrFinish and onActivityResult dereference it directly,
     * so they rely on onCreate having run.
     */
    private WebViewBuilder mBuilder;
    /**
     * Same object as mBuilder.mContentLayout; setLeftButton adds into it and onDestroy clears it.
     */
    private ViewGroup mContainer;
    public long mWvParams;
    /**
     * Bit 0x100 of this value selects the immersive layout in onCreate when no own title bar is
     * shown.
     */
    public long mWwvParams;
    /**
     * Only the exact value 1 hides the floating back view; any other number leaves it visible.
     */
    public long mHideBackButton = 0;//不显示返回按钮
    /**
     * Any non-zero value from titleBarShow makes onCreate inflate its own title bar instead of the
     * floating back view.
     */
    public long mShowTitleBar = 0;//显示titlebar
    RelativeLayout relativeLayout;
    public boolean mIsInited;
    /**
     * Unregistered in both onPause and onStop, with failures swallowed, because the second call
     * finds it already unregistered.
     */
    public BroadcastReceiver mReceiver;
    /**
     * Set from the "url" extra in onCreate and handed on as "last_url" when this activity opens
     * another page.
     */
    public String mCurrentUrl;
    public TextView mTitleBarBack;
    public TextView mTitleBarWords;
    private Button mLeftButton;
    public RelativeLayout mTitleBarContainer;
    public RelativeLayout mBackContainer;

    @Override
    protected void onStop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is why any Throwable is ignored here.
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (Throwable ignored) {
            }
        }
        super.onStop();
    }

    public static void openUrl(Context context, String intentUrl) {
        SLog.d(TAG, "openUrl context="+context+",url="+intentUrl);
        // url must not be null, and just use http and https protocol
        if (context != null && !TextUtils.isEmpty(intentUrl)) {
            try {
                URL url = new URL(intentUrl);
                String protocol = url.getProtocol();
                if (!TextUtils.isEmpty(protocol)
                    && (WebViewConstants.HTTP_PROTO.equalsIgnoreCase(protocol)
                    || WebViewConstants.HTTPS_PROTO
                            .equalsIgnoreCase(protocol))) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("window_no_title", true);
                    intent.putExtra("url",intentUrl);
                    intent.putExtra("webview_show_loading", true);
                    // Lets the new page know the URL of the page that opened it.
                    if(context instanceof WebViewActivity){
                        intent.putExtra("last_url",((WebViewActivity) context).mCurrentUrl);
                    }
                    // An application context has no task of its own, so starting an activity from
                    // it requires FLAG_ACTIVITY_NEW_TASK.
                    if(context instanceof QQSportApplication){
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            } catch (Throwable e) {
                SLog.e(TAG, e, "[openUrl] " + intentUrl);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        String scheme_data = null;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A blank intent keeps the extra lookups below from failing when no intent was supplied.
        if(intent == null) {
            intent = new Intent();
        }
        String url = intent.getStringExtra("url");
        boolean isNoTitleWindow = intent.getBooleanExtra("window_no_title",
                false);
        // An empty URL parses to a URI with no query, so all four parameters keep their defaults.
        if (url == null) {
            url = "";
        }
        mCurrentUrl = url;
        //获取网页传过来的参数
        Uri uri = Uri.parse(url);
        // Each field is replaced only when its key is present, and parseQueryLong keeps the old
        // value for non-numbers; for "?titleBarShow=1&noBackButton=1" both fields become 1.
        if(uri!=null&&uri.getQuery()!=null){
            if(uri.getQueryParameter("_wv")!=null){
                mWvParams = parseQueryLong(uri, "_wv", mWvParams);
            }
            if(uri.getQueryParameter("_wwv")!=null){
                mWwvParams = parseQueryLong(uri, "_wwv", mWwvParams);
            }
            if(uri.getQueryParameter("titleBarShow")!=null){
                mShowTitleBar = parseQueryLong(uri, "titleBarShow", mShowTitleBar);
            }
            if(uri.getQueryParameter("noBackButton")!=null){
                mHideBackButton = parseQueryLong(uri, "noBackButton", mHideBackButton);
            }
        }

        relativeLayout
                = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_webview_title, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int DISPLAY_W = (int)DeviceInfoUtil.getDisplayHeight(getApplicationContext())/ 640;
        // Own title bar: its top padding equals the status-bar height, and the content is placed
        // below its id.
        if(mShowTitleBar!=0){//显示自己的标题栏
            mTitleBarContainer = (RelativeLayout)getLayoutInflater().inflate(R.layout.layout_for_title_bar,null);
            RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            title_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            title_params.topMargin = 0;
            mTitleBarContainer.setPadding(0,UIUtils.getTitlebarH(),0,0);
            mTitleBarBack = (TextView) mTitleBarContainer.findViewById(R.id.webview_top_titlebar_back);
            mTitleBarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BackOrFinish();
                }
            });
            mTitleBarWords = (TextView) mTitleBarContainer.findViewById(R.id.webview_top_titlebar_words);
            relativeLayout.addView(mTitleBarContainer, title_params);
            lp.addRule(RelativeLayout.BELOW, R.id.webview_top_titlebar);
            params.addRule(RelativeLayout.BELOW, R.id.webview_top_titlebar);
            params.topMargin = 20;
        }else{
            // For _wwv=0x101, 0x101 & 0x100 is 256, so the content is pushed down by the title bar
            // height; for 0x001 the result is 0 and the margin stays 0.
            if((mWwvParams & 0x100)==256){//沉浸式
                lp.topMargin = UIUtils.getTitlebarH();
                params.topMargin = 0;
            }else {
                lp.topMargin = 0;
                params.topMargin = 0;
            }
        }
        // Creates the web view and its content layout, which is then added under the title area
        // with lp.
        mBuilder = WebViewBuilder.createBuilder(this, intent);
        relativeLayout.addView(mBuilder.mContentLayout, lp);
        final ImageView mBackButton = new ImageView(this);
        mBackButton.setPadding((int) Utils.convertDpToPixel(15), 0, 0, 0);
        mBackButton.setImageResource(R.drawable.back_icon);
        mBackButton.setId(R.id.webview_back);

        // Without an own title bar, a floating back view sits over the page's top-left corner,
        // below the title bar height plus a scaled 15.
        if(mShowTitleBar==0){//自定义title区域内容
            initTitleView(relativeLayout);
            RelativeLayout.LayoutParams back_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            back_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            back_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            back_params.topMargin = UIUtils.getTitlebarH()+UIUtils.getWSize(15);
            relativeLayout.addView(mCustomBack,back_params);
            mCustomBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same behavior as BackOrFinish: step back in web history while possible,
                    // otherwise close.
                    if (mBuilder.webView.canGoBack()) {
                        mBuilder.webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
            // INVISIBLE keeps the view's space in the layout, so nothing shifts when it is hidden.
            if(mHideBackButton==1){
                mCustomBack.setVisibility(View.INVISIBLE);
            }
        }
        mContainer = mBuilder.mContentLayout;
        setContentView(relativeLayout);

        // Present only when the activity was opened through a scheme link rather than openUrl.
        Uri SchemeUri = intent.getData();
        if (SchemeUri != null) {
            String host = SchemeUri.getHost();
            String src_type = SchemeUri.getQueryParameter("src_type");
            String target_url = SchemeUri.getQueryParameter("target_url");
            scheme_data = SchemeUri.getQueryParameter("scheme_data");
            // Each value is committed on its own; a null value removes the key, so a missing
            // parameter clears any earlier one.
            SharedPreferenceUtil.getSP().edit()
                    .putString("src_type", src_type == null ? null : src_type).commit();
            SharedPreferenceUtil.getSP().edit()
                .putString("target_url", target_url == null ? null : target_url).commit();
            SharedPreferenceUtil.getSP().edit()
                .putString("scheme_data", scheme_data == null ? null : scheme_data).commit();
            // With src_type "webview" and a target_url, a fixed https page is opened through
            // openUrl, passing this so it receives last_url.
            if("webview".equals(src_type)&&target_url!=null){
                openUrl(this,
                        "https://www.app-host.example/page/bonus/sign");
            }
            SLog.d(TAG, "host:",host,",src_type:",src_type,",scheme_data:",
                    scheme_data,",target_url:",target_url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBuilder != null) {
            mBuilder.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBuilder != null) {
        }
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The views are detached from their parents before the web view is destroyed, and the
        // builder is finished last.
        if (mBuilder != null && mBuilder.webView != null) {
            mBuilder.webView.removeAllViews();
            mBuilder.mContentLayout.removeAllViews();
            mContainer.removeAllViews();
            mBuilder.webView.destroy();
            mBuilder.finish();
            finish();
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void setBottomBarVisible(boolean visible) {

    }

    @Override
    public void setWebTitle(String title) {
        // Non-null only when titleBarShow enabled the own title bar; otherwise the page title is
        // dropped.
        if (mTitleBarWords != null) {
            mTitleBarWords.setText(title);
        }
    }

    @Override
    public void pullInput(int inputType, String tip, int limit, String text, String callback) {

    }

    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void resetTitleBarTextColor() {

    }

    @Override
    public void setTitleBarTextColor(int color) {

    }

    @Override
    public void setTitleBgColor(int color) {

    }

    @Override
    public void setLeftButton(String text, View.OnClickListener listener) {
        // A view that already has a parent cannot be added again, so the single reused button is
        // detached before being re-added.
        if (mLeftButton != null) {
            ViewParent parent = mLeftButton.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mLeftButton);
            }
        }
        if (mLeftButton == null) {
            mLeftButton = new Button(getApplicationContext());
        }
        mLeftButton.setText(text);
        // A null listener keeps whatever listener the button already had.
        if (listener != null) {
            mLeftButton.setOnClickListener(listener);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mContainer != null) {
            mContainer.addView(mLeftButton, params);
        }
    }

    @Override
    public void setRightButton(String text, String img_url, String imgID, boolean
            shouldAddRedPoint, int callbackID, int icon, View.OnClickListener listener) {

    }

    @Override
    public TextView getRightText() {
        return null;
    }

    @Override
    public ImageView getRightImage() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setFinishTips(boolean finish, String tips) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is consumed while the page has history; otherwise default handling applies,
        // which normally finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBuilder.webView != null && mBuilder.webView.canGoBack()) {
            mBuilder.webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    /**
     * Used by the own title bar's back view.
     */
    private void BackOrFinish(){
        if (mBuilder.webView!=null&&mBuilder.webView.canGoBack()) {
            mBuilder.webView.goBack();
        } else {
            finish();
        }
    }
    /**
     * A missing key also lands on the default: getQueryParameter returns null,
     * Long.parseLong(null) throws NumberFormatException, and def is returned, as it is for "abc".
     */
    private static long parseQueryLong(Uri uri, String key, long def) {
        try {
            return Long.parseLong(uri.getQueryParameter(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }
    /**
     * Null until initTitleView runs, which happens only when mShowTitleBar is 0.
     */
    View mCustomBack;
    void initTitleView(ViewGroup root) {
        // Inflated against root without attaching, so it gets RelativeLayout params and onCreate
        // adds it with its own rules.
        mCustomBack = LayoutInflater.from(this).inflate(R.layout.webview_title_bar, root, false);
    }

    /**
     * The array callback is served first and the single-Uri callback only when it is null; each
     * receives null when the pick was cancelled, had no data or could not be resolved to a local
     * path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ValueCallback<Uri[]> uploadFile = mBuilder.mUploadMessage;
        ValueCallback<Uri> uploadFiles = mBuilder.mUploadMessage2;
        if (requestCode == AbsWebView.FILECHOOSER_RESULTCODE) {
            if(uploadFile!=null){
                Uri result = data == null || resultCode != RESULT_OK ? null
                        : data.getData();
                if (result == null) {
                    uploadFile.onReceiveValue(null);
                    return;
                }
                SLog.i("UPFILE","onActivityResult"+result.toString());

                String filePath = FileUtils.getRealFilePathFromUri(this, result); // 获取本地文件路径
                if (TextUtils.isEmpty(filePath)) {
                    uploadFile.onReceiveValue(null);
                    return;
                }
                result = Uri.fromFile(new File(filePath));
                SLog.i("UPFILE","onActivityResult after parser uri:"+result.toString());
                // The array form is delivered only on API 21 and above; on older devices nothing
                // is passed back here.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                    uploadFile.onReceiveValue(new Uri[]{result});
                }
            }else if(uploadFiles!=null){
                Uri result = data == null || resultCode != RESULT_OK ? null
                        : data.getData();
                if (result == null) {
                    uploadFiles.onReceiveValue(null);
                    return;
                }
                SLog.i("UPFILE","onActivityResult"+result.toString());

                String filePath = FileUtils.getRealFilePathFromUri(this, result); // 获取本地文件路径
                if (TextUtils.isEmpty(filePath)) {
                    uploadFiles.onReceiveValue(null);
                    return;
                }
                result = Uri.fromFile(new File(filePath));
                SLog.i("UPFILE","onActivityResult after parser uri:"+result.toString());
                // The single-Uri form is delivered only below API 21.
                if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
                    uploadFiles.onReceiveValue(result);
                }
            }
        }
        // Every result, whatever its request code, is also forwarded to the login/share SDK with a
        // new listener.
        Tencent.onActivityResultData(requestCode,resultCode,data,new ShareListener());
    }

    /**
     * Only logs the outcome of a share; onCancel logs the same text as onError.
     */
    private class ShareListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            SLog.d(TAG, "ShareListener onComplete");
        }

        @Override
        public void onError(UiError uiError) {
            SLog.d(TAG, "ShareListener onError");
        }

        @Override
        public void onCancel() {
            SLog.d(TAG, "ShareListener onError");
        }
    }

}
