/*
 * Lets the user withdraw part of a wallet balance to a QQ or WeChat account after SMS
 * verification. On every edit, the amount field is checked against maxMoney (in hundredths) to
 * decide whether the button is enabled. A click first checks that the account has a bound phone,
 * then shows an SmsDialog whose confirm button verifies the entered code through getBillNo, which
 * asks GetBillNo for a bill number for the amount in hundredths. withDrawWithBillNo posts a bill
 * number to mHandler, whose callback sends the MidasPay withdraw command and passes the outcome to
 * the result screen. mWithDrawType, mMaxMoney and mPhoneNum come from the launching intent and are
 * read throughout.
 */
package com.tencent.qqsport.personel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.BaseActivity;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.network.midas.MidasInfo;
import com.tencent.qqsport.network.midas.MidasPay;
import com.tencent.qqsport.network.midas.SmsCheck;
import com.tencent.qqsport.network.midas.SmsCheckRsq;
import com.tencent.qqsport.network.wrap.GetBillNo;
import com.tencent.qqsport.util.StringUtil;
import com.tencent.qqsport.widget.SmsDialog;

import rx.functions.Action1;

public class WithDrawBalanceActivity extends BaseActivity {
    public String TAG = "WithDrawBalanceActivity";

    /**
     * Values of the withDrawType extra; only QQ_WALLET is tested, so any other value takes the
     * non-QQ branch everywhere (zone 1003, label 微信).
     */
    public static int QQ_WALLET = 1;
    public static int WX_WALLET = 2;

