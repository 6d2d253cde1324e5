/*
 * Shows a bottom-anchored dialog holding a DatePicker and passes the chosen date to a
 * caller-supplied listener when the confirm button is pressed. The constructor seeds a 1-based
 * year, month and day. onCreateView hands them to the picker, and an init listener keeps those
 * fields current as the user scrolls. Window size, dim, gravity, animation and cancelability are
 * applied in onStart through initParams. Those window settings, but not the date or the listener,
 * survive recreation via onSaveInstanceState and onCreate.
 */
package com.tencent.qqsport.ui.setting;

import android.app.DialogFragment;
import android.app.FragmentManager;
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
import android.widget.DatePicker;

import com.tencent.qqsport.R;
import com.tencent.qqsport.webview.DisplayHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DatePickerFromBottom extends DialogFragment implements View.OnClickListener {

    protected String mJsonObject;
    String mDays;

    private static final String TAG = "DialogFragmentFromBottom";

    private static final String MARGIN = "margin";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String DIM = "dim_amount";
    private static final String BOTTOM = "show_bottom";
    private static final String CANCEL = "out_cancel";
    private static final String ANIM = "anim_style";
    private static final String LAYOUT = "layout_id";
    private int margin;            //左右边距 单位dp
    private int width;             //指定宽度
    private int height;            //指定高度
    private float dimAmount = 0.5f;        //背景昏暗度
    private boolean showBottom = true;     //是否在底部显示
    private boolean outCancel = true;      //是否可以取消
    @StyleRes
    private int animStyle;         //进入退出动画
    @LayoutRes
    protected int layoutId;          //布局


    public DatePicker.OnDateChangedListener mDateChangeListener;
    private View mView;
    /**
     * Month is 1-based here, so 12 is the last month; onCreateView subtracts 1 before
     * DatePicker.init and the init listener adds 1 back.
     */
    public int pickerYear = 2000;
    public int pickerMonth = 12;
    public int pickerDay = 30;

    public DatePickerFromBottom() {
    }

    /**
     * These values are not written in onSaveInstanceState, so if the system recreates the fragment
     * through the no-argument constructor the date falls back to the field defaults.
     */
    public DatePickerFromBottom(int pickerYear, int pickerMonth, int pickerDay, DatePicker.OnDateChangedListener mDateChangeListener) {
        this.pickerYear = pickerYear;
        this.pickerMonth = pickerMonth;
        this.pickerDay = pickerDay;
        this.mDateChangeListener = mDateChangeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onStart.
        setStyle(STYLE_NO_TITLE, R.style.NiceDialog);

        // Restores the window settings written by onSaveInstanceState; on a fresh start the field
        // initializers apply instead.
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(MARGIN);
            width = savedInstanceState.getInt(WIDTH);
            height = savedInstanceState.getInt(HEIGHT);
            dimAmount = savedInstanceState.getFloat(DIM);
            showBottom = savedInstanceState.getBoolean(BOTTOM);
            outCancel = savedInstanceState.getBoolean(CANCEL);
            animStyle = savedInstanceState.getInt(ANIM);
            layoutId = savedInstanceState.getInt(LAYOUT);

        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain cancel_action, sure_action and dpPicker, which are all
        // looked up below.
        final View v = inflater.inflate(R.layout.datepick_layout, container, false);
        v.findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling mDateChangeListener, so the caller keeps whatever
                // date it had before.
                dismiss();
            }
        });
        v.findViewById(R.id.sure_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Reports the date tracked by the init listener below, with the month already
                // 1-based. mDateChangeListener is null after recreation, so it is skipped then.
                if (mDateChangeListener != null) {
                    // v here is the outer inflated root, not the clicked button (named clicked to
                    // avoid shadowing), so the lookup finds the picker.
                    mDateChangeListener.onDateChanged((DatePicker) v.findViewById(R.id.dpPicker), pickerYear, pickerMonth, pickerDay);
                }
                dismiss();
            }
        });

        DatePicker datePicker = v.findViewById(R.id.dpPicker);
        // DatePicker months are 0-based, hence pickerMonth - 1; with the default 12 the picker
        // opens on month index 11.
        datePicker.init(pickerYear, pickerMonth - 1, pickerDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                pickerYear = year;
                // Stored back as 1-based so the value handed to mDateChangeListener on confirm
                // uses the same scale the constructor accepted.
                pickerMonth = monthOfYear + 1;
                pickerDay = dayOfMonth;
            }
        });

        mView = v;
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here because getDialog() has a window only once the dialog
        // exists; running on every start reapplies them after recreation.
        initParams();
    }

    public void setmJsonObject(String mJsonObject) {
        this.mJsonObject = mJsonObject;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MARGIN, margin);
        outState.putInt(WIDTH, width);
        outState.putInt(HEIGHT, height);
        outState.putFloat(DIM, dimAmount);
        outState.putBoolean(BOTTOM, showBottom);
        outState.putBoolean(CANCEL, outCancel);
        outState.putInt(ANIM, animStyle);
        outState.putInt(LAYOUT, layoutId);
    }

    /**
     * Example: margin 16 with width 0 gives params.width = screen width minus 2 × dp2px(16); a
     * nonzero width is converted from dp on its own and ignores margin.
     */
    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            //底部显示时使用默认动画
            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
                // A caller-chosen animStyle is kept; only 0 is replaced, and only when bottom
                // placement is on.
                if (animStyle == 0) {
                    animStyle = R.style.DefaultAnimation;
                }
            }

            //设置dialog宽度
            if (width == 0) {
                int screenWidth = DisplayHelper.getScreenWidth(getActivity());
                params.width = screenWidth - 2 * DisplayHelper.dp2px(getActivity(), margin);

            } else {
                params.width = DisplayHelper.dp2px(getActivity(), width);
            }

            //设置dialog高度
            if (height == 0) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = DisplayHelper.dp2px(getActivity(), height);
            }

            //设置dialog动画
            window.setWindowAnimations(animStyle);
            // The edited params take effect only once they are pushed back to the window here.
            window.setAttributes(params);
        }
        // With outCancel false, neither back presses nor touches outside dismiss the dialog.
        setCancelable(outCancel);
    }

    public DatePickerFromBottom show(FragmentManager manager) {
        // The current time in milliseconds serves as the tag, so repeated shows get distinct tags;
        // UserInfoEditActivity instead uses the inherited show(transaction, tag) overload.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    @Override
    public void onClick(View view) {
    }

    private String getBirdayNum(String str) {//  正则表达式去除非数字的结果
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    public static class MyDateChangedListener implements DatePicker.OnDateChangedListener {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        }

        public void onSureClicked(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        }
    }

}
