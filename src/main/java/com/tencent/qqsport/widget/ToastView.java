/*
 * Shows custom-layout toasts with an icon and message. A new show from the same instance cancels
 * the previous toast. Each show call stores icon, message and duration in fields. create() then
 * inflates toast_base, fills it and positions it around the screen center with a vertical offset.
 * ProtectedToast logs any failure from show instead of throwing.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.webview.utils.ImmersiveUtils;
import com.tencent.qqsport.util.DevicesUtil;

/**
 * 简易toast封装.
 */
public class ToastView {
    public static final int ICON_DEFAULT = 0;
    public static final int ICON_SUCCESS = 2;
    private Context mContext;
    private Resources mResources;
    private LayoutInflater mInflater;

    /**
     * Toasts are built on the application context; resources and the inflater come from the passed
     * context.
     */
    public ToastView(Context context) {
        mContext = context.getApplicationContext();
        mResources = context.getResources();
        mInflater = LayoutInflater.from(context);
    }

    private Drawable icon = null;
    private CharSequence message = null;
    private int mDuration = Toast.LENGTH_SHORT;

    private void setToastIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * An id of 0 leaves the current icon unchanged.
     */
    private void setToastIcon(int iconRes) {
        if(iconRes != 0){
            setToastIcon(mResources.getDrawable(iconRes));
        }
    }

    private void setToastMsg(CharSequence message) {
        this.message = message;
    }

    private void setToastMsg(int resId) {
        setToastMsg(mResources.getString(resId));
    }

    private void setDuration(int i) {
        mDuration = i;
    }

    /**
     * The toast this instance last showed, cancelled before the next one is built.
     */
    Toast toast = null;
    /**
     * Shared by all instances. 0 means not read yet, so the lookup repeats on each show while it
     * keeps returning 0.
     */
    public static int statusBarHeight = 0;
    /**
     * 25 dp in pixels, computed once at class load, e.g. density 2 gives 50.5, then 50.
     */
    public static int padding = (int)(25*DevicesUtil.DENSITY+0.5);

    /**
     * A null icon or message leaves the layout's own content in that view. yOffset shifts the
     * toast from the screen center.
     */
    private void create(int yOffset) {
        toast = new ProtectedToast(mContext);
        // 创建自定义toastview
        View v = mInflater.inflate(R.layout.toast_base, null);
        // 如果有图标
        if (icon != null) {
            ImageView view = (ImageView) v.findViewById(R.id.toast_icon);
            view.setImageDrawable(icon);
        }
        if (message != null) {
            TextView tv = (TextView) v.findViewById(R.id.toast_msg);
            tv.setText(message);
        }
        // 设置相关属性
        toast.setGravity(Gravity.CENTER, 0, yOffset);
        toast.setView(v);
        toast.setDuration(mDuration);
    }

    /**
     * 显示toast. <br>
     * 默认显示默认图标.
     *
     * @param sMsg 显示信息
     */
    public void show(CharSequence sMsg) {
        show(ICON_DEFAULT, sMsg, Toast.LENGTH_SHORT);
    }

    public void show(CharSequence sMsg, int duration) {
        int type = ICON_DEFAULT;
        show(type, sMsg,duration);
    }

    /**
     * 显示toast.
     *
     * @param type  图标类型
     * @param sMsg  显示信息
     */
    public void show(int type, CharSequence sMsg) {
        show(type, sMsg, Toast.LENGTH_SHORT);
    }

    public void show(int type, CharSequence sMsg, int duration) {
        // Default offset is padding plus status bar height, e.g. 50 + 72 = 122 px.
        if(statusBarHeight==0){
            statusBarHeight = ImmersiveUtils.getStatusBarHeight(mContext);
      }
        setToastIcon(getIconRes(type));
        setToastMsg(sMsg);
        setDuration(duration);


        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // 显示toast
        create(padding+statusBarHeight);
        toast.show();
    }

    public void show(int type, CharSequence sMsg, int duration,int yOffset) {
        // Also fills statusBarHeight for later default-offset calls, though this overload uses the
        // caller's offset.
        if(statusBarHeight==0){
            statusBarHeight = ImmersiveUtils.getStatusBarHeight(mContext);
        }
        setToastIcon(getIconRes(type));
        setToastMsg(sMsg);
        setDuration(duration);


        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // 显示toast
        create(yOffset);
        toast.show();
    }
    /**
     * 返回提示图标，目前所有类型都使用同一图标.
     *
     * @param type 图片类型
     * @return int
     */
    public static int getIconRes(int type) {
        int res = R.drawable.common_alert_icon;
        return res;
    }

    /**
     * Any Throwable from show is logged, so the caller continues.
     */
    static class ProtectedToast extends Toast {

        /**
         * Construct an empty Toast object. You must call {@link #setView} before you can call {@link #show}.
         *
         * @param context The context to use. Usually your {@link android.app.Application} or {@link android.app.Activity} object.
         */
        public ProtectedToast(Context context) {
            super(context);
        }

        @Override
        public void show() {
            try {
                super.show();
            } catch (Throwable throwable) {
                Log.e("ProtectedToast", "show exception! ", throwable);
            }
        }
    }
}
