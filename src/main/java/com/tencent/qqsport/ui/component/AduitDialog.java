/*
 * Builds a notice dialog with one button from the custom_dialog layout: the constructor fills in
 * the title and message, hides the extra views, and makes the right button show the given text and
 * close the dialog.
 */
package com.tencent.qqsport.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqsport.R;

/**
 * Notice dialog with a title, a message and one button that closes it (audit and bind notices).
 */
public class AduitDialog extends Dialog {

    public AduitDialog(Context context, String title, String message, String button) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.custom_dialog);
        ((TextView) findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) findViewById(R.id.dialogText)).setText(message);
        // The layout also holds a progress bar, a left button and a divider. Hiding them leaves
        // the right button as the only action.
        findViewById(R.id.dialog_progress_bar).setVisibility(View.GONE);
        findViewById(R.id.dialogLeftBtn).setVisibility(View.GONE);
        findViewById(R.id.btnDivider).setVisibility(View.GONE);
        TextView buttonView = (TextView) findViewById(R.id.dialogRightBtn);
        buttonView.setText(button);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
