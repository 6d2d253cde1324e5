/*
 * Builds and shows a toast at the top of the screen. Its icon, background, text color and position
 * depend on a type code and on whether the device passes the useIOSLikeUI check. A caller
 * configures an instance through the setters or a makeText factory, then calls show(). show()
 * calls create(), which inflates the layout, styles it with the static per-type lookups and
 * returns a ProtectedToast. ProtectedToast either uses the platform Toast or, when
 * canUseCustomToast allows, drives the platform's internal TN object through reflection. show()
 * also records the show time and clears the touch flag so that isShowing() can estimate visibility
 * from the duration.
 */
package com.tencent.qqsport.ui.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.util.DevicesUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressWarnings({"WeakerAccess", "unused"})
public class QQToast {
    public static final String TAG = "QQToast";
    public static final int ICON_NONE = -1;
    public static final int ICON_DEFAULT = 0;
    public static final int ICON_ERROR = 1;
    public static final int ICON_SUCCESS = 2;
    public static final int ICON_QZONE_DEFAULT = 3;
    public static final int ICON_QZONE_ERROR = 4;
    public static final int ICON_QZONE_SUCCESS = 5;
    public static final int ICON_QZONE_SHARE_MOOD = 6;

    // Sentinel value for gravY in create() and show(int). On the non-iOS-like path it places the
    // toast one status-bar height down; any other value places it one navigation-bar height down.
    public static final int UNDERTHE_STATUS_BAR = 0x606060;

    // Cached result of DevicesUtil.isNotificationEnabled(). -1 means it has not been queried yet,
    // and canUseCustomToast allows the reflective path for any cached value other than 1.
    private static int useCustomToast = -1;
    private static boolean mUseNewToast = false;

    private Context mContext;
    private Resources mResources;
    private LayoutInflater mInflater;

    private Drawable icon = null;
    private int mToastType = ICON_DEFAULT;
    private CharSequence message = null;
    private int mDuration = Toast.LENGTH_SHORT;
    // Time of the last show call. Together with isUserTouched it is the only input to isShowing(),
    // which has no callback from the platform.
    private long mLastShowedTime = 0;
    private boolean isUserTouched = false;

    public QQToast(Context context) {
        // Keeps the application context, so this object holds no Activity reference no matter
        // which context the caller passes.
        mContext = context.getApplicationContext();
        mResources = mContext.getResources();
        mInflater = LayoutInflater.from(mContext);
    }

    public void setToastIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setToastIcon(int resId) {
        setToastIcon(mResources.getDrawable(resId));
    }

    public void setType(int type) {
        this.mToastType = type;
    }

    public void setToastMsg(CharSequence msg) {
        this.message = msg;
    }

