/*
 * Tests the page's ui/showPayDialog jsbridge call from end to end under Robolectric. The order
 * path signs in, binds a phone with the texted code, credits a wallet zone and creates a bill. It
 * then loads the bridge URL, clicks a zone button in the PayDialog that opens, and waits for the
 * page's JavaScript callback. The static cashier is replaced with a wrapper that records the
 * billing request and the answer it gets back. restore puts the captured cashier back and signs
 * out after each test.
 */
package com.tencent.midas.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.walkserver.WalkServer;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPlugin;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPluginEngine;
import com.tencent.qqsport.network.WnsRequestHandler;
import com.tencent.qqsport.network.midas.SmsCheck;
import com.tencent.qqsport.step.StepsTestSupport;
import com.tencent.qqsport.webview.UIPlugin;
import com.tencent.qqsport.widget.PayDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * A page's ui.showPayDialog: bill, phone check, balances, PayDialog, the billing stand-in, the page's answer.
 * In the stand-in's package so the test can watch its answers (its package-private cashier).
 */
@RunWith(RobolectricTestRunner.class)
public class H5OrderPaymentTest {
    /**
     * Captured when JUnit builds the test instance, before any test swaps the static field, so
     * restore can put back the cashier that was in place.
     */
    private final APMidasPayAPI.Cashier plain = APMidasPayAPI.cashier;

    @After
    public void restore() {
        APMidasPayAPI.cashier = plain;
        StepsTestSupport.signOut();
    }

    /** An order beyond the wallet's balance is topped up through the billing stand-in, which answers unpaid; the page hears result -1. */
    @Test
    public void orderBeyondBalanceReachesBillingAndThePageHearsUnpaid() throws Exception {
        // One-element arrays let the anonymous cashier hand its request and answer back to the
        // test method.
        final APMidasGameRequest[] seen = new APMidasGameRequest[1];
        final APMidasResponse[] answer = new APMidasResponse[1];
        APMidasPayAPI.cashier = new APMidasPayAPI.Cashier() {
            @Override
            APMidasResponse pay(Activity activity, APMidasGameRequest request) {
                seen[0] = request;
                // Delegates to the captured cashier, so the page receives the real billing answer
                // while the test records it.
                return answer[0] = plain.pay(activity, request);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long uid = StepsTestSupport.signIn("openid-h5").uid;
        // the wallet wants a bound phone: the code the server sent by SMS, checked and bound
        long msgId = WnsRequestHandler.INSTANCE.smsRequest(new SmsCheck(1, "13800000001")).toBlocking().first().smsGetVeriCodeRsp.msgid;
        String sms = WalkServer.get().lastSms("13800000001");
        // The code is the last six characters of the texted message; toBlocking().first() waits
        // until the binding reply arrives.
        WnsRequestHandler.INSTANCE.smsRequest(new SmsCheck(2, "13800000001", sms.substring(sms.length() - 6), msgId, true, uid)).toBlocking().first();
        // 120 in zone 1001 against a bill of 500 leaves a shortfall of 380 to top up.
        WalkServer.get().credit(uid, 1001, 120, "reward");
        String billno = WalkServer.get().createBill(uid, 500, 1);

        CustomWebView page = new CustomWebView(activity);
        page.setPluginEngine(new WebViewPluginEngine(null, Arrays.<WebViewPlugin>asList(new UIPlugin(page)), null));
        // The bridge URL carries the JSON parameters in p, and the fragment cb_9 names the
        // callback the answer must mention.
        page.loadUrl("jsbridge://ui/showPayDialog?p={\"billno\":\"" + billno + "\",\"title\":\"order\"}#cb_9");
        // The dialog opens asynchronously, so the test waits for it before clicking.
        StepsTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        // Child 0 of the content frame is the dialog's LinearLayout; its child 1 is the zone 1001
        // button, right after the title.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick(); // zone 1001: 1.20 of 5.00
        final WebView system = (WebView) page.getChildAt(0);
        // The page's answer is evaluated as JavaScript on the inner WebView, so the test waits
        // until the recorded script mentions cb_9.
        StepsTestSupport.await(() -> String.valueOf(shadowOf(system).getLastEvaluatedJavascript()).contains("cb_9"));

        assertEquals("1001", seen[0].zoneId);
        // 500 minus the 120 balance.
        assertEquals("380", seen[0].saveValue);
        assertEquals(APMidasResponse.PAYSTATE_FAILED, answer[0].payState);
        String script = shadowOf(system).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"result\":-1"));
    }

    /** A signed-out page asking to pay cannot be billed; the page hears result -2 on its callback. */
    @Test
    public void signedOutPayRequestAnswersThePageWithTheError() {
        // No sign-in here; restore's signOut still runs afterwards.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWebView page = new CustomWebView(activity);
        page.setPluginEngine(new WebViewPluginEngine(null, Arrays.<WebViewPlugin>asList(new UIPlugin(page)), null));
        page.loadUrl("jsbridge://ui/showPayDialog?p={\"billno\":\"b1\",\"title\":\"order\"}#cb_3");
        // The script is read right after loadUrl with no waiting, so this expects the -2 answer to
        // be written synchronously.
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script != null && script.contains("cb_3") && script.contains("\"result\":-2"));
    }
}
