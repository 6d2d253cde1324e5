/*
 * Tests the login, About and Settings screens under Robolectric. A local update CGI is started
 * once for the class and stopped at the end. Each test signs in first, and the sign-in is undone
 * along with LoginManager's session afterwards. pageOpenedBy clicks a link and follows the started
 * Intent into a WebViewActivity to read the URL it loads. awaitVersionLine waits on the colour the
 * update check gives the version line.
 */
package com.tencent.qqsport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.example.walkserver.CgiServer;
import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.step.StepsTestSupport;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.webview.JsBridgeTest;
import com.tencent.qqsport.webview.WebViewActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The About and Settings screens: terms and privacy pages, the update check, copying the uid, the map style. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndSettingTest {
    /**
     * Shared by every test in the class; tests publish the release the app should see before
     * building each activity.
     */
    private static CgiServer cgi;
    private Account account;

    /** The update CGI, on this machine; set before the app reads its host. */
    @BeforeClass
    public static void startCgi() throws Exception {
        // Started before any test, so the app reads this server's host for the update check.
        cgi = StepsTestSupport.startCgi();
    }

    @AfterClass
    public static void stopCgi() {
        StepsTestSupport.stopCgi(cgi);
    }

    @Before
    public void setUp() throws Exception {
        // Kept so the uid test can compare the clipboard with this account's uid.
        account = StepsTestSupport.signIn("about-openid");
    }

    @After
    public void tearDown() {
        StepsTestSupport.signOut();
        // Both the test session and LoginManager are cleared, so no sign-in carries over to the
        // next test.
        LoginManager.INSTANCE.logout();
    }

    /** Clicks the view and answers the URL the WebViewActivity it opens loads. */
    private static String pageOpenedBy(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        // Fails here if the click started anything other than WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The started Intent is replayed into a real WebViewActivity so the URL it loads can be
        // read from its WebView.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        return JsBridgeTest.lastLoaded(JsBridgeTest.findWebView(page.getWindow().getDecorView()));
    }

    @Test
    public void loginOpensTermsAndPrivacy() {
        // Signed out first, so the login screen stays open instead of moving on.
        LoginManager.INSTANCE.logout();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Only the path is checked here; the About test below checks the full URLs.
        assertTrue(pageOpenedBy(login.get(), R.id.ruleTv2).contains("/channel/walk/protocol.html"));
        assertTrue(pageOpenedBy(login.get(), R.id.ruleTv3).contains("/yszc-m.htm"));
        login.destroy();
    }

    @Test
    public void aboutOpensTermsAndPrivacy() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        // The full URL, including the titleBarShow=1 parameter, must match exactly.
        assertEquals("https://cdn.example/channel/walk/protocol.html?titleBarShow=1", pageOpenedBy(about, R.id.serviceitem));
        assertEquals("https://privacy.example/yszc-m.htm?titleBarShow=1", pageOpenedBy(about, R.id.privacyitem));
    }

    /** Waits for the check's answer to colour the version line (red: an update, gray: none). */
    private static String awaitVersionLine(AboutAppActivity about, String color) throws Exception {
        TextView line = (TextView) about.findViewById(R.id.version_words);
        // The colour is set when the check's answer arrives, so the wait ends only after that
        // answer and then the text is read.
        StepsTestSupport.await(() -> line.getCurrentTextColor() == Color.parseColor(color));
        return line.getText().toString();
    }

    @Test
    public void updateCheckReportsANewerVersion() throws Exception {
        // A version one above the app's own, so the check must report an update.
        cgi.publish(AppConstants.VERSION_CODE + 1, cgi.host() + "/walk-2.apk", "2.0", "faster", false, true);
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("检测到新版本，点击升级", awaitVersionLine(about, "#FF0000"));
        // The parsed answer is also kept on the activity as info.
        assertEquals(AppConstants.VERSION_CODE + 1, about.info.version);
    }

    @Test
    public void updateCheckReportsUpToDate() throws Exception {
        // Publishing the app's own version code means no update is due.
        cgi.publish(AppConstants.VERSION_CODE, cgi.host() + "/walk-1.apk", "1.0", "", false, true);
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        // With no update, the line shows the version name in gray.
        assertEquals(AppConstants.VERSION_NAME, awaitVersionLine(about, "#938E99"));
        assertEquals(false, about.info.need_update);
    }

    /** A release published without pop: the main screen shows no update dialog and sets the version red dot. */
    @Test
    public void aReleaseWithoutPopSetsTheMainScreensDotAndNoDialog() throws Exception {
        // The last argument is false, which matches the test's description of a release without
        // pop; otherwise this matches the first update publish.
        cgi.publish(AppConstants.VERSION_CODE + 1, cgi.host() + "/walk-2.apk", "2.0", "faster", false, false);
        StepsTestSupport.loginSuccess(); // the account's setup loads the red dots
        SimpleMainActivity main = Robolectric.buildActivity(SimpleMainActivity.class).setup().get();
        View dot = main.findViewById(R.id.face_red_dot);
        // The red dot is set asynchronously after the account's setup, so the test waits for it.
        StepsTestSupport.await(() -> dot.getVisibility() == View.VISIBLE);
        // The dialog object exists, but the test requires that it is not showing.
        assertFalse(main.apkUpdateDialog.isShowing());
    }

    @Test
    public void settingsCopyTheUidAndStoreTheMapStyle() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.accountIdView).performClick();
        ClipboardManager clipboard = (ClipboardManager) setting.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking the account id row copies the uid as text.
        assertEquals(String.valueOf(account.getUid()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        setting.findViewById(R.id.darkModelView).performClick();
        // The dark style stores true under map.style.
        assertTrue(SharedPreferenceUtil.getBoolean("map.style", false));
        setting.findViewById(R.id.lightModelView).performClick();
        // The default here is true, so reading false proves that false was actually stored.
        assertEquals(false, SharedPreferenceUtil.getBoolean("map.style", true));
    }
}