    public void setToastMsg(int resId) {
        setToastMsg(mResources.getString(resId));
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public static void setUseNew(int useNew) {
        mUseNewToast = true;
    }

    // Maps a type code to an icon: error types get the caution icon, success types get the success
    // icon, and every other value, including ICON_NONE and unknown codes, gets the info icon.
    public static int getIconRes(int type) {
        int resId;
        switch (type) {
            case ICON_ERROR:
            case ICON_QZONE_ERROR:
                resId = R.drawable.qzone_commo_black_tips_icon_caution;
                break;
            case ICON_QZONE_SUCCESS:
            case ICON_SUCCESS:
                resId = R.drawable.qzone_commo_black_tips_icon_success;
                break;
            case ICON_QZONE_DEFAULT:
            case ICON_QZONE_SHARE_MOOD:
            case ICON_DEFAULT:
            default:
                resId = R.drawable.common_black_tips_icon_info;
                break;
        }
        return resId;
    }

    public static int getBgColor(int type) {
        // This starting value is always replaced, because the switch has a default branch.
        int newColor = -16777216;
        // Each branch picks between two colors by useIOSLikeUI(). The default, share-mood, success
        // and unknown types all share one pair, and only the two error types get a different pair.
        switch (type) {
            case ICON_DEFAULT:
            case ICON_QZONE_DEFAULT:
            case ICON_QZONE_SHARE_MOOD:
                newColor = useIOSLikeUI() ? -1 : 0xe5000000;
                break;
            case ICON_ERROR:
            case ICON_QZONE_ERROR:
                newColor = useIOSLikeUI() ? -103316 : -436310932;
                break;
            case ICON_SUCCESS:
            case ICON_QZONE_SUCCESS:
                newColor = useIOSLikeUI() ? -1 : 0xe5000000;
                break;
            default:
                newColor = useIOSLikeUI() ? -1 : 0xe5000000;
                break;
        }
        return newColor;
    }

    /**
     * 图标所用的着色
     */
    public static int getIconColor(int type) {
        // The color is applied to the icon as a MULTIPLY color filter in create(). Error types get
        // white, success types get one tint, and all other types get the starting value.
        int sColorIcon = -15550475;
        switch (type) {
            case ICON_ERROR:
            case ICON_QZONE_ERROR:
                sColorIcon = Color.WHITE;
                break;
            case ICON_SUCCESS:
            case ICON_QZONE_SUCCESS:
                sColorIcon = -7745469;
                break;
            case ICON_DEFAULT:
            case ICON_QZONE_DEFAULT:
            case ICON_QZONE_SHARE_MOOD:
            default:
                sColorIcon = -15550475;
                break;
        }
        return sColorIcon;
    }

    /**
     * 不同背景下的文字色
     */
    private static int getTextColorType(int type) {
        // All three base colors are white, so the result changes only on the iOS-like UI. There
        // every non-error type switches to black, while error types stay white on either UI.
        int sTextColorTpDefault = Color.WHITE;
        int sTextColorTpError = Color.WHITE;
        int sTextColorTpCorrect = Color.WHITE;
        int newColor = sTextColorTpDefault;

        switch (type) {
            case ICON_DEFAULT:
            case ICON_QZONE_DEFAULT:
            case ICON_QZONE_SHARE_MOOD:
                newColor = useIOSLikeUI() ? Color.BLACK : sTextColorTpDefault;
                break;
            case ICON_ERROR:
            case ICON_QZONE_ERROR:
                // 红色背景
                newColor = sTextColorTpError;
                break;
            case ICON_SUCCESS:
            case ICON_QZONE_SUCCESS:
                newColor = useIOSLikeUI() ? Color.BLACK : sTextColorTpCorrect;
                break;
            default:
                newColor = useIOSLikeUI() ? Color.BLACK : sTextColorTpDefault;
                break;
        }
        return newColor;
    }

    /**
     * 是否可以使用自定义Toast
     */
    public static boolean canUseCustomToast(boolean check) {
        // Returns false below Honeycomb. Otherwise it queries notification state on the first
        // call, or whenever check is true, and caches the answer; later calls with check false
        // reuse the cache, so show and cancel pick the same branch.
        boolean cano = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (useCustomToast == -1 || check) {
                useCustomToast = DevicesUtil.isNotificationEnabled();
            }
            cano = (useCustomToast != 1);
        }
        return cano;
    }

    /**
     * 是否为新UI
     */
    public static boolean useIOSLikeUI() {
        // True on KitKat and newer unless the build's brand and model match one of five excluded
        // pairs. The check is rerun on every call, and create() and ProtectedToast.show call it
        // several times per toast.
        return  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && !(Build.BRAND.equals("Meizu") && Build.MODEL.equals("U20"))
                && !(Build.BRAND.equals("Meizu") && Build.MODEL.equals("M3s"))
                && !(Build.BRAND.equals("xiaolajiao") && Build.MODEL.equals("HLJ-GM-Q1"))
                && !(Build.BRAND.equals("UOOGOU") && Build.MODEL.equals("UOOGOU"))
                && !(Build.BRAND.equals("samsung") && Build.MODEL.equals("SM-A9000"));
    }

    /**
     * 根据垂直放置方式创建layout
     *
     * @param position
     * @return
     */
    public Toast create(int position) {
        // Uses the default toast layout and passes position on as gravY.
        return create(position, R.layout.qq_toast_main_layout);
    }

