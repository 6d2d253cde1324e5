/*
 * Shows a dialog for requesting an SMS verification code, with a phone field, a code field, a send
 * button and configurable left and right buttons. Typing an 11-character number enables send.
 * Sending issues an SmsCheck request through Rx, stores the returned msgid in mMsgId, and starts a
 * 120-second countdown. While the countdown runs, mDownTimer is non-null, and this keeps the text
 * watcher from re-enabling the button. The entered number and code are exposed through mPhoneNume
 * and mPhoneCode. Chainable setters return this. mNonClosable blocks every dismiss, and
 * mPositiveClosable governs only the positive button.
 */
package com.tencent.qqsport.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.network.midas.SmsCheck;
import com.tencent.qqsport.network.midas.SmsCheckRsq;

import rx.functions.Action1;

public class SmsDialog extends Dialog {

    public static String TAG = "SmsDialog";

    /**
     * These are the which values passed to the DialogInterface listeners: 1 for the right button,
     * 0 for the left.
     */
    public final static int WHICH_POSITIVE = 1;
    public final static int WHICH_NEGATIVE = 0;
    public final static int WHICH_NONE = -1;

    private EditText mMobileNumber;
    private EditText mMobileCode;
    private Button mMobileSendButton;
    /**
     * This is written by the send request's success callback. It stays at its previous value,
     * initially 0, when a response carries no smsGetVeriCodeRsp.
     */
    public long mMsgId;

    /**
     * When true, both buttons and dismiss() itself leave the dialog open.
     */
    private boolean mNonClosable = false;
    private boolean mPositiveClosable = true;

    private boolean mSingleButton = false;
    /**
     * This is the number the send button requests a code for. It is set from the phone field after
     * each edit or by setPhoneNumAndEnableButton.
     */
    public String mPhoneNume = "";
    public String mPhoneCode = "";
    private Context mContext;
    /**
     * This is non-null only while a countdown runs. onFinish and dismiss clear it, and both text
     * watchers read it.
     */
    private CountDownTimer mDownTimer;

    public SmsDialog(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public SmsDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init(context);
    }

    protected SmsDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        // The layout must be set before any findViewById. Every setter below also looks up its
        // view by id in this layout.
        super.setContentView(R.layout.sms_dialog);

        mMobileSendButton = (Button) findViewById(R.id.mobileSend);
        mMobileNumber = (EditText) findViewById(R.id.mobileNum);
        mMobileCode = (EditText) findViewById(R.id.mobileCode);

        mMobileSendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request uses mPhoneNume as it stands at click time. Errors are only logged.
                new SmsCheck(1, mPhoneNume).execute().subscribe(new Action1<SmsCheckRsq>() {
                    @Override
                    public void call(SmsCheckRsq result) {
                        if (result.smsGetVeriCodeRsp != null) {
                            mMsgId = result.smsGetVeriCodeRsp.msgid;
                        }
                        SLog.d(TAG, "mMsgId:", mMsgId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        SLog.d(TAG, "mMsgId:", throwable.toString());
                    }
                });
                // The button is disabled and the countdown starts right after subscribing, not in
                // the callback, so it counts down whether or not the request succeeds.
                mMobileSendButton.setEnabled(false);
                mMobileSendButton.setTextColor(
                        mContext.getResources().getColor(R.color.match_bonus_child_text_grey));
                // The countdown runs 120000 ms with 1000 ms ticks. Integer division truncates the
                // label, so 119500 ms remaining shows 119.
                CountDownTimer downTimer = new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mMobileSendButton.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
                    }

