/*
 * Settings screen that shows the signed-in account's uid, copies it to the clipboard when tapped,
 * and lets the user pick a light or dark map style. The choice is stored as the "map.style"
 * boolean through SharedPreferenceUtil. It is read back on creation, defaulting to false (light),
 * and shown by swapping the background colours of the two option views.
 */
package com.tencent.qqsport.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.util.SharedPreferenceUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = "SettingActivity";

    TextView titleView;
    TextView backBtn;

    TextView accountIdView;
    ImageView lightModelView;
    ImageView darkModelView;

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_setting);
        // Closes before any view is wired when no account is signed in, so the uid view is never
        // left empty.
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        backBtn = (TextView) findViewById(R.id.backBtn);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText("设置");
        backBtn.setOnClickListener(this);

        lightModelView = (ImageView) findViewById(R.id.lightModelView);
        darkModelView = (ImageView) findViewById(R.id.darkModelView);
        accountIdView = (TextView) findViewById(R.id.accountIdView);
        accountIdView.setText(account.getUidStr());
        accountIdView.setOnClickListener(this);
        lightModelView.setOnClickListener(this);
        darkModelView.setOnClickListener(this);

        checkMapStyle();
    }

    /**
     * Page name this screen reports to BaseActivity.
     */
    @Override
    protected String getPageName() {
        return "SettingPage";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;

            case R.id.accountIdView:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever text the view shows, which is the uid set in onCreate.
                ClipData mClipData = ClipData.newPlainText("text", accountIdView.getText());
                cmb.setPrimaryClip(mClipData);
                Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
                break;

            case R.id.lightModelView:
                toggerModel(false);
                break;

            case R.id.darkModelView:
                toggerModel(true);
                break;
        }
    }

    /**
     * Saves the preference before updating the views, so the highlight matches the stored value.
     * Tapping the current choice just writes the same value again.
     */
    private void toggerModel(boolean isDark) {
        SharedPreferenceUtil.writeBoolean("map.style", isDark);
        updateModelView(isDark);
    }

    private void checkMapStyle() {
        boolean isDarkStyle = SharedPreferenceUtil.getBoolean("map.style", false);
        updateModelView(isDarkStyle);
    }

    /**
     * The selected option gets linechat_gradient_end_color and the other gets theme_small_line.
     */
    private void updateModelView(boolean isDarkStyle) {
        if (isDarkStyle) {
            lightModelView.setBackgroundResource(R.color.theme_small_line);
            darkModelView.setBackgroundResource(R.color.linechat_gradient_end_color);
        } else {
            lightModelView.setBackgroundResource(R.color.linechat_gradient_end_color);
            darkModelView.setBackgroundResource(R.color.theme_small_line);
        }
    }
}
