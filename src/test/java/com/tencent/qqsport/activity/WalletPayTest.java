/*
 * Drives a page's pay call through PayJsPlugin inside a CustomWebView and checks the activity that
 * answers it. The web view's plugin engine holds PayJsPlugin as its only plugin, so the jsbridge
 * URL can reach nothing else. The next activity started on the host is resolved through the
 * package manager and must be PayCallbackActivity. That activity is then built from the same
 * intent and must show an unpaid result and finish itself. Adding a retCode of 0 to the intent
 * still yields an unpaid result.
 */
package com.tencent.qqsport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPlugin;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPluginEngine;
import com.tencent.qqsport.webview.PayJsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WalletPayTest {

    /**
     * A page's pay.pay goes to the wallet stand-in, which answers through PayCallbackActivity with a cancelled payment;
     * an intent to that exported activity that claims a payment (retCode 0) is answered unpaid too.
     */
    @Test
    public void pagePayReachesTheCallbackActivityUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWebView page = new CustomWebView(activity);
        page.setPluginEngine(new WebViewPluginEngine(null, Arrays.<WebViewPlugin>asList(new PayJsPlugin(page)), null));
        // The host and path name the plugin and method (pay.pay), and the p parameter carries the
        // JSON order with its token and app info.
        page.loadUrl("jsbridge://pay/pay?p={\"tokenId\":\"tok1\",\"appInfo\":\"appid#1|bargainor_id#1900000109|channel#wallet\"}#cb_5");

        // No looper idling happens between loadUrl and this read, so the answer must be started
        // during loadUrl itself.
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertNotNull(answer);
        // Resolving the intent through the package manager, instead of reading a component, checks
        // that the manifest routes it to the callback activity.
        assertEquals(PayCallbackActivity.class.getName(),
                activity.getPackageManager().resolveActivity(answer, 0).activityInfo.name);
        // Built from the exact intent that was sent, so the activity parses what the plugin's
        // answer carried.
        PayCallbackActivity callback = Robolectric.buildActivity(PayCallbackActivity.class, answer).setup().get();
        String shown = ((TextView) callback.findViewById(R.id.payback_word)).getText().toString();
        assertTrue(shown, shown.contains("isSucess:false"));
        assertTrue(callback.isFinishing());

        // putExtra changes answer in place and returns it, so this run sees the first intent plus
        // a retCode of 0.
        callback = Robolectric.buildActivity(PayCallbackActivity.class, answer.putExtra("openpay.retCode", 0)).setup().get();
        shown = ((TextView) callback.findViewById(R.id.payback_word)).getText().toString();
        assertTrue(shown, shown.contains("isSucess:false"));
    }
}
