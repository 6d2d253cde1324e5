package com.tencent.qqsport;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    @Test
    public void splashLoginAndDialogLayoutsHoldTheViewsTheCodeCasts() {
        inflate(R.layout.activity_splash);

        View login = inflate(R.layout.activity_login);
        assertTrue(login.findViewById(R.id.img_head) instanceof ImageView);
        assertTrue(login.findViewById(R.id.ruleCheckBox) instanceof CheckBox);
        assertTrue(login.findViewById(R.id.btn_switch_account) instanceof TextView);
        assertTrue(login.findViewById(R.id.btn_qq_login) != null);
        assertTrue(login.findViewById(R.id.txt_nickname_welcome) != null);

        View dialog = inflate(R.layout.custom_dialog);
        assertTrue(dialog.findViewById(R.id.dialogTitle) instanceof TextView);
        assertTrue(dialog.findViewById(R.id.dialogRightBtn) instanceof TextView);
        assertTrue(dialog.findViewById(R.id.dialog_progress_bar) instanceof ProgressBar);
        assertTrue(dialog.findViewById(R.id.btnDivider) != null);
    }
}
