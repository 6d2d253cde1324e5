package com.tencent.qqsport.extendweex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXSoInstallMgrSdk;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.extendweex.JsControl.JsManager;
import com.tencent.qqsport.extendweex.hotreload.HotReloadManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPageActivity extends AbsWeexActivity implements WXSDKInstance.NestedInstanceInterceptor {
    private static final String TAG = "WXPageActivity";

    public static String WEEX_DIRECT_URL = "WEEX.DIRECT.URL";
    public static String FROM = "from";
    /**
     * Written only on the mks path and on the JSON path without hot reload, not for a direct URL,
     * so this static can still hold the URL of an earlier page.
     */
    public static String sCurrentUrl = null;

    private ProgressBar mProgressBar;
    private TextView mTipView;

    private HotReloadManager mHotReloadManager;
    /**
     * Chooses between the two menus in onCreateOptionsMenu.
     */
    private boolean mFromSplash = false;

    /**
     * Returns silently on a null context or an empty url, so no page opens in those cases.
     */
    public static void openWeexActivityWithUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WXPageActivity.class);
        intent.putExtra(WEEX_DIRECT_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer nestedContainer) {
        Log.d(TAG, "Nested Instance created.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpage);
        // setNavigationBarColor exists from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(this.getResources().getColor(R.color.theme_bg));
        }
        mContainer = (ViewGroup) findViewById(R.id.container);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mTipView = (TextView) findViewById(R.id.index_tip);

        Uri uri = null;
        Intent intent = getIntent();
        String weexDirectUrl = null;
        String fromString = null;
        String mksBundleUrl = null;
        boolean mksUrl = false;

        // Extras are read through instanceof, so a value of another type counts as absent instead
        // of throwing ClassCastException.
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            Object o = bundle.get(WEEX_DIRECT_URL);
            weexDirectUrl = o instanceof String ? (String) o : null;

            o = bundle.get(FROM);
            fromString = o instanceof String ? (String) o : null;
        }

        // Constant-first equals keeps this null-safe when no "from" extra was sent.
        mFromSplash = "splash".equals(fromString);

        String dataString = intent.getDataString();
        if (!TextUtils.isEmpty(dataString) && dataString.contains("mks://")) {
            if (dataString.contains("immersion=1")) {
                // translucent status bar
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // Layout extends under a transparent status bar, so the page draws behind it.
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
            String bundleUrl = dataString.replace("mks://", "");
            if (bundleUrl.contains("?")) {
                int index = bundleUrl.indexOf("?");
                bundleUrl = bundleUrl.substring(0, index);
            }
            mksBundleUrl = "file://assets/bundle/" + bundleUrl;
            mksUrl = true;
        }

        // The JSON path runs only for non-mks data; the whole data string must be JSON object
        // text, or the JSONException below replaces the page with an error tip.
        if (null != (uri = intent.getData()) && (!mksUrl)) {
            try {

                JSONObject json = new JSONObject(uri.toString());
                String bundleString = json.optString("WeexBundle",null);

                if(null != bundleString){
                    mUri = Uri.parse(bundleString);
                }
                else {
                    // Without a "WeexBundle" key, the URI comes from JsManager instead; it may
                    // still be null, which the check further down handles.
                    mUri = JsManager.getInstance().getJSBundleURI();
                    SLog.e(TAG, "bundleUrl NULL");
                }

                String wsUrl = json.optString("Ws",null);
                // With a non-empty "Ws" value, onCreate loads nothing itself; the page appears
                // only when the manager calls reload or render.
                if(!TextUtils.isEmpty(wsUrl)) {
                    mHotReloadManager = new HotReloadManager(wsUrl, new HotReloadManager.ActionListener() {
                        @Override
                        public void reload() {
                            // 热加载
                            WXPageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(WXPageActivity.this, "Hot reload", Toast.LENGTH_SHORT).show();
                                    // 重建实例
                                    createWeexInstance();
                                    renderPage();
                                }
                            });
                        }

                        @Override
                        public void render(final String bundleUrl) {
                            WXPageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(WXPageActivity.this, "Render: " + bundleUrl, Toast.LENGTH_SHORT).show();
                                    // 重建实例
                                    createWeexInstance();
                                    loadUrl(bundleUrl);
                                }
                            });
                        }
                    });
                }
                else{
                    WXLogUtils.w("Weex", "can not get hot reload config");

                    // mUri can be null here only through the JsManager fallback; the tip replaces
                    // the page and nothing loads.
                    if(mUri == null){
                        mProgressBar.setVisibility(View.INVISIBLE);
                        mTipView.setText("应用文件被破坏");
                        return;
                    }
                    // so 初始化检查
                    if (!WXSoInstallMgrSdk.isCPUSupport()) {
                        mProgressBar.setVisibility(View.INVISIBLE);
                        mTipView.setText(R.string.cpu_not_support_tip);
                        return;
                    }
                    // This branch runs only when mksUrl is false, so mksBundleUrl is null and the
                    // URL comes from getUrl(mUri).
                    String url = mksBundleUrl == null ? getUrl(mUri) : mksBundleUrl;
                    loadUrl(url);
                    sCurrentUrl = url;
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                mProgressBar.setVisibility(View.INVISIBLE);
                mTipView.setText("data error:" + e.getMessage());
            }
        }
        else if (mksUrl) {
            loadUrl(mksBundleUrl);
            sCurrentUrl = mksBundleUrl;
        }
        else if(!TextUtils.isEmpty(weexDirectUrl)) {
            SLog.d(TAG, "weexDirectUrl=" + weexDirectUrl);
            loadUrl(weexDirectUrl);
        } else {
            SLog.e(TAG, "Wrong Logic Path");
        }
    }

    private String getUrl(Uri data) {
        String result = data.toString();
        String scheme = data.getScheme();
        if (data.isHierarchical()) {
            if (TextUtils.equals(scheme, "http")
                    || TextUtils.equals(scheme, "https")) {
                String wxTplUrl = data.getQueryParameter("_wx_tpl");
                if (!TextUtils.isEmpty(wxTplUrl)) {
                    result = wxTplUrl;
                }
            }
        }
        return result;
    }

    @Override
    protected void preRenderPage() {
        Log.d(TAG, "preRenderPage...");
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult...");
        // Listeners must register through LocalBroadcastManager for the "requestPermission" action
        // to receive the code, permissions and grantResults extras.
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int i, int i1) {
        Log.d(TAG, "onRenderSuccess...width=" + i + ",height="+i1);
        // Both views are hidden so only the rendered page stays visible.
        mProgressBar.setVisibility(View.GONE);
        mTipView.setVisibility(View.GONE);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        Log.d(TAG, "onException...errCode=" + errCode + ",msg="+msg);
        mProgressBar.setVisibility(View.GONE);
        // The tip becomes visible again even if onRenderSuccess hid it earlier, and shows the
        // error code.
        mTipView.setVisibility(View.VISIBLE);
        mTipView.setText("render error:" + errCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(mFromSplash ? R.menu.main_scan : R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_refresh:
                // Refresh rebuilds the instance and renders, the same order as hot reload; the
                // method still returns the superclass result for every item.
                createWeexInstance();
                renderPage();
                break;
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mHotReloadManager exists only when the JSON intent data held a non-empty "Ws" value.
        if (mHotReloadManager != null) {
            mHotReloadManager.destroy();
        }
    }


}
