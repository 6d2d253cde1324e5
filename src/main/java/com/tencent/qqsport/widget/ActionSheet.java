/*
 * Builds a bottom-anchored dialog entirely in code. The constructor makes a vertical white layout
 * holding a hidden title row, a content column for buttons and extra views, and a hidden cancel
 * row. Each row-adding call appends to the content column and fixes that button's index at add
 * time, and the index is passed to the shared click listener. onCreate then installs the layout
 * and pins the window to the bottom.
 */
package com.tencent.qqsport.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqsport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of buttons. Buttons are numbered from 0 in the order they are added (radio buttons
 * included); the cancel button is separate, kept at the bottom and set again by each
 * addCancelButton call. Pressing it tells the sheet's OnDismissListener, a back press or a touch
 * outside tells the dialog's OnCancelListener.
 */
public class ActionSheet extends Dialog {

    public interface OnButtonClickListener {
        void OnClick(View clickedView, int which);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final LinearLayout rootLay;
    private final LinearLayout contentLay;
    private final TextView titleView;
    private final TextView cancelView;
    /**
     * Used only for its size, which gives the index of the next button; views added through
     * addView are not counted.
     */
    private final List<TextView> buttons = new ArrayList<TextView>();
    private OnButtonClickListener buttonClickListener;
    private OnDismissListener dismissListener;
    private final float density;

    public static ActionSheet create(Context context) {
        return new ActionSheet(context);
    }

    protected ActionSheet(Context context) {
        super(context, R.style.BottomDialog);
        // Density is read before any row is made, because newRow uses it to turn the row padding
        // into pixels.
        density = context.getResources().getDisplayMetrics().density;
        rootLay = new LinearLayout(context);
        rootLay.setOrientation(LinearLayout.VERTICAL);
        rootLay.setBackgroundColor(Color.WHITE);
        titleView = newRow(context, Color.GRAY);
        titleView.setVisibility(View.GONE);
        rootLay.addView(titleView);
        contentLay = new LinearLayout(context);
        contentLay.setOrientation(LinearLayout.VERTICAL);
        rootLay.addView(contentLay);
        cancelView = newRow(context, Color.BLACK);
        cancelView.setVisibility(View.GONE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet's own listener is told only on this path and before dismiss. A
                // Dialog.OnDismissListener, if one is set, is a separate listener.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
            }
        });
        rootLay.addView(cancelView);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in the constructor but attached only here, so rows added between
        // create and show still appear.
        setContentView(rootLay);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetAnimation);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private TextView newRow(Context context, int textColor) {
        TextView view = new TextView(context);
        // 14dp in pixels, rounded to nearest: at density 3.0 this is (int) (42 + 0.5) = 42.
        int padding = (int) (14 * density + 0.5f);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(textColor);
        return view;
    }

    public void setMainTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void addButton(CharSequence text) {
        addButton(text, 0);
    }

    /**
     * Type 3 is a warning button (red text); any other type is a plain one.
     */
    public void addButton(CharSequence text, int type) {
        TextView button = newRow(getContext(), type == 3 ? Color.RED : Color.BLACK);
        button.setText(text);
        addSheetButton(button);
    }

    public void addRadioButton(CharSequence text, boolean checked) {
        TextView button = newRow(getContext(), Color.BLACK);
        // The check mark and the selected state are set once here; a click does not move them to
        // another row.
        button.setText(checked ? "\u2713 " + text : text);
        button.setSelected(checked);
        addSheetButton(button);
    }

    private void addSheetButton(TextView button) {
        // The index is taken before the add, so the first button gets 0, and each listener keeps
        // its own fixed index.
        final int which = buttons.size();
        buttons.add(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after buttons are
                // added. A button click does not dismiss the sheet.
                if (buttonClickListener != null) {
                    buttonClickListener.OnClick(v, which);
                }
            }
        });
        contentLay.addView(button);
    }

    public void addCancelButton(CharSequence text) {
        cancelView.setText(text);
        cancelView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a whole panel (the music views) below the buttons.
     */
    public void addView(View view) {
        // These views share the column with the buttons but get no index and no click handling
        // from the sheet.
        contentLay.addView(view);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        // This overloads Dialog.setOnDismissListener rather than overriding it, since the
        // parameter type differs.
        dismissListener = listener;
    }
}
