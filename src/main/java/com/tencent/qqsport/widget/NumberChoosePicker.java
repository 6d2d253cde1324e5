/*
 * Bottom-sheet dialog that lets the user pick one integer from a given list on a NumberPicker
 * wheel and reports it together with a caller-chosen type code. The wheel's positions are indexes
 * 0 to size-1 into chooseValues, and each shows its value followed by the unit; findPosition and
 * findValue translate between values and indexes on the way in and out. init must run once after
 * construction and before show, since it sets the content view and wires the buttons. Divider and
 * text styling reach private NumberPicker fields through reflection, and any failure there only
 * leaves the default look.
 */
package com.tencent.qqsport.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.util.DevicesUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 数字选择器
 */
public class NumberChoosePicker extends Dialog implements View.OnClickListener {

    Context mContext;
    TextView cancelBtn, sureBtn;
    /**
     * Appended to by init and never cleared, so a second init on the same dialog adds its values
     * after the first ones.
     */
    List<Integer> chooseValues = new ArrayList<>();
    NumberPicker mNumberPicker;
    Resources res;
    String unit;
    int type;
    PickerDialogListener listener;

    public static final String TAG = "NumberChoosePicker";

    public NumberChoosePicker(Context context, int theme) {
        super(context, theme);
        mContext = context;
        res = mContext.getResources();
    }

    /**
     * Looks up NumberPicker's private divider drawable and divider height by field name and sets a
     * theme colour and a height of 1 dp in pixels. If a field is absent nothing changes for it,
     * and access errors are only printed.
     */
    private void setPickerDividerColor() {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(res.getColor(R.color.theme_small_line));
                    pf.set(mNumberPicker, colorDrawable); // 设置选择器分割线，colorDrawable为图片颜色

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(mNumberPicker, DevicesUtil.dp2px(1, mContext.getResources()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Colours both the Paint that draws the wheel's neighbouring rows and the text field that
     * shows the current row, then redraws. Returns true as soon as one EditText child succeeds,
     * and false if there is none or every attempt threw.
     */
    private boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);

            if (child instanceof EditText) {
                try {
                    final Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField(
                            "mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    Paint paint = (Paint) selectorWheelPaintField.get(numberPicker);
                    paint.setColor(color);
                    ((EditText) child).setTextColor(color);

                    numberPicker.invalidate();
                    return true;
                } catch (final NoSuchFieldException e) {
                    Log.w("setTextColor", e);
                } catch (final IllegalAccessException e) {
                    Log.w("setTextColor", e);
                } catch (final IllegalArgumentException e) {
                    Log.w("setTextColor", e);
                }
            }
        }
        return false;
    }


    /**
     * Precondition: chooseValues must hold at least one value, because the wheel's maximum index
     * is size-1 and NumberPicker rejects a negative maximum. type is not interpreted here; it is
     * only handed back to the listener.
     */
    public void init(int type, String unit, List<Integer> chooseValues, int selectValue,
                     PickerDialogListener listener) {
        this.setContentView(R.layout.dialog_number_picker);
        this.type = type;
        this.unit = unit;
        this.chooseValues.addAll(chooseValues);
        this.listener = listener;

        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetAnimation);

        cancelBtn = (TextView) findViewById(R.id.cancel_action);
        sureBtn = (TextView) findViewById(R.id.sure_action);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

        mNumberPicker = (NumberPicker) findViewById(R.id.num_pick);
        // Clears any value-change listener; the choice is read only when the confirm button is
        // tapped.
        mNumberPicker.setOnValueChangedListener(null);
        initNumberPicker(selectValue);
    }

    private void initNumberPicker(int selectValue) {

        // For example, values [5, 10, 15] with unit "min" show as 5min, 10min and 15min at indexes
        // 0 to 2, and a selectValue of 10 starts the wheel on index 1.
        List<String> numbs = new ArrayList<>();
        for (int value : chooseValues) {
            numbs.add(value + unit);
        }
        mNumberPicker.setMinValue(0);
        mNumberPicker.setMaxValue(chooseValues.size() - 1);
        mNumberPicker.setDisplayedValues(numbs.toArray(new String[]{}));
        // Keeps the picker's inline text field from taking focus, so the value changes only by
        // scrolling the wheel.
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        //设置分割颜色
        setPickerDividerColor();
        // The boolean result is ignored; if reflection fails, the wheel keeps its default text
        // colour.
        setNumberPickerTextColor(mNumberPicker, res.getColor(R.color.common_text_color));
        mNumberPicker.setValue(findPosition(selectValue));

    }

    /**
     * Returns the index of the first entry equal to selectValue, or 0 when none matches, so an
     * unknown value starts the wheel on the first entry.
     */
    private int findPosition(int selectValue) {
        int result = 0;
        for (int i = 0; i < chooseValues.size(); i++) {
            if (chooseValues.get(i) == selectValue) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * An out-of-range position yields 0 instead of throwing.
     */
    private int findValue(int position) {
        int result = 0;
        if (position > -1 && position < chooseValues.size()) {
            result = chooseValues.get(position);
        }
        return result;
    }


    @Override
    public void onClick(View view) {
        // Cancel only dismisses. Confirm reports the value at the wheel's current index and then
        // dismisses, and it still dismisses when no listener is set.
        switch (view.getId()) {
            case R.id.cancel_action:
                dismiss();
                break;
            case R.id.sure_action:
                if (listener != null) {
                    int position = mNumberPicker.getValue();
                    SLog.d(TAG, "onPickerChoose position=" + position);
                    listener.onPickerChoose(type, findValue(position));
                }
                dismiss();
                break;
        }
    }

    public interface PickerDialogListener {
        void onPickerChoose(int type, int selecteValue);
    }

}
