// Stand-in for the Weex SDK's WXSDKInstance: one page. It runs no JavaScript: a bundle that loads is shown as a plain
// view (onViewCreated, onRenderSuccess), one that can't be loaded is reported through onException. Pages call the
// registered modules through callModuleMethod, as the JS bridge would.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class WXSDKInstance {
    private static final String TAG = "WXSDKInstance";
    public static final String BUNDLE_URL = "bundleUrl";
    public static final String ERR_LOAD = "wx_network_error";
    public static final String ERR_RENDER = "wx_render_error";

    private final Context mContext;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WXModule> mModules = new HashMap<>();
    private IWXRenderListener mRenderListener;
    private String mBundleUrl;
    private volatile boolean mDestroyed;

    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    /** Renders a bundle already loaded (reported later on the main thread); an empty one is a render error. */
    public void render(String pageName, final String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        if (options != null && options.get(BUNDLE_URL) != null) {
            mBundleUrl = String.valueOf(options.get(BUNDLE_URL));
        }
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mRenderListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(template)) {
                    mRenderListener.onException(WXSDKInstance.this, ERR_RENDER, "empty bundle");
                    return;
                }
                FrameLayout page = new FrameLayout(mContext);
                page.setContentDescription(mBundleUrl);
                mRenderListener.onViewCreated(WXSDKInstance.this, page);
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                // This stub reports the screen's size in pixels, while the real SDK reports the
                // size of the page's rendered root.
                mRenderListener.onRenderSuccess(WXSDKInstance.this, dm.widthPixels, dm.heightPixels);
            }
        });
    }

    /**
     * Loads the bundle at url (http(s) on a worker thread; file:// paths and file://assets/ assets at once) and renders
     * it. Any other URL, or one that can't be read, is reported through onException.
     */
    public void renderByUrl(final String pageName, final String url, final Map<String, Object> options,
                            final String jsonInitData, final WXRenderStrategy flag) {
        mBundleUrl = url;
        final Uri uri = Uri.parse(url == null ? "" : url);
        final String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    renderLoaded(pageName, url, options, jsonInitData, flag, uri);
                }
            }, "WeexBundleLoader").start();
        } else {
            renderLoaded(pageName, url, options, jsonInitData, flag, uri);
        }
    }

    private void renderLoaded(String pageName, String url, Map<String, Object> options, String jsonInitData,
                              WXRenderStrategy flag, Uri uri) {
        String template;
        try {
            template = load(uri);
        } catch (IOException e) {
            final String msg = "can't load " + url + ": " + e;
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mDestroyed && mRenderListener != null) {
                        mRenderListener.onException(WXSDKInstance.this, ERR_LOAD, msg);
                    }
                }
            });
            return;
        }
        Map<String, Object> opts = options == null ? new HashMap<String, Object>() : options;
        opts.put(BUNDLE_URL, url);
        render(pageName, template, opts, jsonInitData, flag);
    }

    private String load(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // This stub fetches the bundle with HttpURLConnection, while the real SDK downloads
            // through the HTTP adapter an app can set in InitConfig, which this InitConfig has no
            // setter for.
            HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            in = conn.getInputStream();
        } else if ("file".equals(scheme) && "assets".equals(uri.getAuthority())) {
            in = mContext.getAssets().open(uri.getPath().substring(1));
        } else if ("file".equals(scheme) && TextUtils.isEmpty(uri.getAuthority())) {
            in = new FileInputStream(uri.getPath());
        } else {
            throw new IOException("unsupported URL");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Calls a registered module's @JSMethod as the bridge does for a page: jsonArgs is the JSON array of the
     * arguments; every JSCallback parameter gets callback. uiThread methods run on the main thread, the others on the
     * caller's. Returns false if the module or method is unknown.
     */
    public boolean callModuleMethod(String moduleName, String methodName, String jsonArgs, JSCallback callback) {
        final WXModule module = getModule(moduleName);
        if (module == null) {
            return false;
        }
        JSONArray args = TextUtils.isEmpty(jsonArgs) ? new JSONArray() : JSON.parseArray(jsonArgs);
        for (final Method method : module.getClass().getMethods()) {
            JSMethod jsMethod = method.getAnnotation(JSMethod.class);
            if (jsMethod == null || !method.getName().equals(methodName)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            final Object[] params = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == JSCallback.class) {
                    params[i] = callback;
                } else {
                    Object arg = next < args.size() ? args.get(next++) : null;
                    params[i] = types[i] == String.class && arg != null && !(arg instanceof String)
                            ? JSON.toJSONString(arg) : TypeUtils.cast(arg, types[i], ParserConfig.getGlobalInstance());
                }
            }
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(module, params);
                    } catch (InvocationTargetException e) {
                        Log.e(TAG, "module method failed: " + method, e.getCause());
                    } catch (IllegalAccessException | IllegalArgumentException e) {
                        Log.e(TAG, "module method not callable: " + method, e);
                    }
                }
            };
            if (jsMethod.uiThread()) {
                runOnUiThread(call);
            } else {
                // Methods with uiThread false run on the calling thread here, while the real
                // bridge runs them on its JavaScript thread.
                call.run();
            }
            return true;
        }
        return false;
    }

    private synchronized WXModule getModule(String moduleName) {
        WXModule module = mModules.get(moduleName);
        Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(moduleName);
        if (module == null && moduleClass != null && !mDestroyed) {
            try {
                module = moduleClass.newInstance();
            } catch (Exception e) {
                Log.e(TAG, "can't create module " + moduleName, e);
                return null;
            }
            module.mWXSDKInstance = this;
            mModules.put(moduleName, module);
        }
        return module;
    }

    private void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mUiHandler.post(r);
        }
    }

    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : mModules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public synchronized void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule module : mModules.values()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public synchronized void onActivityDestroy() {
        mDestroyed = true;
        for (WXModule module : mModules.values()) {
            module.onActivityDestroy();
        }
        mModules.clear();
        mRenderListener = null;
    }
}
