package com.tencent.qqsport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.network.wrap.EditSignWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;

import rx.functions.Action1;

/**
 * Edits the user's text sign ("key_sign_res", a voice sign when "key_voice_sign_model" is set, in
 * which case a saved text replaces it). Saving sends it to the server; once stored, the result
 * carries the new sign under the same two extras.
 */
public class EditSignActivity extends BaseActivity implements View.OnClickListener {

    private EditText signEdit;
    private TextView backBtn;
    private TextView submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        LinearLayout titleLay = new LinearLayout(this);
        backBtn = new TextView(this);
        backBtn.setText("返回");
        backBtn.setPadding(0, padding, padding, padding);
        backBtn.setOnClickListener(this);
        titleLay.addView(backBtn);
        TextView titleView = new TextView(this);
        titleView.setText("个性签名");
        titleView.setPadding(padding, padding, padding, padding);
        titleLay.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        submitBtn = new TextView(this);
        submitBtn.setText("保存");
        submitBtn.setPadding(padding, padding, 0, padding);
        submitBtn.setOnClickListener(this);
        titleLay.addView(submitBtn);
        root.addView(titleLay);

        Intent intent = getIntent();
        boolean voiceModel = intent.getBooleanExtra("key_voice_sign_model", false);
        String signRes = intent.getStringExtra("key_sign_res");
        if (voiceModel && !TextUtils.isEmpty(signRes)) {
            TextView voiceTips = new TextView(this);
            voiceTips.setText("当前是语音签名，保存文字签名后将替换它");
            root.addView(voiceTips);
        }
        signEdit = new EditText(this);
        signEdit.setHint("写一句签名吧");
        if (!voiceModel && signRes != null) {
            signEdit.setText(signRes);
            signEdit.setSelection(signRes.length());
        }
        root.addView(signEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected String getPageName() {
        return "EditSign";
    }

    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            finish();
        } else if (view == submitBtn) {
            final String text = signEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, "签名不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            submitBtn.setEnabled(false);
            EditSignWrap wrap = new EditSignWrap();
            wrap.text_res = text;
            wrap.voice_res = "";
            wrap.execute().subscribe(new Action1<ResultInfo>() {
                @Override
                public void call(ResultInfo info) {
                    submitBtn.setEnabled(true);
                    if (info.resultCode == 0) {
                        Intent result = new Intent();
                        result.putExtra("key_voice_sign_model", false);
                        result.putExtra("key_sign_res", text);
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    } else {
                        Toast.makeText(EditSignActivity.this, "保存签名失败，错误码：" + info.resultCode, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    submitBtn.setEnabled(true);
                    Toast.makeText(EditSignActivity.this, WnsErrorCode.getWnsErrorInfo(throwable).errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
