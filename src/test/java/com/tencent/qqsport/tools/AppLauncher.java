/*
 * Walks the app's screens under Robolectric outside a normal test run: main runs the inner Launch
 * test through JUnitCore and turns its outcome into the exit status. Launch starts the launcher
 * activity and, for each screen, repeats a cycle. It settles the looper, prints and screenshots
 * the screen, and plays one user action: confirm a dialog, accept the terms and tap QQ login, or
 * grant requested permissions. It then follows the next activity the app starts. A finishing
 * screen hands its result to the one below it, using two parallel stacks of activities and their
 * starting intents.
 */
package com.tencent.qqsport.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.walkserver.CgiServer;
import com.tencent.qqsport.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric as Android would: the manifest's Application, then its
 * MAIN/LAUNCHER activity, then each activity the app starts. For each screen it prints the
 * activity, its visible texts and those of a dialog on top, and saves a PNG under target/screens/.
 * Not a test: run it with the command in the README.
 */
public class AppLauncher {
    /**
     * Failures are printed with their stack traces; the exit code is 0 only when the run
     * succeeded.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws IOException {
            // the app's plain-HTTP CGIs (update check, bill numbers), on this machine
            System.setProperty("walk.cgi.host", new CgiServer(0).host());
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // The package manager resolves the manifest's MAIN/LAUNCHER activity; a null intent
            // ends the walk before any screen is built.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File dir = new File("target/screens");
            dir.mkdirs();
            // The two stacks stay in step: each activity sits at the same depth as the intent that
            // started it, which receiveResult needs as the request.
            Deque<Activity> stack = new ArrayDeque<>();
            Deque<Intent> forResult = new ArrayDeque<>();
            // At most 10 screens are visited, and the walk ends early when a screen starts
            // nothing.
            for (int screen = 1; intent != null && screen <= 10; screen++) {
                Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
                stack.push(activity);
                forResult.push(intent);
                // intent is cleared so the inner loop can tell when this screen starts another.
                intent = null;
                boolean acted = true;
                // Up to 5 rounds per screen; the screen is left once it starts an activity or once
                // actAsUser finds nothing to do. The first round of screen 1 is saved as 1-0-
                // followed by the activity's simple name.
                for (int step = 0; step < 5 && intent == null && acted; step++) {
                    settle();
                    show(activity, new File(dir, screen + "-" + step + "-" + activity.getClass().getSimpleName() + ".png"));
                    acted = actAsUser(activity);
                    settle();
                    intent = nextStarted(app, activity);
                    // A screen that finishes without starting anything, with another below it, is
                    // treated as returning a result; stack.size() > 1 keeps the bottom activity
                    // from being popped.
                    if (intent == null && activity.isFinishing() && stack.size() > 1) {
                        // a screen that returns a result: hand it to the one below
                        Activity finished = stack.pop();
                        Intent started = forResult.pop();
                        activity = stack.peek();
                        System.out.println("   back to " + activity.getClass().getSimpleName() + " with result "
                                + shadowOf(finished).getResultCode());
                        // The finished screen's result code and intent are delivered to the one
                        // below, as the answer to the intent that started the finished screen.
                        shadowOf(activity).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                        settle();
                        intent = nextStarted(app, activity);
                        // acted is set so the loop goes on with the activity below.
                        acted = true;
                    }
                }
            }
        }

        /** Taps a dialog's confirming button, or grants the runtime permissions a screen asks for. */
        private static boolean actAsUser(Activity activity) {
            // The checks run in order and only the first that applies acts, so one round makes at
            // most one user action.
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing dialog counts; its confirm button is found by the dialogRightBtn id,
            // and the print casts it to TextView.
            View confirm = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialogRightBtn);
            if (confirm != null && confirm.getVisibility() == View.VISIBLE) {
                System.out.println("   user taps: " + ((TextView) confirm).getText());
                confirm.performClick();
                return true;
            }
            View agree = activity.findViewById(R.id.ruleCheckBox);
            // Only a visible, unchecked CheckBox triggers the login tap, so a screen whose box is
            // already ticked falls through to the permission check.
            if (agree instanceof CheckBox && agree.getVisibility() == View.VISIBLE && !((CheckBox) agree).isChecked()) {
                System.out.println("   user agrees to the terms and taps: QQ登录");
                ((CheckBox) agree).setChecked(true);
                activity.findViewById(R.id.btn_qq_login).performClick();
                return true;
            }
            String[] asked = shadowOf(activity).getLastRequestedPermission() == null ? null
                    : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            if (asked != null) {
                System.out.println("   user grants: " + String.join(", ", asked));
                shadowOf(activity.getApplication()).grantPermissions(asked);
                // The result array is all zeros, which is PackageManager.PERMISSION_GRANTED for
                // every permission asked.
                activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                        new int[asked.length]);
                return true;
            }
            return false;
        }

        /** The next screen of this app the activity started (system screens such as the permission prompt aside). */
        private static Intent nextStarted(Application app, Activity activity) {
            // Drains started intents from the activity first and then from the application,
            // skipping intents without a component, such as the permission prompt; each call
            // consumes the intent it returns.
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null
                    || (next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    return next;
                }
            }
            return null;
        }

        private static void settle() {
            // 20 rounds, each moving the looper clock 50 ms and sleeping 10 ms of real time: about
            // 1 s of looper time passes, and background threads get about 200 ms to post their
            // replies.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            try {
                // The class is loaded by the component name, which nextStarted and the launch
                // intent both supply.
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void show(Activity activity, File png) throws IOException {
            // Prints the activity and the texts of its window and of any showing dialog, then
            // draws the window on white and saves it.
            System.out.println("== Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            View root = activity.getWindow().getDecorView();
            System.out.println("   texts: " + texts(root));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
            }
            // A window that has not been laid out measures 0, and createBitmap rejects a zero
            // width or height, so both are raised to at least 1.
            int width = Math.max(root.getWidth(), 1);
            int height = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality argument has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved: " + png.getPath());
        }

        private static List<String> texts(View view) {
            List<String> texts = new ArrayList<>();
            collect(view, texts);
            return texts;
        }

        private static void collect(View view, List<String> texts) {
            // A view that is INVISIBLE or GONE hides its whole subtree, so the recursion stops
            // there; texts come out in depth-first order of the view tree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Empty texts are skipped.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
