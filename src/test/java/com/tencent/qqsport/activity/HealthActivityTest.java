/*
 * Tests the health profile screen under Robolectric against the signed-in test server: height,
 * weight and birthday edits, phone binding, and the birthday picker. Edits are made through the
 * screen's picker callbacks or the picker dialog. The test then confirms them both on screen and
 * through GetUserCenter, which reads back the stored profile. Most tests wait until the height
 * line ends in cm, which shows the first profile load has finished.
 */
package com.tencent.qqsport.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.example.walkserver.WalkServer;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.network.setting.UserCenterResponse;
import com.tencent.qqsport.network.wrap.GetUserCenter;
import com.tencent.qqsport.step.StepsTestSupport;
import com.tencent.qqsport.util.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The native key libraries aren't on the test machine: their classes are instrumented (no-op loadLibrary). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.tencent.qqsport.component.db.SecurityUtils", "com.tencent.qqsport.component.account.crypto.SecurityKey"})
public class HealthActivityTest {
    // Each test runs signed in, and the sign-in is undone after each one.
    @Before
    public void setUp() throws Exception {
        StepsTestSupport.signIn("openid-health");
    }

    @After
    public void tearDown() {
        StepsTestSupport.signOut();
    }

    private static String text(HealthActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Fetches the profile from the server, blocks until the reply arrives and returns the stored
    // birthday, which is in seconds as the tests compute it.
    private static long storedBirthday() throws Exception {
        final UserCenterResponse[] stored = new UserCenterResponse[1];
        new GetUserCenter().execute().subscribe(rsp -> stored[0] = rsp);
        StepsTestSupport.await(() -> stored[0] != null);
        return stored[0].personalData.birday;
    }

    // Idling the main looper lets the click's posted work run, so the picker is the latest dialog
    // when it is read.
    private static Dialog openBirthdayPicker(HealthActivity activity) {
        activity.findViewById(R.id.birthdayLay).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Height, weight and birthday chosen in the pickers are stored by the server and shown when the screen opens again. */
    @Test
    public void editedHeightWeightAndBirthdayAreStoredAndShownOnReopening() throws Exception {
        final HealthActivity edit = Robolectric.buildActivity(HealthActivity.class).setup().get();
        // The height line ends in cm only once the profile has loaded, so edits are not
        // overwritten by the first load.
        StepsTestSupport.await(() -> text(edit, R.id.heightView).endsWith("cm"));
        Calendar day = Calendar.getInstance();
        day.set(1990, Calendar.MAY, 20);
        // Milliseconds are divided down to seconds, the unit the server stores and compares.
        final long birthday = day.getTimeInMillis() / 1000;
        // what the height and weight pickers and the date picker hand back
        edit.onPickerChoose(0, 178);
        // Index 0 sets the height and index 1 sets the weight, as the stature and weight checks
        // below confirm.
        edit.onPickerChoose(1, 72);
        edit.onChooseDate(birthday, "1990-05-20");
        final UserCenterResponse[] stored = new UserCenterResponse[1];
        // The saves may land in any order, so the outer wait refetches until both the birthday and
        // the weight are stored. The reply holder is reset to null each round so a stale reply is
        // never read.
        StepsTestSupport.await(() -> {
            stored[0] = null;
            new GetUserCenter().execute().subscribe(rsp -> stored[0] = rsp);
            StepsTestSupport.await(() -> stored[0] != null);
            return stored[0].personalData.birday == birthday && stored[0].personalData.weight == 72;
        });
        // Stature is checked after the loop, which waited only for the birthday and weight.
        assertEquals(178, stored[0].personalData.stature);

        // A fresh activity must show the stored values it loads.
        final HealthActivity reopened = Robolectric.buildActivity(HealthActivity.class).setup().get();
        StepsTestSupport.await(() -> text(reopened, R.id.heightView).equals("178cm"));
        assertEquals("72kg", text(reopened, R.id.weightView));
        assertEquals(TimeUtil.getTimeStrByStamp("yyyy年MM月dd日", birthday), text(reopened, R.id.birthdayView));
    }

    /** Binding a phone: a wrong verify code shows the dialog's code error, the code the server texted binds it. */
    @Test
    public void aPhoneIsBoundWithTheTextedCodeAndAWrongCodeShowsTheError() throws Exception {
        final HealthActivity health = Robolectric.buildActivity(HealthActivity.class).setup().get();
        // Tapping the mobile row opens the bind dialog, which becomes the latest dialog.
        health.findViewById(R.id.mobileLay).performClick();
        final Dialog bind = ShadowDialog.getLatestDialog();
        String phone = "13800000000";
        ((EditText) bind.findViewById(R.id.mobileNum)).setText(phone);
        bind.findViewById(R.id.mobileSend).performClick();
        // The server texts the code asynchronously after the send button, so the test waits for
        // the SMS.
        StepsTestSupport.await(() -> WalkServer.get().lastSms(phone) != null);
        String sms = WalkServer.get().lastSms(phone);
        // The code is the last six characters of the text, as in the payment test.
        String code = sms.substring(sms.length() - 6);

        final TextView codeError = (TextView) bind.findViewById(R.id.vcodeErrTv);
        ((EditText) bind.findViewById(R.id.mobileCode)).setText(code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.dialogRightBtn).performClick();
        StepsTestSupport.await(() -> codeError.getVisibility() == View.VISIBLE);
        assertEquals("验证码输入有误，请重新输入", codeError.getText().toString());
        // After the wrong code the bind line stays empty.
        assertEquals("", text(health, R.id.bind_mobile_tx));

        ((EditText) bind.findViewById(R.id.mobileCode)).setText(code);
        bind.findViewById(R.id.dialogRightBtn).performClick();
        // The dialog closes only after a successful bind.
        StepsTestSupport.await(() -> !bind.isShowing());
        // The bind line shows the phone in its encryptPhone form.
        assertEquals("你已绑定" + StringUtil.encryptPhone(phone), text(health, R.id.bind_mobile_tx));
    }

    /** Opening the birthday picker on a stored birthday shows that date, and confirming it unchanged keeps it on screen and on the server. */
    @Test
    public void confirmingTheBirthdayUnchangedKeepsTheDate() throws Exception {
        final HealthActivity edit = Robolectric.buildActivity(HealthActivity.class).setup().get();
        StepsTestSupport.await(() -> text(edit, R.id.heightView).endsWith("cm"));
        Calendar day = Calendar.getInstance();
        day.set(1990, Calendar.MAY, 20);
        final long birthday = day.getTimeInMillis() / 1000;
        // The birthday is stored first, so the new screen opens on it.
        edit.onChooseDate(birthday, "1990年05月20日");
        StepsTestSupport.await(() -> storedBirthday() == birthday);

        final HealthActivity health = Robolectric.buildActivity(HealthActivity.class).setup().get();
        StepsTestSupport.await(() -> text(health, R.id.birthdayView).equals("1990年05月20日"));
        Dialog picker = openBirthdayPicker(health);
        // The picker must open on the stored month rather than on the current date.
        assertEquals(Calendar.MAY, ((DatePicker) picker.findViewById(R.id.dpPicker)).getMonth());
        picker.findViewById(R.id.sure_action).performClick();
        assertEquals("1990年05月20日", text(health, R.id.birthdayView));
        // Confirming ends with RESULT_OK set on the activity.
        StepsTestSupport.await(() -> shadowOf(health).getResultCode() == Activity.RESULT_OK);
        // The server still holds the same date after the unchanged confirm.
        assertEquals("1990年05月20日", TimeUtil.getTimeStrByStamp("yyyy年MM月dd日", storedBirthday()));
    }

    /** A September birthday chosen on the picker is shown with a two-digit month. */
    @Test
    public void aSeptemberBirthdayChosenInThePickerShowsATwoDigitMonth() throws Exception {
        final HealthActivity health = Robolectric.buildActivity(HealthActivity.class).setup().get();
        StepsTestSupport.await(() -> text(health, R.id.heightView).endsWith("cm"));
        Dialog picker = openBirthdayPicker(health);
        ((DatePicker) picker.findViewById(R.id.dpPicker)).updateDate(1990, Calendar.SEPTEMBER, 20);
        picker.findViewById(R.id.sure_action).performClick();
        assertEquals("1990年09月20日", text(health, R.id.birthdayView));
    }

    /** The open birthday picker comes back with its date when the screen is recreated (a rotation), and still answers it. */
    @Test
    public void theBirthdayPickerKeepsItsDateWhenTheScreenIsRecreated() throws Exception {
        final ActivityController<HealthActivity> screen = Robolectric.buildActivity(HealthActivity.class).setup();
        StepsTestSupport.await(() -> text(screen.get(), R.id.heightView).endsWith("cm"));
        Dialog picker = openBirthdayPicker(screen.get());
        ((DatePicker) picker.findViewById(R.id.dpPicker)).updateDate(1990, Calendar.SEPTEMBER, 20);
        // recreate destroys and rebuilds the activity while the picker is open.
        screen.recreate();
        StepsTestSupport.await(() -> text(screen.get(), R.id.heightView).endsWith("cm"));
        // The restored picker is now the latest dialog, and its confirm must still reach the new
        // activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_action).performClick();
        assertEquals("1990年09月20日", text(screen.get(), R.id.birthdayView));
    }
}
