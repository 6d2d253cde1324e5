/*
 * Lets a signed-in user file a complaint about another user by choosing tags from a list. Choosing
 * a tag of type 1 also opens a free-text box in a list footer. Each tag tap goes to onClick, where
 * the adapter updates the choice, the footer is shown or hidden, and refreshUI sets the submit
 * button's background by whether any tag is chosen. A TextWatcher limits the text to maxLen units
 * and maxLine lines and otherwise updates the counter. Submitting shows a thank-you toast and
 * closes the screen once at least one tag is chosen.
 */
package com.tencent.qqsport.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.adapter.ReportAdapter;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.util.StringUtil;
import com.tencent.qqsport.widget.RefreshListView;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = "ReportActivity";
    private RefreshListView listView;
    private ReportAdapter adapter;

    View footerView;
    TextView inputWatcher;
    TextView titleView;
    TextView backBtn;
    TextView submitBtn;
    EditText textEditText;
    /**
     * Filled in onCreate as "(%d/100)" from maxLen, so a count of 12 shows "(12/100)".
     */
    String textNumStr = "";
    int maxLen = 100;
    int maxLine = 5;

    private long peerUid;

    /**
     * Snapshot taken in beforeTextChanged; it is restored when an edit pushes the length past
     * maxLen.
     */
    String beforeText = "";
    TextWatcher twather = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length is measured by StringUtil.getLength, not String.length, so maxLen is counted
            // in that helper's units.
            int textCount = StringUtil.getLength(s.toString());
            int lineCount = textEditText.getLineCount();
            // The length check runs first, so when both limits are exceeded only the length
            // rollback happens.
            if (textCount > maxLen) {
                Toast.makeText(ReportActivity.this, "内容长度不能超过" + maxLen + "个字!", Toast.LENGTH_SHORT).show();
                // Restores the text from before the edit, dropping only the new input.
                s.replace(0, s.length(), beforeText);
            } else if (lineCount > maxLine) {
                Toast.makeText(ReportActivity.this, "内容不能超过" + maxLine + "行!", Toast.LENGTH_SHORT).show();

                // Drop the character before the cursor, or the last character otherwise
                String tempV = s.toString();
                String tempV2 = null;
                int startIndex = textEditText.getSelectionStart();
                int endIndex = textEditText.getSelectionEnd();
                // Example: "abcd" with the cursor at 2 and no selection becomes "acd". With a
                // selection, or with the cursor at 0 or at the end, the else branch removes the
                // last character instead.
                if (startIndex == endIndex && startIndex < tempV.length() && startIndex >= 1) {
                    tempV2 = tempV.substring(0, startIndex - 1) + tempV.substring(startIndex);
                } else {
                    tempV2 = tempV.substring(0, s.length() - 1);
                }
                // setText fires this watcher again with the shortened text; the counter is updated
                // on that pass if the text now fits. The cursor is then placed at the end.
                textEditText.setText(tempV2);
                textEditText.setSelection(textEditText.getText().length());
            } else {
                inputWatcher.setText(String.format(textNumStr, textCount));
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        setContentView(R.layout.activity_report);

        Account account = AccountManager.getInstance().getAccount();
        SLog.d(TAG, "onCreate...account=" + account);
        if (account == null) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            finish();
            return ;
        }

        textNumStr = "(%d/" + maxLen + ")";
        // Defaults to 0 when the intent has no such extra.
        peerUid = getIntent().getLongExtra("key_peer_uid", 0);

        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText("投诉");

        backBtn = (TextView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        submitBtn = (TextView) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);

        listView = (RefreshListView) findViewById(R.id.listView);
        adapter = new ReportAdapter(this, this);

        // Inflated with no parent and added before setAdapter; it starts hidden until a type-1 tag
        // is chosen.
        footerView = getLayoutInflater().inflate(R.layout.footer_report, null);
        textEditText = (EditText) footerView.findViewById(R.id.textEditText);
        textEditText.addTextChangedListener(twather);
        inputWatcher = (TextView) footerView.findViewById(R.id.inputWatcher);
        inputWatcher.setText(String.format(textNumStr, 0));

        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.submitBtn:
                if (adapter.getChooseTags().size() >= 1) {
                    Toast.makeText(this, "提交成功，感谢您的反馈！", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case R.id.chooseView:
                ReportAdapter.ReportTagInfo tagInfo = (ReportAdapter.ReportTagInfo) v.getTag();
                if (tagInfo != null) {
                    // isChoose is the state before this tap, since chooseTag runs afterwards.
                    // Tapping a chosen type-1 tag hides the footer, tapping an unchosen one shows
                    // it, and any other tag hides it.
                    if (tagInfo.type == 1) {
                        if (tagInfo.isChoose) {
                            footerView.setVisibility(View.GONE);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                    adapter.chooseTag(tagInfo.tagId);
                    adapter.notifyDataSetChanged();
                    refreshUI();
                }
                break;
        }
    }

    private void refreshUI() {
        // Uses the enabled background when at least one tag is chosen, the same condition that
        // lets the submit button act.
        int count = adapter.getChooseTags().size();
        submitBtn.setBackgroundResource(count > 0 ? R.drawable.btn_match_normal : R.drawable.btn_match_disable);
    }
}
