/*
 * Reads the screen size once when the class loads and uses the width to scale sizes drawn for a
 * 750-unit-wide layout to the device. It also reads the status bar height by reflection, tests
 * whether a touch falls inside a view, and caches typefaces loaded from assets by path.
 */
package com.tencent.qqsport.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.utils.DeviceInfoUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

public class UIUtils {

    private static final String TAG = "UIUtils";

    private static final float sOriginalW = 750f;
    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();
    private static long sDisplayH;
    private static long sDisplayW;
    private static long sAvaliableW;
    private static long sSystemWindowH;

    public static final String FONT_NAME = "fonts/TTTGB-Medium.otf";

    static {
        // If the application instance is not set when the class loads, all four sizes stay 0, so
        // getWSize and getTitlebarH then return 0.
        if (QQSportApplication.getInstance() != null) {
            long h = DeviceInfoUtil.getDisplayHeight(QQSportApplication.getInstance());
            long w = DeviceInfoUtil.getDisplayWidth(QQSportApplication.getInstance());
            sSystemWindowH = getTitleBarHeight();
            sDisplayH = h;
            sDisplayW = w;
            sAvaliableW = sDisplayW;
        }
    }

    public static boolean inRangeOfView(View view, MotionEvent ev) {
        // Touch coordinates are compared with the view's own width and height from its origin; a
        // point exactly on the right or bottom edge counts as inside.
        if (ev.getX() < 0 || ev.getX() > view.getWidth() || ev.getY() < 0 || ev.getY() > view.getHeight()) {
            return false;
        }
        return true;
    }

    /**
     * 获取title bar的高度
     *
     * @return 获取title bar的高度
     */
    public static int getTitlebarH() {
        return (int) sSystemWindowH;
    }

    /**
     * 获取等比缩放后尺寸
     *
     * @param orisize 缩放前的尺寸
     * @return 获取等比缩放后尺寸
     */
    public static int getWSize(int orisize) {
        // The float divisor keeps the fraction until the cast truncates. For example, a size of
        // 100 on a display 1080 pixels wide gives 100 / 750 * 1080 = 144.
        return (int) (orisize / sOriginalW * sAvaliableW);
    }

    /**
     * 布局: 获取title bar的高度
     *
     * @return 获取title bar的高度
     */
    public static int getTitleBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        // The value 38 is returned unchanged whenever any step of the reflective lookup below
        // throws.
        int x = 0, statusBarHeight = 38;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = QQSportApplication.getInstance().getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public static Typeface getTypeface(String typefaceName, Context context) {
        Typeface typeface = fontCache.get(typefaceName);

        // A load that throws returns null and caches nothing, so the next call with the same name
        // tries again.
        if(typeface == null) {
            typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
            } catch (Exception e) {
                return typeface;
            }

            fontCache.put(typefaceName, typeface);
        }

        return typeface;
    }
}
