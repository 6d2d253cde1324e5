/*
 * Dialog that binds a phone number through an SMS verification code. init must run once after
 * construction and before show, because it sets the layout, wires the clicks, creates the
 * 60-second resend timer and watches the number field; each show then clears both fields and both
 * error lines. The send button is enabled only when the number has 11 characters and no countdown
 * is running. Sending starts the countdown before the request, and resetSendBtn undoes it on
 * failure. Binding submits the number and code, reports the result code through BindCallback, and
 * dismisses only on a zero result.
 */
package com.tencent.qqsport.widget;

import Odin.BindPhoneRsp;
import Odin.SendVerifyCodeRsp;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.network.wrap.BindMobileWrap;
import com.tencent.qqsport.network.wrap.SendVerifyCodeWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;

import rx.functions.Action1;

/**
 * Description: 手机号绑定框
 */
public class MobileBindDialog extends Dialog implements View.OnClickListener {

    public static String TAG = "MobileBindDialog";
    private Context mContext;
    private Button mMobileSendButton;
    private EditText mMobileNumber;
    private EditText mMobileCode;
    private TextView phoneInputErrTv;
    private TextView vcodeErrTv;
    /**
     * The latest text of the number field, kept in sync by the watcher in init and read by both
     * requests.
     */
    public String mPhoneNume = "";
    private TextView cancelBtn;
    private TextView bindBtn;
    BindCallback bindCallback;
    CountDownTimer countDownTimer;
    /**
     * True from a send until the timer finishes or resetSendBtn runs; while it is true the watcher
     * leaves the send button's enabled state alone.
     */
    boolean isCountDown = false;

    /**
     * Gets the server's ret on a completed bind, or the code taken from a failure, together with
     * the number that was submitted.
     */
    public interface BindCallback {
        public void onBind(int retCode, String mobileNum);
    }


    public MobileBindDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public void init(final BindCallback bindCallback) {
        // The layout must be set before the findViewById calls below; the window dim is written
        // into the attributes and set back on the window.
        super.setContentView(R.layout.bind_mobile_dialog);
        Window wind = this.getWindow();
        WindowManager.LayoutParams lp = wind.getAttributes();
        lp.dimAmount = 0.8f;
        wind.setAttributes(lp);

        this.bindCallback = bindCallback;
        mMobileSendButton = (Button) findViewById(R.id.mobileSend);
        mMobileNumber = (EditText) findViewById(R.id.mobileNum);
        mMobileCode = (EditText) findViewById(R.id.mobileCode);
        phoneInputErrTv = (TextView) findViewById(R.id.phoneInputErrTv);
        vcodeErrTv = (TextView) findViewById(R.id.vcodeErrTv);
        cancelBtn = (TextView) findViewById(R.id.dialogLeftBtn);
        bindBtn = (TextView) findViewById(R.id.dialogRightBtn);
        cancelBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);