    // Builds a new ProtectedToast on every call from the current icon, type, message and duration.
    // The layout must contain toast_icon, and also toast_msg when a message is set;
    // toast_background, toast_main and bottom_line are optional and checked for null.
    public Toast create(int gravY, int layoutId) {
        final Toast toast = new ProtectedToast(mContext);
        View view = mInflater.inflate(layoutId, null);
        TextView msgText = (TextView) view.findViewById(R.id.toast_msg);

        View viewBg = view.findViewById(R.id.toast_background);
        View bottomLine = view.findViewById(R.id.bottom_line);

        if (viewBg != null) {
            viewBg.setBackgroundColor(getBgColor(mToastType));
        }

        View viewMain = view.findViewById(R.id.toast_main);
        if (useIOSLikeUI()) {
            if (viewMain != null && bottomLine != null) {
                // The cast assumes toast_main sits in a LinearLayout. The top margin keeps the
                // content below the status bar, because on this UI the toast window starts at the
                // very top with a translucent status bar (see ProtectedToast.show).
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewMain.getLayoutParams();
                layoutParams.topMargin = getStatusBarHeight();
                viewMain.setLayoutParams(layoutParams);
                bottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            if (bottomLine != null) {
                bottomLine.setVisibility(View.GONE);
            }
        }

        if (icon != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.toast_icon);
            imageView.setImageDrawable(icon);
            // MULTIPLY keeps the drawable's shape and shading while tinting it with the type's
            // icon color.
            imageView.setColorFilter(getIconColor(mToastType), android.graphics.PorterDuff.Mode.MULTIPLY);
        } else {
            ImageView imageView = (ImageView) view.findViewById(R.id.toast_icon);
            imageView.setVisibility(View.GONE);
        }

        if (message != null) {
            msgText.setTextColor(getTextColorType(mToastType));
            msgText.setText(message);

            String str = message.toString();
            float msgWidth = msgText.getPaint().measureText(str);
            DisplayMetrics metrics = mResources.getDisplayMetrics();
            // The margin is 50 dp in pixels: densityDpi / 160 * 50. For example, 480 dpi gives 150
            // px, so on a screen 1080 px wide any message wider than 930 px is shrunk.
            float param = (float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT * 50;

            // Long messages shrink to 5/6 size. getTextSize() is in px, so the new size is set
            // in px as well: 54 px becomes 45 px.
            if (msgWidth > (metrics.widthPixels - param)) {
                msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        msgText.getTextSize() * 5 / 6);
            }
        }

        // On the iOS-like UI the toast spans the full width at the very top and gravY is ignored.
        // Otherwise the vertical offset is the status-bar height for UNDERTHE_STATUS_BAR and
        // getTitleBarHeight() for any other value.
        if(useIOSLikeUI()) {
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        } else {
            if (gravY == UNDERTHE_STATUS_BAR) {
                toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, getStatusBarHeight());
            } else {
                toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, getTitleBarHeight());
            }
        }
        toast.setView(view);
        toast.setDuration(mDuration);
        if (useIOSLikeUI()) {
            // The listener is attached only on the iOS-like UI, where ProtectedToast.show sets
            // FLAG_NOT_TOUCH_MODAL. A press cancels the toast and marks it as touched, so
            // isShowing() reports false right away.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean handled = false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Touching the toast dismisses it
                            toast.cancel();
                            isUserTouched = true;
                            handled = true;
                            break;
                        default:
                            break;
                    }
                    return handled;
                }
            });
        }
        return toast;
    }

    public static boolean isMX2() {
        // Substring match on the board name; show() uses it to choose the gravY it passes to
        // create().
        return Build.BOARD.contains("mx2");
    }

    public int getStatusBarHeight() {
        int height = 0;
        try {
            // Reads the platform status_bar_height dimension. If the lookup throws, it falls back
            // to 25 dp rounded to the nearest pixel; for example, density 3.0 gives (int) 75.5 =
            // 75 px.
            int resourceId = Resources.getSystem().getIdentifier("status_bar_height",
                    "dimen", "android");
            height = Resources.getSystem().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            height = (int) (25 * mResources.getDisplayMetrics().density + 0.5f);
        }
        return height;
    }

    public int getTitleBarHeight() {
        int height = 0;
        try {
            // Reads the platform navigation_bar_height dimension. If that throws, it falls back to
            // 44 dp rounded; for example, density 2.0 gives 88 px.
            int resourceId = Resources.getSystem().getIdentifier("navigation_bar_height",
                    "dimen", "android");
            height = Resources.getSystem().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            height = (int) (44 * mResources.getDisplayMetrics().density + 0.5f);
        }
        return height;
    }

    public Toast show() {
        Toast toast = null;
        // MX2 boards pass the status-bar height as gravY and all others pass 0. create() compares
        // gravY only against UNDERTHE_STATUS_BAR, so any other value gets the navigation-bar
        // offset.
        if (isMX2()) {
            toast = create(getStatusBarHeight());
            toast.show();
        } else {
            toast = create(0);
            toast.show();
        }
        // Reset after each show, so a new display counts as untouched until the user presses it.
        isUserTouched = false;
        mLastShowedTime = System.currentTimeMillis();
        return toast;
    }

    public boolean isShowing() {
        // Estimated window length: 2000 ms for LENGTH_SHORT and 3500 ms for any other duration
        // value. For example, a LENGTH_LONG toast shown 2500 ms ago still counts as showing unless
        // it was touched.
        long delt = (mDuration == Toast.LENGTH_SHORT) ? 2000 : 3500;

        // If current time of the system - mLastShowedTime <= delt , means that toast is still
        // showing.
        return (System.currentTimeMillis() - mLastShowedTime <= delt) && (!isUserTouched);
    }

    /**
     * @param gravY whether toast should float under the statusbar,
     *              UNDERTHE_STATUS_BAR: yes, anything else: no
     * @return the toast that was shown
     */
    public Toast show(int gravY) {
        // Same bookkeeping as show(), but the caller chooses the placement directly.
        Toast toast = create(gravY);
        toast.show();

        mLastShowedTime = System.currentTimeMillis();
        isUserTouched = false;
        return toast;
    }

    // Toast subclass whose show and cancel catch every Throwable. A failure on either the platform
    // path or the reflective path therefore leaves the toast unshown or unhidden instead of
    // reaching the caller.
    static class ProtectedToast extends Toast {
        private static final int SHORT_DELAY = 2000; // 2 seconds
        private static final int LONG_DELAY = 3500; // 3.5 seconds
        /**
         * Reflection handles shared by all instances, looked up on first use and then reused.
         */
        private static Class TNClass;
        private static Field mNextViewField;
        private static Field mTNField;
        private static Method showMethod;
        private static Method hideMethod;
        /**
         * Window params of the most recently shown TN, kept in a static field; show() changes them
         * in place before displaying.
         */
        private static WindowManager.LayoutParams params;


        public ProtectedToast(Context context) {
            super(context);
        }

        /**
         * Wraps cancel() so that it can be posted to a Handler or a view for delayed dismissal.
         */
        public Runnable cancelRunnable = new Runnable() {

            @Override
            public void run() {
                cancel();
            }
        };

        /**
         * @see android.widget.Toast#show()
         */
        @SuppressWarnings("unchecked")
        @Override
        public void show() {
            try {
                // The same precondition the platform enforces; the throw is caught below, so a
                // toast without a view simply shows nothing.
                if (getView() == null) {
                    throw new RuntimeException("setView must have been called");
                }
                // mTN is the platform Toast's private TN helper, which owns the window params and
                // the show and hide logic.
                if (mTNField == null) {
                    mTNField = Toast.class.getDeclaredField("mTN");
                    mTNField.setAccessible(true);
                }
                Object TN = mTNField.get(this);

                if (useIOSLikeUI()) {
                    Field mParams = TN.getClass().getDeclaredField("mParams");
                    mParams.setAccessible(true);
                    params = (WindowManager.LayoutParams) mParams.get(TN);
                    // This replaces the default flags rather than adding to them: the window
                    // overlaps a translucent status bar, takes no focus, and lets outside touches
                    // pass through while the view still gets its own touches for the dismiss
                    // listener.
                    params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.windowAnimations = R.style.custom_animation_toast;

                }

                TextView toast_msg = (TextView) getView().findViewById(R.id.toast_msg);
                if (toast_msg != null && toast_msg.getText().length() < 6) {

                }

                // If the custom path is not allowed, the normal platform show() is used. Otherwise
                // the view is put into TN's mNextView and TN.show() is called directly, without
                // going through the platform show().
                if (!canUseCustomToast(false)) {
                    super.show();
                } else {
                    if (TNClass == null) {
                        TNClass = Class.forName("android.widget.Toast$TN");
                    }
                    if (mNextViewField == null) {
                        mNextViewField = TNClass.getDeclaredField("mNextView");
                        mNextViewField.setAccessible(true);
                    }
                    mNextViewField.set(TN, getView());
                    if (showMethod == null) {
                        showMethod = TNClass.getDeclaredMethod("show");
                        showMethod.setAccessible(true);
                    }
                    showMethod.invoke(TN);
                }

            } catch (Throwable t) {
            }
        }

        /**
         * @see android.widget.Toast#cancel()
         */
        @Override
        public void cancel() {
            try {
                // The reflective branch uses mTNField and TNClass, which only an earlier
                // reflective show() sets. Without them the exception is caught and the call hides
                // nothing.
                if (!canUseCustomToast(false)) {
                    super.cancel();
                } else {
                    Object mTN;
                    mTN = mTNField.get(this);
                    if (hideMethod == null) {
                        hideMethod = TNClass.getDeclaredMethod("hide");
                        hideMethod.setAccessible(true);
                    }

                    hideMethod.invoke(mTN);
                }
            } catch (Throwable e) {
            }
        }
    }

    // Every factory sets the icon from getIconRes(type), so even ICON_NONE gets the info icon.
    // Nothing appears until show() is called on the returned object.
    public static QQToast makeText(Context context, int type, CharSequence ch, int duration) {
        QQToast toast = new QQToast(context);
        toast.setToastIcon(getIconRes(type));
        toast.setType(type);
        toast.setToastMsg(ch);
        toast.setDuration(duration);
        return toast;
    }


    // The string resource is resolved immediately, through the application context's resources.
    public static QQToast makeText(Context context, int type, int res, int duration) {
        QQToast toast = new QQToast(context);
        toast.setToastIcon(getIconRes(type));
        toast.setType(type);
        toast.setToastMsg(res);
        toast.setDuration(duration);
        return toast;
    }

    // Shorthands for ICON_DEFAULT.
    public static QQToast makeText(Context context, CharSequence ch, int duration) {
        return makeText(context, ICON_DEFAULT, ch, duration);
    }

    public static QQToast makeText(Context context, int res, int duration) {
        return makeText(context, ICON_DEFAULT, res, duration);
    }

}