    private Button mWithDrawButton;
    /**
     * Upper limit in hundredths from the maxMoney extra; when the extra is absent it is 0, which
     * puts every positive amount above the limit.
     */
    private int mMaxMoney;
    private int mWithDrawType;
    private Handler mHandler;
    /**
     * Phone number from the phonenum extra, shown masked by StringUtil.encryptPhone in the dialog
     * text and handed to the dialog.
     */
    private String mPhoneNum;
    /**
     * Last trimmed amount text seen by the watcher.
     */
    private String mEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_balance);
        Intent intent = getIntent();
        mWithDrawType = intent.getIntExtra("withDrawType", 0x00);
        mMaxMoney = intent.getIntExtra("maxMoney", 0x00);
        mPhoneNum = intent.getStringExtra("phonenum");

        initView();
        initWithDrawMessage();
    }

    private void initWithDrawMessage() {
        // Bound to the main looper, so the callback and the withdraw request it starts run on the
        // main thread, whichever thread calls withDrawWithBillNo.
        mHandler = new Handler(getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                final String billno = (String) msg.obj;
                Account mAccount = AccountManager.getInstance().getAccount();
                // The wallet type picks the zone sent with the withdraw command: 1001 for
                // QQ_WALLET, 1003 otherwise.
                int zoneID = mWithDrawType == QQ_WALLET ? 1001 : 1003;

                MidasPay midasPayDeductRsp = new MidasPay(MidasPay.WITHDRAW_CMD, mAccount, zoneID);
                midasPayDeductRsp.billno = billno;

                midasPayDeductRsp.execute().subscribe(new Action1<MidasInfo>() {
                    @Override
                    public void call(MidasInfo info) {
                        // Only a present response with ret 0 counts as success and carries the
                        // bill number to the result screen; a nonzero ret, a missing response or
                        // an error all report -1 with no bill number.
                        if (info.mPayDeductBalanceRsp != null) {
                            if (info.mPayDeductBalanceRsp.ret == 0) {
                                SLog.d(TAG, "withDrawMoney Success billno:", billno, ",ret:", info.mPayDeductBalanceRsp.ret);
                                jumpResultActivity(0, billno);
                                WithDrawBalanceActivity.this.finish();
                            } else {
                                SLog.d(TAG, "withDrawMoney Error billno:", billno, ",ret:", info.mPayDeductBalanceRsp.ret);
                                jumpResultActivity(-1, "");
                                WithDrawBalanceActivity.this.finish();
                            }
                        } else {
                            jumpResultActivity(-1, "");
                            WithDrawBalanceActivity.this.finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        jumpResultActivity(-1, "");
                        WithDrawBalanceActivity.this.finish();
                        SLog.d(TAG, "withDrawMoney Fail throwable", error);
                    }
                });
                // Returning false lets the Handler's own handleMessage run too, which does nothing
                // for a plain Handler.
                return false;
            }
        });
    }

    private void initView() {
        mWithDrawButton = (Button) findViewById(R.id.withdraw_button);
        mWithDrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Account mAccount = AccountManager.getInstance().getAccount();
                // Request type 3 checks whether this uid has a bound phone before any dialog is
                // shown.
                SmsCheck smsCheckReq = new SmsCheck(3, mAccount.getUid());
                smsCheckReq.execute().subscribe(new Action1<SmsCheckRsq>() {
                    @Override
                    public void call(SmsCheckRsq smsRsp) {
                        if (smsRsp.smsCheckUidBindRsp != null) {
                            // Only check_stat 0x01 opens the dialog. Any other value prompts to
                            // bind a phone; a missing smsCheckUidBindRsp does nothing.
                            if (smsRsp.smsCheckUidBindRsp.check_stat == 0x01) {
                                SLog.d(TAG, "CheckSmsVerify Binded");
                                final SmsDialog smsDialog = new SmsDialog(WithDrawBalanceActivity.this);
                                // The title shows the parsed amount as a float, so "12.50" appears
                                // as 12.5, followed by the wallet name chosen by mWithDrawType.
                                smsDialog.setTitle("提现" + Float.parseFloat(((EditText)findViewById(R.id.withdraw_money_to_withdraw)).getText().toString())
                                        + "元至" + (mWithDrawType == QQ_WALLET ? "QQ" : "微信") + "提现账户");
                                smsDialog.setNegativeButton(R.string.cancel, null);
                                smsDialog.setContent("点击向您的手机" + StringUtil.encryptPhone(mPhoneNum) + "发送了短信验证码");
                                smsDialog.setPhoneContainerGone().setPhoneNumAndEnableButton(mPhoneNum);
                                smsDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SmsDialog dialogTemp = (SmsDialog) dialog;
                                        // The phone, code and message id are read from the
                                        // SmsDialog fields at the moment confirm is pressed and
                                        // passed on for verification.
                                        getBillNo(dialogTemp.mPhoneNume, dialogTemp.mPhoneCode, dialogTemp.mMsgId);
                                    }
                                });
                                // A touch outside does not cancel the dialog.
                                smsDialog.setCanceledOnTouchOutside(false);
                                smsDialog.show();
                                smsDialog.autoSendMsg();
                            } else {
                                SLog.d(TAG, "CheckSmsVerify UBinded");
                                Toast.makeText(WithDrawBalanceActivity.this, "请先绑定手机号后再提现", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        SLog.d(TAG, "smsCheckRsq wrong");
                        // A failed binding check only shows a network error toast; no dialog
                        // opens.
                        Toast.makeText(WithDrawBalanceActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        ((TextView)findViewById(R.id.titleView)).setText("余额提现");
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithDrawBalanceActivity.this.finish();
            }
        });

        ((TextView)findViewById(R.id.withdraw_max_money)).setText("微信帐户可提现金额: ¥" + mMaxMoney / 100.0f);

        ((EditText)findViewById(R.id.withdraw_money_to_withdraw)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            public void onTextChanged(CharSequence s, int start, int before, int count) {


                mEditText = ((EditText)findViewById(R.id.withdraw_money_to_withdraw)).getText().toString().trim();
                float money = 0;
                // Empty text disables the button and restores the grey limit label.
                if ((mEditText == null) || ("".equals(mEditText))) {
                    mWithDrawButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_grey));
                    mWithDrawButton.setEnabled(false);
                    ((TextView)findViewById(R.id.withdraw_max_money)).setText("微信帐户可提现金额: ¥" + mMaxMoney / 100.0f);
                    ((TextView)findViewById(R.id.withdraw_max_money)).setTextColor(getResources().getColor(R.color.match_bonus_child_text_grey));
                    return;
                }

                try {
                    money = Float.parseFloat(mEditText);
                } catch (NumberFormatException e) {
                    mWithDrawButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_grey));
                    mWithDrawButton.setEnabled(false);
                    e.printStackTrace();
                    return;
                }

                // Amounts below one hundredth truncate to zero: "0.001" becomes 0.1 and then 0, so
                // it is rejected just like 0 or a negative value.
                if ((int) (money * 100) <= 0) {
                    mWithDrawButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_grey));
                    mWithDrawButton.setEnabled(false);
                    return;
                }

                // The comparison is in hundredths: with mMaxMoney 5000, "50" gives 5000 and
                // enables the button, while "50.01" gives about 5001 and shows the red too-much
                // message.
                if (money * 100 <= mMaxMoney) {
                    mWithDrawButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_blue));
                    mWithDrawButton.setEnabled(true);
                    ((TextView)findViewById(R.id.withdraw_max_money)).setText("微信帐户可提现金额: ¥" + mMaxMoney / 100.0f);
                    ((TextView)findViewById(R.id.withdraw_max_money)).setTextColor(getResources().getColor(R.color.match_bonus_child_text_grey));
                } else {
                    mWithDrawButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_grey));
                    mWithDrawButton.setEnabled(false);
                    ((TextView)findViewById(R.id.withdraw_max_money)).setText(getString(R.string.too_much_withdraw_money));
                    ((TextView)findViewById(R.id.withdraw_max_money)).setTextColor(getResources().getColor(R.color.btn_red));
                }
            }


            // Repeats the validation from onTextChanged on the same text.
            public void afterTextChanged(Editable s) {
                mEditText = ((EditText)findViewById(R.id.withdraw_money_to_withdraw)).getText().toString().trim();
                float money = 0;
                if ((mEditText == null) || ("".equals(mEditText))) {
                    mWithDrawButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_grey));
                    mWithDrawButton.setEnabled(false);
                    ((TextView)findViewById(R.id.withdraw_max_money)).setText("微信帐户可提现金额: ¥" + mMaxMoney / 100.0f);
                    ((TextView)findViewById(R.id.withdraw_max_money)).setTextColor(getResources().getColor(R.color.match_bonus_child_text_grey));
                    return;
                }

                try {
                    money = Float.parseFloat(mEditText);
                } catch (NumberFormatException e) {
                    mWithDrawButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_grey));
                    mWithDrawButton.setEnabled(false);
                    e.printStackTrace();
                    return;
                }

                if ((int) (money * 100) <= 0) {
                    mWithDrawButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_grey));
                    mWithDrawButton.setEnabled(false);
                    return;
                }

                if (money * 100 <= mMaxMoney) {
                    mWithDrawButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_blue));
                    mWithDrawButton.setEnabled(true);
                    ((TextView)findViewById(R.id.withdraw_max_money)).setText("微信帐户可提现金额: ¥" + mMaxMoney / 100.0f);
                    ((TextView)findViewById(R.id.withdraw_max_money)).setTextColor(getResources().getColor(R.color.match_bonus_child_text_grey));
                } else {
                    mWithDrawButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_grey));
                    mWithDrawButton.setEnabled(false);
                    ((TextView)findViewById(R.id.withdraw_max_money)).setText(getString(R.string.too_much_withdraw_money));
                    ((TextView)findViewById(R.id.withdraw_max_money)).setTextColor(getResources().getColor(R.color.btn_red));
                }
            }

        });
    }

    /**
     * Request type 2 verifies the SMS code for the phone and message id. Only check_stat 0x01 goes
     * on to request a bill number; every other outcome, including a network error, shows the same
     * verification error toast.
     */
    private void getBillNo(String mPhoneNume, String mPhoneCode, long mMsgId) {
        Account mAccount = AccountManager.getInstance().getAccount();
        final SmsCheck smsCheckReq = new SmsCheck(2, mPhoneNume, mPhoneCode, mMsgId, true, mAccount.getUid());
        smsCheckReq.execute().subscribe(new Action1<SmsCheckRsq>() {
            @Override
            public void call(SmsCheckRsq smsRsp) {
                if (smsRsp.smsCheckVeriCodeRsp != null) {
                    if (smsRsp.smsCheckVeriCodeRsp.check_stat == 0x01) {

                        // The amount is read again from the field at this moment and sent in
                        // hundredths, so "20" becomes 2000.
                        float money = Float.parseFloat(((EditText)findViewById(R.id.withdraw_money_to_withdraw)).getText().toString());
                        GetBillNo getBillNo = new GetBillNo(WithDrawBalanceActivity.this);
                        getBillNo.getBillNumber((int)(money * 100));
                        Toast.makeText(WithDrawBalanceActivity.this, "短信验证成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WithDrawBalanceActivity.this, "提现短信验证出错", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(WithDrawBalanceActivity.this, "提现短信验证出错", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                Toast.makeText(WithDrawBalanceActivity.this, "提现短信验证出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Callers pass result 0 with the bill number for success, or -1 with an empty string
     * otherwise; the bill number extra is left out when empty. finish() is called here after
     * launching, so the result screen replaces this one.
     */
    private void jumpResultActivity(int result, String billno) {
        Intent intent = new Intent(this, WalletDrawResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_action", mWithDrawType);
        if (!TextUtils.isEmpty(billno)) {
            intent.putExtra("key_billNo", billno);
        }
        intent.putExtra("key_result", result);
        startActivity(intent);
        finish();
    }

    /**
     * Hands a bill number to the handler built in initWithDrawMessage; mHandler is only assigned
     * during onCreate, so this may only be called after that.
     */
    public void withDrawWithBillNo(String billno) {
        mHandler.obtainMessage(0, billno).sendToTarget();
    }
}
