/*
 * Shows a payment dialog with one button per wallet zone and pays the bill from whichever zone the
 * user taps. A tap disables both buttons and calls pay. When that zone's balance covers
 * mOrderMoney, payOrder sends the pay command at once. Otherwise the shortfall is first topped up
 * through launchPay on the hosting Activity, and payOrder follows only a PAYSTATE_PAID answer.
 * Every paying outcome goes through finish, which records payStatus before dismissing, so code
 * that runs on dismissal can read the result.
 */
package com.tencent.qqsport.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.network.midas.MidasInfo;
import com.tencent.qqsport.network.midas.MidasPay;
import com.tencent.qqsport.util.StringUtil;

import rx.functions.Action1;

/**
 * Pays an order from one of the two wallet zones (1001, 1003). A zone whose balance covers the
 * order pays at once (PayOrder); otherwise the shortfall is topped up through Midas first. The
 * outcome is in payStatus when the dialog dismisses: PAY_SUCCESS, PAY_FAIL, or PAY_NONE when the
 * user closed it without paying.
 */
public class PayDialog extends Dialog {
    private static final String TAG = "PayDialog";

    /**
     * Outcome codes held in payStatus; PAY_NONE stays when the dialog closes without reaching
     * finish, as with the cancel button.
     */
    public static final int PAY_NONE = 0;
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAIL = 2;

    /**
     * Zone ids, sent as request.zoneId for a top-up and passed to MidasPay for the pay command.
     */
    private static final int ZONE_QQ = 1001;
    private static final int ZONE_WX = 1003;

    /**
     * Read after dismissal; only finish changes it.
     */
    public int payStatus = PAY_NONE;
    public Context mContext;
    public String mBillNo;
    public int mOrderMoney;

    /**
     * Balances in the same units as mOrderMoney, since pay compares them directly and subtracts
     * one from the other for the top-up.
     */
    private final int mWxMoney;
    private final int mQQMoney;
    private Button mQQButton;
    private Button mWxButton;

    public PayDialog(Context context, String title, MidasPay.PayOrderInfo orderInfo, int wxMoney, int qqMoney) {
        super(context);
        mContext = context;
        mBillNo = orderInfo.billno;
        mOrderMoney = orderInfo.money;
        mWxMoney = wxMoney;
        mQQMoney = qqMoney;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, so a density of 2.0 gives 32 px of padding on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        mQQButton = new Button(context);
        root.addView(mQQButton);
        mWxButton = new Button(context);
        root.addView(mWxButton);
        Button cancel = new Button(context);
        // Cancel dismisses without calling finish, leaving payStatus at PAY_NONE.
        cancel.setText(com.tencent.qqsport.R.string.cancel);
        root.addView(cancel);
        setContentView(root);

        mQQButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button hands pay its own zone's balance as captured at construction.
                pay(ZONE_QQ, mQQMoney);
            }
        });
        mWxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(ZONE_WX, mWxMoney);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // mBillNo and mOrderMoney may be set after construction.
        mQQButton.setText("账户 " + ZONE_QQ + "：余额 " + StringUtil.formatMoney(mQQMoney) + "，支付 " + StringUtil.formatMoney(mOrderMoney));
        mWxButton.setText("账户 " + ZONE_WX + "：余额 " + StringUtil.formatMoney(mWxMoney) + "，支付 " + StringUtil.formatMoney(mOrderMoney));
        super.show();
    }

    /**
     * Decides between paying straight away and topping up first, then leaves the result to finish
     * through payOrder or the billing callback.
     */
    private void pay(final int zone, int balance) {
        // Both buttons stay disabled for the rest of this dialog, so a second tap cannot start a
        // second payment.
        mQQButton.setEnabled(false);
        mWxButton.setEnabled(false);
        // A balance equal to the order counts as enough, so no top-up is requested.
        if (balance >= mOrderMoney) {
            payOrder(zone);
            return;
        }
        // launchPay needs an Activity, so a dialog built on any other context fails at once with
        // PAY_FAIL.
        if (!(mContext instanceof Activity)) {
            finish(PAY_FAIL);
            return;
        }
        // The signed-in account supplies the identity and key fields of the top-up request.
        Account account = AccountManager.getInstance().getAccount();
        APMidasGameRequest request = new APMidasGameRequest();
        request.offerId = "YOUR_MIDAS_OFFER_ID";
        request.openId = account.openId;
        request.openKey = account.accessToken;
        request.pf = account.pf;
        request.pfKey = account.pfkey;
        request.zoneId = String.valueOf(zone);
        request.acctType = "common";
        // Only the shortfall is topped up; with a balance of 120 and an order of 500 this is
        // "380".
        request.saveValue = String.valueOf(mOrderMoney - balance);
        request.isCanChange = false;
        APMidasPayAPI.launchPay((Activity) mContext, request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                SLog.d(TAG, "MidasPayCallBack payState=" + response.payState);
                // Any state other than PAYSTATE_PAID, including a failed or cancelled top-up, ends
                // with PAY_FAIL and no pay command.
                if (response.payState == APMidasResponse.PAYSTATE_PAID) {
                    // After a successful top-up the order is paid from the same zone that was
                    // topped up.
                    payOrder(zone);
                } else {
                    finish(PAY_FAIL);
                }
            }

            @Override
            public void MidasPayNeedLogin() {
                finish(PAY_FAIL);
            }
        });
    }

    private void payOrder(int zone) {
        // The pay command is built with the current account and the chosen zone, and the bill
        // number and amount are copied in from the dialog's fields.
        MidasPay midasPay = new MidasPay(MidasPay.PAY_CMD, AccountManager.getInstance().getAccount(), zone);
        midasPay.payOrderInfo = new MidasPay.PayOrderInfo(mBillNo, mOrderMoney);
        midasPay.execute().subscribe(new Action1<MidasInfo>() {
            @Override
            public void call(MidasInfo info) {
                // A reply counts as success only when it carries mPayOrderRsp.
                finish(info.mPayOrderRsp != null ? PAY_SUCCESS : PAY_FAIL);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // A network or server error is logged and reported as PAY_FAIL.
                SLog.e(TAG, "payOrder error: " + e);
                finish(PAY_FAIL);
            }
        });
    }

    /**
     * payStatus is set before dismiss, so a dismiss listener already sees the final status.
     */
    private void finish(int status) {
        payStatus = status;
        dismiss();
    }
}
