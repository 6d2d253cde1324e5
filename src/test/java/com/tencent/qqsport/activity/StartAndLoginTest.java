/*
 * Robolectric tests that drive the app from SplashActivity and LoginActivity through sign-in,
 * first-run profile setup, automatic re-login and sign-out. Each test starts as a fresh process:
 * the app is ready, nobody is logged in, the QQ session is cleared, and the server and IM
 * replacements are reset. Each test ends with a logout. Robolectric does not launch started
 * activities itself, so waitForStart polls for the next started intent, idling the main looper and
 * sleeping between tries, and the test then builds that activity. loginWith and openMain chain
 * these helpers into the common path from a login button to the main screen.
 */
package com.tencent.qqsport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import Sport.WalkTogetherInteractReq;

import com.example.walkserver.WalkServer;
import com.tencent.imsdk.ImServer;
import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.step.StepsTestSupport;
import com.tencent.qqsport.ui.setting.UserInfoEditActivity;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The start, sign-in and sign-out jobs, from the launcher activity on. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void setUp() throws Exception {
        StepsTestSupport.awaitStart();
        // a new process: nobody signed in, no QQ session
        LoginManager.INSTANCE.logout();
        // Clearing the static QQ handle keeps an earlier test's session out of this one.
        LoginActivity.mTencent = null;
        // Resetting both replacements means the server knows no users, so each sign-in creates a
        // new one.
        WalkServer.get().reset();
        ImServer.reset();
    }

    @After
    public void tearDown() {
        LoginManager.INSTANCE.logout();
    }

    @Test
    public void firstRunAsksForThePermissionsThenShowsLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first run the splash screen shows a dialog; its right button leads on to the
        // permission request.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialogRightBtn).performClick();

        Intent permissions = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), permissions.getComponent().getClassName());
        ActivityController<PermissionsActivity> asking = Robolectric.buildActivity(PermissionsActivity.class, permissions).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.NECESSARY_PERMISSIONS);
        // A new int array is all zeros, and each zero equals PackageManager.PERMISSION_GRANTED, so
        // every permission reads as granted.
        asking.get().onRequestPermissionsResult(0, AppConstants.NECESSARY_PERMISSIONS, new int[AppConstants.NECESSARY_PERMISSIONS.length]);
        assertTrue(asking.get().isFinishing());
        // Passes the permission screen's result code back to the splash screen, as the system
        // would on finishing it.
        shadowOf(splash).receiveResult(permissions, shadowOf(asking.get()).getResultCode(), null);

        assertStarted(LoginActivity.class, waitForStart(splash));
    }

    @Test
    public void qqLoginReachesTheMainScreenWithTheUsersHeaderAndTipsThatClose() {
        SimpleMainActivity main = openMain(loginWith(R.id.btn_qq_login));
        // the server replacement names a new user "user<uid>"
        assertEquals("user" + LoginManager.INSTANCE.getUidStr(), text(main, R.id.user_nick_name));
        // A brand-new user has walked no steps today.
        assertEquals("今日走了0步", text(main, R.id.user_step_name));
        // The like count arrives asynchronously; waitFor polls for it before asserting.
        waitFor(main.likeCountView, "0");
        // the app's config carries no patch: no banner
        assertEquals(View.GONE, main.findViewById(R.id.layout_patch).getVisibility());

        assertTrue(main.tipsDialog.isShowing());
        ShadowLooper.idleMainLooper();
        main.tipsDialog.findViewById(R.id.closeBtn).performClick();
        assertFalse(main.tipsDialog.isShowing());
    }

    @Test
    public void theFirstRunScreenKeepsTheChosenGenderAndBirthday() throws Exception {
        // After the first QQ login, the main screen goes on to start the info editor.
        Intent first = waitForStart(openMain(loginWith(R.id.btn_qq_login)));
        assertStarted(UserInfoEditActivity.class, first);
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, first).setup().get();
        // Picks a gender, moves on, then opens the birthday picker, which is a DialogFragment
        // tagged "datePicker".
        edit.findViewById(R.id.edit_info_male).performClick();
        edit.findViewById(R.id.edit_info_next).performClick();
        edit.findViewById(R.id.edit_info_birth_panel).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) edit.getFragmentManager().findFragmentByTag("datePicker")).getView()
                .findViewById(R.id.sure_action).performClick(); // the picker's own date, 2000-12-30
        // Confirming saves both answers; the await polls the stored account until age and gender
        // both show up.
        edit.findViewById(R.id.edit_info_confirm).performClick();
        // both answers are kept: the gender's is not taken for the birthday's
        StepsTestSupport.await(() -> AccountManager.getInstance().getAccount().age > 0
                && AccountManager.getInstance().getAccount().gender == 1);
    }

    @Test
    public void weChatLoginReachesTheMainScreen() {
        LoginActivity login = loginWith(R.id.btn_wechat_login);
        // The WeChat button starts WXEntryActivity. Building it delivers the answer, after which
        // the same login screen starts the main screen.
        Intent weChatAnswer = waitForStart(login);
        assertStarted(WXEntryActivity.class, weChatAnswer);
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer).setup();
        SimpleMainActivity main = openMain(login);
        // The login type recorded for a WeChat sign-in is 2.
        assertEquals(2, LoginManager.INSTANCE.getLoginType());
        assertEquals("user" + LoginManager.INSTANCE.getUidStr(), text(main, R.id.user_nick_name));
    }

    @Test
    public void aSecondStartLogsTheLastAccountInByItself() {
        openMain(loginWith(R.id.btn_qq_login));
        String uid = LoginManager.INSTANCE.getUidStr();
        // Clears the starts recorded so far, so the splash screen's start after the restart is the
        // one read next.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        restartProcess();

        // Permissions are granted and the first-setting flag is stored, so the splash screen's
        // first start is expected to be the main screen.
        SplashActivity splash = startSplashWithPermissions();
        assertStarted(SimpleMainActivity.class, waitForStart(splash));
        assertEquals(uid, LoginManager.INSTANCE.getUidStr());
    }

    @Test
    public void logoutReturnsToLoginWhichWelcomesTheUserBackAndSignsInAgain() throws Exception {
        SimpleMainActivity main = openMain(loginWith(R.id.btn_qq_login));
        String nick = text(main, R.id.user_nick_name);
        main.findViewById(R.id.btn_quit_login).performClick();
        // Confirms the sign-out in the dialog that the quit button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
        assertFalse(LoginManager.INSTANCE.isLogin());

        Intent login = waitForStart(main);
        assertStarted(LoginActivity.class, login);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, login).setup();
        LoginActivity welcome = controller.get();
        // After a sign-out, the login screen shows the switch-account button and the last user's
        // nickname.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.btn_switch_account).getVisibility());
        assertEquals(nick, text(welcome, R.id.txt_nickname));

        // Drops earlier starts so openMain reads the start caused by this second login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        welcome.findViewById(R.id.btn_qq_login).performClick();
        SimpleMainActivity again = openMain(welcome);
        // The login screen is destroyed once the main screen is open, before the red-dot check.
        controller.destroy();
        View dot = again.findViewById(R.id.likeRedDotView);
        WalkTogetherInteractReq like = new WalkTogetherInteractReq();
        like.mate_uid = LoginManager.INSTANCE.getUid();
        like.interact_type = 1;
        // Another user, signed in as a peer, sends an interact request aimed at the current uid;
        // the like red dot must then become visible.
        StepsTestSupport.peerCall(StepsTestSupport.peer("openid-liker"), "Sport.WalkTogetherServer.WalkTogetherObj", "Interact", like, null);
        StepsTestSupport.await(() -> dot.getVisibility() == View.VISIBLE);
    }

    private static SplashActivity startSplashWithPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.NECESSARY_PERMISSIONS);
        // Together with the granted permissions, this stored flag lets the splash screen go
        // straight on after a restart.
        SharedPreferenceUtil.getSP().edit().putString("FIRST_SETTING_USE", "true").commit();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** What a new process starts from: the stored account, with nobody signed in in memory. */
    private static void restartProcess() {
        // Nulls the in-memory account and reruns the application's onCreate, so only what was
        // stored survives, as after a real restart.
        ReflectionHelpers.setField(LoginManager.INSTANCE, "mWnsAccount", null);
        QQSportApplication app = QQSportApplication.getInstance();
        ReflectionHelpers.callInstanceMethod(app, "onCreate");
    }

    private static LoginActivity loginWith(int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.ruleCheckBox)).setChecked(true);
        login.findViewById(button).performClick();
        return login;
    }

    private static SimpleMainActivity openMain(LoginActivity login) {
        Intent main = waitForStart(login);
        assertStarted(SimpleMainActivity.class, main);
        SimpleMainActivity activity = Robolectric.buildActivity(SimpleMainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void assertStarted(Class<? extends Activity> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(TextView view, String expected) {
        // Up to 100 pauses, each idling about 100 ms of main-looper time and sleeping 20 ms,
        // before the final assertion.
        for (int i = 0; i < 100 && !expected.equals(view.getText().toString()); i++) {
            pause();
        }
        assertEquals(expected, view.getText().toString());
    }

    static Intent waitForStart(Activity activity) {
        // Up to 250 tries. Starts recorded on the activity are checked before those on the
        // application, which covers intents started through the application context.
        for (int i = 0; i < 250; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            pause();
        }
        throw new AssertionError("no activity started");
    }

    private static void pause() {
        // Idling runs main-thread work posted by the app; the short sleep gives background threads
        // time to post more.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
