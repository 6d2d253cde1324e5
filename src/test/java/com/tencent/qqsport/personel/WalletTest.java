/*
 * Drives the wallet's balance, history and withdraw screens against the in-process WalkServer,
 * with a local CGI server shared by the whole class. Each test signs in, seeds the server with
 * credits, builds the activity with Robolectric and waits for the UI through
 * StepsTestSupport.await, which idles the main looper until a condition holds. The withdraw test
 * first binds a phone through the two SmsCheck steps. It then moves the looper clock past the
 * server's one-code-a-minute limit before each code the dialog requests. Every test signs out
 * afterwards, so the next sign-in starts from a reset server and a fresh session.
 */
package com.tencent.qqsport.personel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.walkserver.CgiServer;
import com.example.walkserver.WalkServer;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.network.midas.SmsCheck;
import com.tencent.qqsport.network.midas.SmsCheckRsq;
import com.tencent.qqsport.step.StepsTestSupport;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The wallet's screens against the server replacement's SportsApp.Wallet commands. The server's
 * package is instrumented so its clock follows the looper's: its one-code-a-minute SMS limit can be waited out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.tencent.qqsport.component.db.SecurityUtils", "com.tencent.qqsport.component.account.crypto.SecurityKey", "com.example.walkserver"})
public class WalletTest {
    // Started once before the class and stopped after it, so the walk.cgi.host property stays set
    // for every test in between.
    private static CgiServer cgi;

    /** The bill-number CGI, on this machine; set before the app reads its host. */
    @BeforeClass
    public static void startCgi() throws Exception {
        cgi = StepsTestSupport.startCgi();
    }

    @AfterClass
    public static void stopCgi() {
        StepsTestSupport.stopCgi(cgi);
    }

    @After
    public void tearDown() {
        // Signing out drops the app's managers and the per-user database, so the next test's
        // sign-in does not inherit this one's session.
        StepsTestSupport.signOut();
    }

    // Looks the id up under root and reads its text; an id that is missing gives a
    // NullPointerException, and an id that is not a TextView gives a ClassCastException.
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A QQ-zone balance only: the account type shows the QQ card alone, with the balance the server keeps. */
    @Test
    public void theWalletShowsTheServersBalanceAndAccountType() throws Exception {
        long uid = StepsTestSupport.signIn("openid-wallet").uid;
        // Amounts are in cents: 1250 credited to zone 1001 is expected to show as "12.50" on the
        // QQ card.
        WalkServer.get().credit(uid, 1001, 1250, "reward");
        MidasWalletActivity activity = Robolectric.buildActivity(MidasWalletActivity.class).setup().get();
        // The balance arrives asynchronously, so the test waits for the label instead of reading
        // it straight after setup.
        StepsTestSupport.await(() -> "12.50".equals(text(activity.getWindow().getDecorView(), R.id.wallet_qq_balance)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wallet_qq_balance_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wallet_wechat_balance_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wallet_no_balance_card).getVisibility());
    }

    /** The history lists the zone's transactions the server holds, newest first. */
    @Test
    public void theHistoryListsTheServersTransactions() throws Exception {
        long uid = StepsTestSupport.signIn("openid-wallet").uid;
        WalkServer.get().credit(uid, 1003, 1250, "first");
        WalkServer.get().credit(uid, 1003, 300, "second");
        // The history screen takes its zone from the "zoneid" extra; 1003 is the zone both credits
        // went to.
        Intent intent = new Intent(QQSportApplication.getInstance(), WalletHistoryActivity.class).putExtra("zoneid", 1003);
        WalletHistoryActivity activity = Robolectric.buildActivity(WalletHistoryActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.wallet_history_recycleview);
        StepsTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        // The adapter already holds both items, but rows exist as child views only after layout,
        // so the list is measured and laid out at 1080x1920 before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        // Newest first: the 300 credit, made second, is row 0 and shows "+3.0", while 1250 shows
        // "+12.5". This screen uses one decimal, unlike the balance's "12.50".
        assertEquals("+3.0", text(list.getChildAt(0), R.id.wallet_history_money));
        assertEquals("second", text(list.getChildAt(0), R.id.wallet_history_status));
        assertEquals("+12.5", text(list.getChildAt(1), R.id.wallet_history_money));
        assertEquals("first", text(list.getChildAt(1), R.id.wallet_history_status));
    }

