/*
 * Shows a modal dialog for entering a nickname and hands the result to a callback. A TextWatcher
 * on the input strips spaces with a tip, strips newlines silently, and cuts the text once its byte
 * length passes MAX_BYTE_LENGTH; each rewrite goes through setText, which re-enters the watcher,
 * so one pass fixes one problem. Confirm rejects blank input with a tip and otherwise passes the
 * text on and dismisses, while cancel notifies mCancelListener when set. Only the listener
 * constructor builds the layout.
 */
package com.tencent.qqsport.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqsport.R;

public class NameEditorDialog extends Dialog {

    /* 限制最长输入的字节数 */
    public static int MAX_BYTE_LENGTH = 36;
    private LayoutInflater mInflater;
    private DialogInterface.OnCancelListener mCancelListener = null;
    private OnNameEidtorLisener mConfirmListener = null;

    private TextView titleText;
    private TextView contentText;

    private TextView cancelText;
    private TextView confirmText;

    private EditText mNickNameEdit;
    private TextView tooLongTips;
    private TextView spaceTips;
    private TextView noneTips;

    public interface OnNameEidtorLisener {

        public void nameStringValue(String string);
    }

    /**
     * Sets the theme only; initContentView is not called, so no layout, views or listeners exist.
     */
    public NameEditorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public NameEditorDialog(@NonNull Context context, OnNameEidtorLisener confirmListener) {
        super(context);
        initContentView(context, confirmListener);
    }

    protected void initContentView(Context context, final OnNameEidtorLisener confirmListener) {
        mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.name_edit_dialog, null);
        setContentView(contentView);

        titleText = (TextView) contentView.findViewById(R.id.title);
        contentText = (TextView) contentView.findViewById(R.id.content);

        cancelText = (TextView) contentView.findViewById(R.id.cancel);
        // 编辑昵称
        mNickNameEdit = (EditText) contentView.findViewById(R.id.nickname_edit);
        tooLongTips = (TextView) contentView.findViewById(R.id.name_too_long_tips);
        spaceTips = (TextView) contentView.findViewById(R.id.name_space_tips);
        noneTips = (TextView) contentView.findViewById(R.id.name_none_tips);
        mNickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int changedCount) {
               // Any edit hides the empty-name tip that confirm may have shown.
               noneTips.setVisibility(View.GONE);
                // Spaces are removed by joining the split pieces; setText re-triggers this
                // watcher, and that second pass, finding no space, runs the newline and length
                // checks.
                if (s.toString().contains(" ")) {
                    String[] tempStr = s.toString().split(" ");
                    String str = "";
                    for (int i = 0; i < tempStr.length; i++) {
                        str += tempStr[i];
                    }
                    mNickNameEdit.setText(str);
                    // The cursor returns to where the edit began: typing a space after "ab" leaves
                    // "ab" with the cursor at 2.
                    mNickNameEdit.setSelection(start);
                    spaceTips.setText(R.string.name_space_tips);
                    spaceTips.setVisibility(View.VISIBLE);
                } else {
                    spaceTips.setVisibility(View.GONE);
                    if (s.toString().contains("\n")) {
                        String[] tempStr = s.toString().split("\n");
                        String str = "";
                        for (int i = 0; i < tempStr.length; i++) {
                            str += tempStr[i];
                        }
                        mNickNameEdit.setText(str);
                        // Newlines are removed with no tip, and the cursor moves to the end.
                        mNickNameEdit.setSelection(str.length());
                    }

                    String temp = mNickNameEdit.getText().toString();
                    int count = 0;
                    int index = 0;
                    // Steps by code point so a surrogate pair is measured and cut as one
                    // character; index ends as the start of the last code point once the running
                    // total exceeds the limit.
                    for (int i = 0; i < temp.length(); i += Character.charCount(temp.codePointAt(i))) {
                        String tmp = temp.substring(i, i + Character.charCount(temp.codePointAt(i)));
                        // getBytes uses the default charset, UTF-8 on Android, so an ASCII letter
                        // adds 1 byte and a CJK character 3.
                        int size = tmp.getBytes().length;
                        count += size;
                        if (count > MAX_BYTE_LENGTH) {
                            index = i;
                        }
                    }
                    if (count > MAX_BYTE_LENGTH) {
                        // Only the last code point is dropped per pass; setText re-enters the
                        // watcher, which repeats until the text fits. Example: 12 CJK characters
                        // make 36 bytes, a 13th makes 39 > 36, index is 12, and the text returns
                        // to 12 characters.
                        mNickNameEdit.setText(s.subSequence(0, index));
                        mNickNameEdit.setSelection(mNickNameEdit.getText()
                                .toString().length());
                        tooLongTips.setText(R.string.name_too_long_tips);
                        tooLongTips.setVisibility(View.VISIBLE);
                        spaceTips.setVisibility(View.GONE);
                    } else {
                        tooLongTips.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //取消
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCancelListener is notified only when non-null; the dialog is dismissed either
                // way.
                if (null != mCancelListener) {
                    mCancelListener.onCancel(NameEditorDialog.this);
                }
                dismiss();
            }
        });

        //确定
        confirmText = (TextView) contentView.findViewById(R.id.confirm);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() also rejects text made only of other whitespace; the dialog stays open
                // with the tip shown.
                if ("".equals(mNickNameEdit.getText().toString().trim())) {
                    noneTips.setVisibility(View.VISIBLE);
                    return;
                }
                // The untrimmed text is delivered to the constructor's confirmListener, which must
                // be non-null here.
                confirmListener.nameStringValue(mNickNameEdit.getText().toString());
                dismiss();
            }
        });

    }
}
