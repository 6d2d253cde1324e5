/*
 * A DialogFragment anchored at the bottom of the screen that wraps a DatePicker for choosing a
 * date no later than now. The chosen date is held in mYear, mMonth and mDay with a 1-based month.
 * The picker's change callback keeps these fields current, and they are saved to and restored from
 * the instance-state Bundle together with the window settings. The confirm button turns the date
 * into a Unix timestamp in seconds and sends it, with a formatted string, to DatePickerListener,
 * or reports an error and stays open when the date lies in the future. onStart applies dim,
 * gravity, size, animation and cancelability to the dialog window each time it starts.
 */
package com.tencent.qqsport.widget;

import android.annotation.SuppressLint;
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
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.webview.DisplayHelper;

import java.util.Calendar;

/**
 * Function: 底部弹出的日期选择对话框
 */

@SuppressLint("ValidFragment")
public class BottomDatePicker extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "DialogFragmentFromBottom";

    // 保存参数时，Bundle使用的key
    private static final String MARGIN = "margin";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String DIM = "dim_amount";
    private static final String BOTTOM = "show_bottom";
    private static final String CANCEL = "out_cancel";
    private static final String ANIM = "anim_style";
    private static final String LAYOUT = "layout_id";
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";

    @LayoutRes
    protected int layoutId;
    /**
     * Sizes in dp: a width of 0 means screen width minus margin on each side, and a height of 0
     * means wrap content.
     */
    private int margin, width, height;
    private float dimAmount = 0.5f;
    private boolean showBottom = true;
    /**
     * Passed to setCancelable in initParams.
     */
    private boolean outCancel = true;
    @StyleRes
    private int animStyle;
    private int mYear;
    /**
     * 1-based month (1 = January), unlike DatePicker and Calendar, which count from 0.
     */
    private int mMonth;
    private int mDay;

    public interface DatePickerListener {
        void onChooseDate(long timestamp, String date);
        void onError(String error);
    }

    /**
     * Not stored in the Bundle; after recreation onCreate takes the hosting activity instead.
     */
    DatePickerListener listener;

    /**
     * Used by the framework when it recreates the dialog; onCreate then restores the date and
     * takes the activity as the listener.
     */
    public BottomDatePicker() {
    }

    /**
     * month is 1-based, e.g. 3 for March.
     */
    public BottomDatePicker(int year, int month, int day, DatePickerListener listener) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.datepick_layout, container, false);
        view.findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.sure_action).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String formatDate = TimeUtil.formatDate(mYear, mMonth, mDay);
                Calendar calendar = Calendar.getInstance();
                // Converts back to Calendar's 0-based month, e.g. mMonth 3 sets month 2 (March);
                // only the date fields change, so the time of day stays that of the click.
                calendar.set(mYear, mMonth - 1,  mDay);
                // Milliseconds are cut down to seconds to match the current-time value it is
                // compared with.
                long pickTime = calendar.getTimeInMillis() / 1000;

                // A later timestamp reports an error and leaves the dialog open; only an accepted
                // date dismisses it.
                if (pickTime > TimeUtil.getCurrentTimeStampInSec()) {
                    if (listener != null) {
                        listener.onError("请选择过去时间作为生日");
                    }
                } else {
                    if (listener != null) {
                        listener.onChooseDate(pickTime, formatDate);
                    }
                    dismiss();
                }
            }
        });
        DatePicker dpPicker = (DatePicker) view.findViewById(R.id.dpPicker);
        // Seeds the picker with the stored date in 0-based form; the callback adds 1 back, e.g.
        // picking December gives monthOfYear 11 and mMonth 12.
        dpPicker.init(mYear, mMonth - 1, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear + 1;
                mDay = dayOfMonth;
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, for the style to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialog);
        // After recreation the no-argument constructor has run, so every field is reloaded from
        // what onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(MARGIN);
            width = savedInstanceState.getInt(WIDTH);
            height = savedInstanceState.getInt(HEIGHT);
            dimAmount = savedInstanceState.getFloat(DIM);
            showBottom = savedInstanceState.getBoolean(BOTTOM);
            outCancel = savedInstanceState.getBoolean(CANCEL);
            animStyle = savedInstanceState.getInt(ANIM);
            layoutId = savedInstanceState.getInt(LAYOUT);
            mYear = savedInstanceState.getInt(YEAR);
            mMonth = savedInstanceState.getInt(MONTH);
            mDay = savedInstanceState.getInt(DAY);
            // The hosting activity must implement DatePickerListener, otherwise this cast throws
            // ClassCastException.
            listener = (DatePickerListener) getActivity();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here because the dialog's window exists by onStart; this
        // repeats on every start.
        initParams();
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
        outState.putInt(YEAR, mYear);
        outState.putInt(MONTH, mMonth);
        outState.putInt(DAY, mDay);
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;

            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
                if (animStyle == 0) {
                    animStyle = R.style.DefaultAnimation;
                }
            }

            if (width == 0) {
                // E.g. a 1080 px screen with margin 16 dp at 3 px per dp gives 1080 - 2 * 48 = 984
                // px.
                params.width = DisplayHelper.getScreenWidth(getActivity()) - 2 * DisplayHelper.dp2px(getActivity(), margin);
            } else {
                params.width = DisplayHelper.dp2px(getActivity(), width);
            }

            if (height == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = DisplayHelper.dp2px(getActivity(), height);
            }

            window.setWindowAnimations(animStyle);
            window.setAttributes(params);
        }

        setCancelable(outCancel);
    }

    public BottomDatePicker show(FragmentManager manager) {
        // The tag is the current time in milliseconds, so each call uses a fresh tag.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