        mMobileSendButton.setOnClickListener(this);
        // Disabled at first because the number field starts empty.
        mMobileSendButton.setEnabled(false);
        // Runs 60 s in 1 s ticks; the label shows whole seconds left, so 59000 ms remaining reads
        // as 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mMobileSendButton.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            }
            @Override
            public void onFinish() {
                mMobileSendButton.setText("发送验证码");
                isCountDown = false;
                // Applies the watcher's 11-character rule here, because the watcher skips the
                // button while a countdown runs.
                if (mPhoneNume.length() == 11) {
                    mMobileSendButton.setEnabled(true);
                }
            }
        };
        mMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates mPhoneNume, even mid-countdown; only the button's state waits
                // for the countdown to end.
                mPhoneNume = s.toString();
                if (!isCountDown) {
                    if (s.length() == 11) {
                        mMobileSendButton.setEnabled(true);
                    } else {
                        mMobileSendButton.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The number is cleared first, and setText also fires the watcher. resetSendBtn runs last,
        // so its onFinish sees an empty number and does not enable sending.
        mPhoneNume = "";
        bindBtn.setEnabled(true);
        mMobileNumber.setText("");
        mMobileCode.setText("");
        phoneInputErrTv.setVisibility(View.INVISIBLE);
        vcodeErrTv.setVisibility(View.INVISIBLE);
        resetSendBtn();
    }

    @Override
    public void dismiss() {
        // The countdown stops with the dialog; show() restores the send button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }

    /**
     * Cancels the timer and runs its onFinish body directly. That restores the label, clears
     * isCountDown and re-enables the button for an 11-character number; cancel alone would leave
     * isCountDown true.
     */
    private void resetSendBtn() {
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogLeftBtn:
                dismiss();
                break;
            case R.id.dialogRightBtn:
                bindMobile();
                break;
            case R.id.mobileSend:
                sendVerifyCode();
                break;
        }
    }

    /**
     * The button is disabled and the countdown started before the request, so the number can't be
     * resent until the 60 s pass or resetSendBtn runs.
     */
    private void sendVerifyCode() {
        phoneInputErrTv.setVisibility(View.INVISIBLE);
        vcodeErrTv.setVisibility(View.INVISIBLE);
        mMobileSendButton.setEnabled(false);
        countDownTimer.start();
        isCountDown = true;
        SendVerifyCodeWrap wrap = new SendVerifyCodeWrap();
        wrap.mobile = mPhoneNume;
        wrap.execute().subscribe(new Action1<SendVerifyCodeRsp>() {
            @Override
            public void call(SendVerifyCodeRsp rsp) {
                // A zero ret only shows a toast, and the countdown keeps running, so resending
                // still waits out the 60 s.
                if (rsp.ret == 0) {
                    Toast.makeText(getContext(), "验证码发送成功，请留意短信！", Toast.LENGTH_SHORT).show();
                } else {
                    vcodeErrTv.setText("验证码发送失败，错误码" + rsp.ret);
                    vcodeErrTv.setVisibility(View.VISIBLE);
                    resetSendBtn();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                resetSendBtn();
                // Codes 20006 and 20011 show under the number field; 20004, 20014, 20015 and any
                // other code show under the code field, with unlisted codes using the errMsg from
                // the error info.
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                if (errorInfo.errorCode == 20004) {
                    vcodeErrTv.setText("验证码发送失败，已达到今日上限");
                    vcodeErrTv.setVisibility(View.VISIBLE);
                } else if (errorInfo.errorCode == 20006) {
                    phoneInputErrTv.setText("手机号填写错误");
                    phoneInputErrTv.setVisibility(View.VISIBLE);
                } else if (errorInfo.errorCode == 20011) {
                    phoneInputErrTv.setText("您的手机号已进入黑名单");
                    phoneInputErrTv.setVisibility(View.VISIBLE);
                } else if (errorInfo.errorCode == 20014 || errorInfo.errorCode == 20015) {
                    vcodeErrTv.setText("验证码已过期");
                    vcodeErrTv.setVisibility(View.VISIBLE);
                } else {
                    vcodeErrTv.setText(errorInfo.errMsg);
                    vcodeErrTv.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void bindMobile() {
        // The code is checked before the number, so when both are empty only the code error shows;
        // the number is only checked for being non-empty, not for length.
        String code = mMobileCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            vcodeErrTv.setText("请输入验证码");
            vcodeErrTv.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(mPhoneNume)) {
            phoneInputErrTv.setText("手机号填写错误");
            phoneInputErrTv.setVisibility(View.VISIBLE);
        } else {
            // Kept disabled while the request is in flight so the same bind isn't sent twice; both
            // result handlers enable it again.
            bindBtn.setEnabled(false);
            phoneInputErrTv.setVisibility(View.INVISIBLE);
            vcodeErrTv.setVisibility(View.INVISIBLE);
            BindMobileWrap bindMobileWrap = new BindMobileWrap();
            bindMobileWrap.mobile = mPhoneNume;
            bindMobileWrap.code = code;
            bindMobileWrap.execute().subscribe(new Action1<BindPhoneRsp>() {
                @Override
                public void call(BindPhoneRsp bindPhoneRsp) {
                    // The callback fires for every completed response whatever its ret; only ret 0
                    // closes the dialog, and other values leave it open without setting an error
                    // line here.
                    bindBtn.setEnabled(true);
                    if (bindCallback != null) {
                        bindCallback.onBind(bindPhoneRsp.ret, mPhoneNume);
                    }
                    if (bindPhoneRsp.ret == 0) {
                        dismiss();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    bindBtn.setEnabled(true);
                    WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                    // 20006 goes to the number line, 20012, 20013, 20015 and 20016 show a
                    // wrong-code message, 20014 an expired-code message, and any other code its
                    // errMsg.
                    if (errorInfo.errorCode == 20006) {
                        phoneInputErrTv.setText("手机号码输入有误，请重新输入");
                        phoneInputErrTv.setVisibility(View.VISIBLE);
                    } else if (errorInfo.errorCode == 20013
                            || errorInfo.errorCode == 20012
                            || errorInfo.errorCode == 20015
                            || errorInfo.errorCode == 20016) {
                        vcodeErrTv.setText("验证码输入有误，请重新输入");
                        vcodeErrTv.setVisibility(View.VISIBLE);
                    } else if (errorInfo.errorCode == 20014) {
                        vcodeErrTv.setText("验证码已过期");
                        vcodeErrTv.setVisibility(View.VISIBLE);
                    }else {
                        vcodeErrTv.setText(errorInfo.errMsg);
                        vcodeErrTv.setVisibility(View.VISIBLE);
                    }
                    // Failures reach the callback too, passing the extracted error code where a
                    // successful response would pass ret.
                    if (bindCallback != null) {
                        bindCallback.onBind(errorInfo.errorCode, mPhoneNume);
                    }
                }
            });
        }
    }

}