                    @Override
                    public void onFinish() {
                        // Clearing the timer before re-enabling lets the phone watcher enable the
                        // button again on later edits.
                        mDownTimer = null;
                        mMobileSendButton.setEnabled(true);
                        mMobileSendButton.setText("发送验证码");
                        mMobileSendButton.setTextColor(
                                mContext.getResources().getColor(R.color.match_step_gradient_begin));
                    }
                };
                // The timer is kept so dismiss can cancel it and the watchers can tell a countdown
                // is running.
                mDownTimer = downTimer;
                downTimer.start();
            }
        });
        // Send starts disabled until the field holds 11 characters or setPhoneNumAndEnableButton
        // is called.
        mMobileSendButton.setEnabled(false);
        mMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Only the length is checked, and not while the countdown runs; any 11 characters
                // enable sending.
                if (s.length() == 11 && mDownTimer == null) {
                    mMobileSendButton.setEnabled(true);
                    mMobileSendButton.setTextColor(
                            mContext.getResources().getColor(R.color.match_step_gradient_begin));
                } else {
                    mMobileSendButton.setEnabled(false);
                    mMobileSendButton.setTextColor(
                            mContext.getResources().getColor(R.color.match_bonus_child_text_grey));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after onTextChanged, so this state and colour are the ones
                // that remain. Its disabled colour differs from the one set in onTextChanged.
                mPhoneNume = s.toString();
                if (s.length() == 11 && mDownTimer == null) {
                    mMobileSendButton.setEnabled(true);
                    mMobileSendButton.setTextColor(
                            mContext.getResources().getColor(R.color.match_step_gradient_begin));
                } else {
                    mMobileSendButton.setEnabled(false);
                    mMobileSendButton.setTextColor(
                            mContext.getResources().getColor(R.color.sport_grey_text_color));
                }
            }
        });
        mMobileCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
               // This is updated in both callbacks with the same text, so the value after an edit
               // is the full field content.
               mPhoneCode = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPhoneCode = s.toString();
            }
        });
    }



    /**
     * An empty or null title hides the title view. This String overload returns the dialog for
     * chaining.
     */
    public SmsDialog setTitle(String titleText) {
        TextView titleTv = (TextView) findViewById(R.id.dialogTitle);
        if (!TextUtils.isEmpty(titleText)) {
            titleTv.setText(titleText);
            titleTv.setContentDescription(titleText);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        return this;
    }

    public SmsDialog setContent(String content) {
        TextView contentTv = (TextView) findViewById(R.id.dialogContent);
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
            contentTv.setContentDescription(content);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * With the phone row hidden, typing cannot set mPhoneNume, so sending uses whatever
     * setPhoneNumAndEnableButton supplied.
     */
    public SmsDialog setPhoneContainerGone() {
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.phonenum_container);
        mLinearLayout.setVisibility(View.GONE);
        return this;
    }

    public SmsDialog setPhoneNumAndEnableButton(String phoneNume) {
         mPhoneNume = phoneNume;
         // This enables send regardless of the number's length or a running countdown. A later
         // edit in the phone field re-applies the 11-character rule.
         mMobileSendButton.setEnabled(true);
         mMobileSendButton.setTextColor(
                 mContext.getResources().getColor(R.color.match_step_gradient_begin));
        return this;
    }
    public SmsDialog setNegativeButton(int stringResId,
                                final DialogInterface.OnClickListener finalOnClick) {
        TextView leftBtnTv = (TextView) findViewById(R.id.dialogLeftBtn);
        leftBtnTv.setText(stringResId);
        leftBtnTv.setContentDescription(getContext().getString(stringResId) + "按钮");
        leftBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before any dismiss, so it can call setNonClose to keep the
                // dialog open. Exceptions from dismissing are swallowed.
                if (finalOnClick != null) {
                    finalOnClick.onClick(SmsDialog.this, SmsDialog.WHICH_NEGATIVE);
                }

                if (!mNonClosable) {
                    try {
                        if (isShowing()) {
                            SmsDialog.this.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

        return this;
    }

    public SmsDialog setNegativeButton(final String btnText, final DialogInterface.OnClickListener finalOnClick) {
        TextView leftBtnTv = (TextView) findViewById(R.id.dialogLeftBtn);
        leftBtnTv.setText(btnText);
        leftBtnTv.setContentDescription(btnText + "按钮");
        leftBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This behaves like the resource-id variant, but the label is given as text, and
                // each tap is logged.
                SLog.d("Dialog", "onClick");
                if (finalOnClick != null) {
                    finalOnClick.onClick(SmsDialog.this, SmsDialog.WHICH_NEGATIVE);
                }

                if (!mNonClosable) {
                    try {
                        if (isShowing()) {
                            SmsDialog.this.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

        return this;
    }

    public SmsDialog setPositiveButton(final String btnText, final DialogInterface.OnClickListener finalOnClick) {
        TextView rightBtn = (TextView) findViewById(R.id.dialogRightBtn);
        rightBtn.setText(btnText);
        rightBtn.setContentDescription(btnText + "按钮");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalOnClick != null) {
                    finalOnClick.onClick(SmsDialog.this,
                            SmsDialog.WHICH_POSITIVE);
                }
                // Closing needs both flags, so setPositiveClosable(false) keeps the dialog open
                // after the right button while the left still closes it.
                if (!mNonClosable) {
                    if (mPositiveClosable) {
                        try {
                            if (isShowing()) {
                                SmsDialog.this.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        return this;
    }

    /**
     * This is the resource-id form of the positive button. It follows the same closing rules and
     * passes WHICH_POSITIVE.
     */
    public SmsDialog setPositiveButton(int stringResId,
                                final DialogInterface.OnClickListener finalOnClick) {
        TextView rightBtnTv = (TextView) findViewById(R.id.dialogRightBtn);
        rightBtnTv.setText(stringResId);
        rightBtnTv.setContentDescription(getContext().getString(stringResId) + "按钮");
        rightBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalOnClick != null) {
                    finalOnClick.onClick(SmsDialog.this, SmsDialog.WHICH_POSITIVE);
                }
                if (!mNonClosable) {
                    if (mPositiveClosable) {
                        try {
                            if (isShowing()) {
                                SmsDialog.this.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }

                }
            }
        });

        return this;
    }

    public void autoSendMsg() {
        // This runs the same click path as a tap, starting the request and the countdown.
        mMobileSendButton.performClick();
    }

    public boolean getNonClosable() {
        return mNonClosable;
    }

    /**
     * This blocks every path that ends in this dismiss(), including both buttons.
     */
    public void setNonClose() {
        mNonClosable = true;
    }

    public void resetNonClose() {
        mNonClosable = false;
    }

    public void setPositiveClosable(boolean closable) {
        mPositiveClosable = closable;
    }

    @Override
    public void dismiss() {
        // While closable, the countdown is cancelled first so its ticks stop updating the button
        // after the dialog closes. Otherwise the call does nothing.
        if (!mNonClosable) {
            if (mDownTimer != null) {
                mDownTimer.cancel();
                mDownTimer = null;
            }
            super.dismiss();
        }

    }

    public void setSingleButton() {
        // The left button and the divider are hidden together, and resetButton shows both again.
        findViewById(R.id.dialogLeftBtn).setVisibility(View.GONE);
        findViewById(R.id.btnDivider).setVisibility(View.GONE);
    }

    public void resetButton() {
        findViewById(R.id.dialogLeftBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.btnDivider).setVisibility(View.VISIBLE);
    }

}
