/*
 * Loads images for Weex image views with Glide, doing all view work on the UI thread. A
 * hand-written Target writes the placeholder, the result or the error drawable straight into the
 * ImageView, and reports success or failure to the strategy's image listener. The Glide request is
 * stored on the view as a tag through setRequest and read back through getRequest.
 */
package com.tencent.qqsport.extendweex.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKManager;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;

public class ImageAdapter implements IWXImgLoaderAdapter {
    public static final String TAG = "ImageAdapter";

    @Override
    public void setImage(final String url, final ImageView view, final WXImageQuality quality, final WXImageStrategy strategy) {
        // Posting with a zero delay moves every step below onto the UI thread, whichever thread
        // the Weex engine called from.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                SLog.d(TAG, "setImage url=" + url + ",view=" + view);
                // A view without layout params is skipped entirely, and the image listener is not
                // notified.
                if (view != null && view.getLayoutParams() != null) {
                    // A null or empty url clears the current image and returns without notifying
                    // the listener.
                    if (TextUtils.isEmpty(url)) {
                        view.setImageBitmap(null);
                        return;
                    }
                    String loadUrl = url;
                    if (url.startsWith("//")) {
                        loadUrl="http:"+url;
                    }
                    // Only views with positive fixed sizes are loaded; MATCH_PARENT (-1),
                    // WRAP_CONTENT (-2) or zero leave the view unchanged.
                    if (view.getLayoutParams().width > 0 && view.getLayoutParams().height > 0) {
                        RequestOptions options = new RequestOptions();
                        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image keeps
                        // its source size. getSize below never calls its callback, so the request
                        // takes its size from this override.
                        options.placeholder(R.drawable.color_hei).error(R.drawable.url_image_failed).override(Integer.MIN_VALUE, Integer.MIN_VALUE);
                        // The application context does not follow an activity's lifecycle, which
                        // matches the empty onStart, onStop and onDestroy below.
                        Glide.with(WXEnvironment.getApplication()).load(loadUrl).apply(options).into(new Target<Drawable>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                SLog.d(TAG, "onLoadStarted placeholder=" + placeholder);
                                view.setImageDrawable(placeholder);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                SLog.d(TAG, "onLoadFailed errorDrawable=" + errorDrawable);
                                view.setImageDrawable(errorDrawable);
                                // The listener gets the url as JS passed it, not the
                                // "http:"-prefixed loadUrl.
                                if (strategy.getImageListener() != null) {
                                    strategy.getImageListener().onImageFinish(url, view, false, null);
                                }
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable d, @Nullable Transition<? super Drawable> transition) {
                                SLog.d(TAG, "onResourceReady d=" + d);
                                view.setImageDrawable(d);
                                if (strategy.getImageListener() != null) {
                                    strategy.getImageListener().onImageFinish(url, view, true, null);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                SLog.d(TAG, "onLoadCleared placeholder=" + placeholder);
                            }

                            @Override
                            public void getSize(@NonNull SizeReadyCallback cb) {
                            }

                            @Override
                            public void removeCallback(@NonNull SizeReadyCallback cb) {
                            }

                            @Override
                            public void setRequest(@Nullable Request request) {
                                // The tag key R.id.image_request keeps this request separate from
                                // any other tag set on the view.
                                view.setTag(R.id.image_request, request);
                            }

                            @Override
                            @Nullable
                            public Request getRequest() {
                                // The request is kept on the view, so a later load into the same
                                // view clears the earlier one.
                                return (Request) view.getTag(R.id.image_request);
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onStop() {
                            }

                            @Override
                            public void onDestroy() {
                            }
                        });
                    }
                }
            }
        }, 0);
    }
}
