/*
 * Builds a confirm-style dialog with chainable setters for a title, a message, two buttons and a
 * progress bar, each found by id in the content view the constructor chose. The three-argument
 * constructor loads authrity_dialog; the others load custom_dialog. Button handlers first call the
 * given DialogInterface.OnClickListener with WHICH_NEGATIVE or WHICH_POSITIVE, then try to close
 * the dialog. Two flags decide whether it closes: mNonClosable blocks every dismiss through the
 * overridden dismiss, and mPositiveClosable blocks only the positive button's close.
 */
package com.tencent.qqsport.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;

/**
 * Function: define a Customer Dialog
 */

public class CustomDialog extends Dialog {

    public static final int WHICH_NEGATIVE = 0; // 点击了取消
    public static final int WHICH_POSITIVE = 1; // 点击了确定

    /**
     * While true, dismiss does nothing, so neither a button nor a direct dismiss call closes the
     * dialog until resetNonClose.
     */
    private boolean mNonClosable = false;

    // 确定按钮可否关闭弹窗
    private boolean mPositiveClosable = true;

    /**
     * Carries a caller's object with the dialog; it is set and fetched only through setBindData
     * and getBindData.
     */
    Object bindData;

    public CustomDialog(Context context) {
        super(context);
        init(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public CustomDialog(Context context, int theme, int dummy) {
        super(context, theme);
        initAuthrity(context);
    }

    protected CustomDialog(Context context, boolean cancelable,
        OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        super.setContentView(R.layout.custom_dialog);
    }

    private void initAuthrity(Context context) {
        super.setContentView(R.layout.authrity_dialog);
    }

    public void setBindData(Object bindData) {
        this.bindData = bindData;
    }

    public Object getBindData() {
        return bindData;
    }

    /**
     * Empty or null hides the title; otherwise the text doubles as the accessibility content
     * description.
     */
    public CustomDialog setTitle(String title) {
        TextView dialogTitle = (TextView) findViewById(R.id.dialogTitle);

        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);

            dialogTitle.setContentDescription(title);

            dialogTitle.setVisibility(View.VISIBLE);
        } else {
            dialogTitle.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Accepts a CharSequence so styled text is kept; empty or null hides the message view.
     */
    public CustomDialog setMessage(CharSequence content) {
        TextView dialogText = (TextView) findViewById(R.id.dialogText);

        if (!TextUtils.isEmpty(content)) {
            dialogText.setText(content);

            dialogText.setContentDescription(content);

            dialogText.setVisibility(View.VISIBLE);
        } else {
            dialogText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The label comes from a string resource, and its resolved text plus a suffix becomes the
     * content description. Each call replaces the left button's earlier click handler.
     */
    public CustomDialog setNegativeButton(int resText,
        final android.content.DialogInterface.OnClickListener clickListener) {
        TextView dialogPositiveBtn = (TextView) findViewById(R.id.dialogLeftBtn);
        dialogPositiveBtn.setText(resText);

        dialogPositiveBtn.setContentDescription(getContext().getString(resText) + "按钮");

        dialogPositiveBtn.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the close, so it can call setNonClose to keep the
                // dialog open after this click.
                if (clickListener != null) {
                    clickListener.onClick(CustomDialog.this, WHICH_NEGATIVE);
                }
                if (!mNonClosable) {
                    // Any exception thrown by dismiss is swallowed, so the click handler itself
                    // never throws from closing.
                    try {
                        if (isShowing()) {
                            dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        return this;
    }

    /**
     * Does nothing when the layout has no view with this id.
     */
    public CustomDialog setNegativeButtonvisibility(int visibility) {
        TextView dialogPositiveBtn = (TextView) findViewById(R.id.dialogLeftBtn);
        if (dialogPositiveBtn != null) {
            dialogPositiveBtn.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Same as the resource overload but takes literal text, and logs each click.
     */
    public CustomDialog setNegativeButton(String resText,
        final android.content.DialogInterface.OnClickListener clickListener) {
        TextView dialogPositiveBtn = (TextView) findViewById(R.id.dialogLeftBtn);
        dialogPositiveBtn.setText(resText);
        dialogPositiveBtn.setContentDescription(resText + "按钮");
        dialogPositiveBtn.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                SLog.d("Dialog", "onClick");
                if (clickListener != null) {
                    clickListener.onClick(CustomDialog.this, WHICH_NEGATIVE);
                }
                if (!mNonClosable) {
                    try {
                        if (isShowing()) {
                            dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

        return this;
    }

    /**
     * Positive counterpart of the string setNegativeButton; closing also requires
     * mPositiveClosable.
     */
    public CustomDialog setPositiveButton(String resText,
            final android.content.DialogInterface.OnClickListener clickListener) {
        TextView dialogPositiveBtn = (TextView) findViewById(R.id.dialogRightBtn);
        dialogPositiveBtn.setText(resText);
        dialogPositiveBtn.setContentDescription(resText + "按钮");
        dialogPositiveBtn.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(CustomDialog.this, WHICH_POSITIVE);
                }
                // E.g. after setPositiveClosable(false) the dialog stays open after the positive
                // click, while the negative button still closes it.
                if (!mNonClosable && mPositiveClosable) {
                    try {
                        if (isShowing()) {
                            dismiss();
                        }
                    } catch (Exception e) {
                        // Ignore Exception
                    }
                }
            }
        });
        return this;
    }

    public CustomDialog setPositiveButtonvisibility(int visibility) {
        TextView dialogPositiveBtn = (TextView) findViewById(R.id.dialogRightBtn);
        if (dialogPositiveBtn != null) {
            dialogPositiveBtn.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Reveals the bar on first use; the value goes straight to ProgressBar.setProgress.
     */
    public CustomDialog setProgress(int progress) {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.dialog_progress_bar);
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(progress);
        return this;
    }

    /**
     * Hides the bar but keeps its value; the next setProgress shows it again.
     */
    public CustomDialog resetProgress() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.dialog_progress_bar);
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        return this;
    }

    public CustomDialog setPositiveButton(int resText,
            final android.content.DialogInterface.OnClickListener clickListener) {
        TextView dialogPositiveBtn = (TextView) findViewById(R.id.dialogRightBtn);
        dialogPositiveBtn.setText(resText);
        dialogPositiveBtn.setContentDescription(getContext().getString(resText) + "按钮");
        dialogPositiveBtn.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(CustomDialog.this, WHICH_POSITIVE);
                }
                if (!mNonClosable && mPositiveClosable) {
                    try {
                        if (isShowing()) {
                            dismiss();
                        }
                    } catch (Exception e) {
                        // Ignore Exception
                    }
                }
            }
        });
        return this;
    }



    public boolean getNonClosable() {
        return mNonClosable;
    }

    public void setNonClose() {
        mNonClosable = true;
    }

    public void resetNonClose() {
        mNonClosable = false;
    }

    public void setPositiveClosable(boolean positiveClosable) {
        mPositiveClosable = positiveClosable;
    }

    /**
     * Because the override is here, mNonClosable also blocks closes that do not come from the
     * buttons, including cancel, which ends in dismiss.
     */
    @Override
    public void dismiss() {
        if (!mNonClosable) {
            super.dismiss();
        }
    }

    /**
     * Hides the left button and its divider; resetButton shows both again, and neither touches the
     * click handler.
     */
    public void setSingleButton() {
        findViewById(R.id.dialogLeftBtn).setVisibility(View.GONE);
        findViewById(R.id.btnDivider).setVisibility(View.GONE);
    }

    public void resetButton() {
        findViewById(R.id.dialogLeftBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.btnDivider).setVisibility(View.VISIBLE);
    }
}