    /** The code of the last text the server sent to the phone. */
    private static String code(String phone) {
        String sms = WalkServer.get().lastSms(phone);
        // Takes the last six characters as the code, so the code has to end the message; a text
        // shorter than six characters throws StringIndexOutOfBoundsException.
        return sms.substring(sms.length() - 6);
    }

    private static Intent started(Activity from) throws Exception {
        // A one-element array lets the lambda hand back the intent it found, because locals
        // captured by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the same call that tests for
        // null also stores the intent.
        StepsTestSupport.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps withdraw; the SMS dialog sends a code to the bound phone; enters the code (null: the one sent) and confirms. */
    private static void confirmWithCode(WithDrawBalanceActivity activity, String phone, String code) throws Exception {
        // The dialog on top before the tap is kept, so the wait below can tell a newly shown
        // dialog from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.withdraw_button).performClick();
        // Waits for a dialog other than before whose mMsgId is non-zero before typing; the cast
        // assumes the newest dialog is an SmsDialog.
        StepsTestSupport.await(() -> ShadowDialog.getLatestDialog() != before
                && ((com.tencent.qqsport.widget.SmsDialog) ShadowDialog.getLatestDialog()).mMsgId != 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mobileCode)).setText(code == null ? code(phone) : code);
        dialog.findViewById(R.id.dialogRightBtn).performClick();
    }

    /** Bound phone, 20.00 in the WeChat zone: a wrong code shows the app's error; the right one withdraws 12.5 and ends on success. */
    @Test
    public void theWithdrawFlowChecksTheSmsCodeAndEndsOnItsResult() throws Exception {
        long uid = StepsTestSupport.signIn("openid-wallet").uid;
        WalkServer.get().credit(uid, 1003, 2000, "reward");
        String phone = "13800138000";
        SmsCheckRsq[] sent = new SmsCheckRsq[2];
        // Step 1 asks the server to text a code to the phone; its reply carries the msgid that
        // step 2 must send back.
        new SmsCheck(1, phone).execute().subscribe(r -> sent[0] = r);
        StepsTestSupport.await(() -> sent[0] != null);
        // Step 2 returns that code with the msgid and the uid, which binds the phone to the
        // signed-in account.
        new SmsCheck(2, phone, code(phone), sent[0].smsGetVeriCodeRsp.msgid, true, uid).execute().subscribe(r -> sent[1] = r);
        StepsTestSupport.await(() -> sent[1] != null);
        // Moves the looper clock forward 61 s, and with it the server's clock, so the withdraw
        // dialog's own code request falls outside the one-a-minute window.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);

        // Opens the draw screen for the WeChat zone with 2000 (20.00) available, as the wallet
        // would.
        Intent intent = new Intent(QQSportApplication.getInstance(), MidasWalletDrawActivity.class)
                .putExtra("key_action", WithDrawBalanceActivity.WX_WALLET).putExtra("key_money", 2000);
        MidasWalletDrawActivity draw = Robolectric.buildActivity(MidasWalletDrawActivity.class, intent).setup().get();
        draw.findViewById(R.id.wallet_balance_withdraw).performClick();
        // The withdraw screen is built from the intent the draw screen actually started, so it
        // receives whatever extras the app passes along.
        WithDrawBalanceActivity withdraw = Robolectric.buildActivity(WithDrawBalanceActivity.class, started(draw)).setup().get();
        ((EditText) withdraw.findViewById(R.id.withdraw_money_to_withdraw)).setText("12.5");

        // A wrong code comes first: the app must show its error toast, and the same activity is
        // then reused for the retry.
        confirmWithCode(withdraw, phone, "000000");
        StepsTestSupport.await(() -> "提现短信验证出错".equals(ShadowToast.getTextOfLatestToast()));
        // Another 61 s, so the retry's fresh code request is not refused by the one-a-minute
        // limit.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        confirmWithCode(withdraw, phone, null);
        // Withdrawing 12.5 of the 20.00 counts as successful when the next started activity is the
        // result screen and its title reads success.
        Intent result = started(withdraw);
        assertEquals(WalletDrawResultActivity.class.getName(), result.getComponent().getClassName());
        WalletDrawResultActivity done = Robolectric.buildActivity(WalletDrawResultActivity.class, result).setup().get();
        assertEquals("提现成功", text(done.getWindow().getDecorView(), R.id.resultTitleView));
    }
}

