package com.tencent.midas.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.network.midas.MidasPay;
import com.tencent.qqsport.widget.PayDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In this package so the test can watch the billing stand-in's answers (its package-private cashier). */
@RunWith(RobolectricTestRunner.class)
public class PayDialogBillingTest {
    private final APMidasPayAPI.Cashier plain = APMidasPayAPI.cashier;

    @After
    public void restore() {
        APMidasPayAPI.cashier = plain;
        AccountManager.mAccountManager = null;
    }

    /** An order the wallet balance can't cover is topped up through the billing stand-in, which answers unpaid: the dialog ends PAY_FAIL. */
    @Test
    public void orderBeyondBalanceReachesBillingAndEndsUnpaid() {
        final APMidasGameRequest[] seen = new APMidasGameRequest[1];
        final APMidasResponse[] answer = new APMidasResponse[1];
        APMidasPayAPI.cashier = new APMidasPayAPI.Cashier() {
            @Override
            APMidasResponse pay(Activity activity, APMidasGameRequest request) {
                seen[0] = request;
                return answer[0] = plain.pay(activity, request);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Account account = new Account();
        account.uid = 42;
        account.openId = "openid42";
        AccountManager.getInstance().setAccount(account, false);

        PayDialog dialog = new PayDialog(activity, "order", new MidasPay.PayOrderInfo("bill7", 500), 0, 120);
        dialog.show();
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick(); // zone 1001, balance 1.20
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1001", seen[0].zoneId);
        assertEquals("380", seen[0].saveValue);
        assertEquals(APMidasResponse.PAYSTATE_FAILED, answer[0].payState);
        assertEquals(PayDialog.PAY_FAIL, dialog.payStatus);
        assertFalse(dialog.isShowing());
    }
}
