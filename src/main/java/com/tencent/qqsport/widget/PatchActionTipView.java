/*
 * Bottom dialog that shows a text and a remotely loaded icon, passes a tap on its goto text to the
 * app's PatchAction along with the stored jump address, and closes itself five seconds after each
 * show. The constructor only stores the strings; views are built in onCreate, which the framework
 * runs before the dialog is first shown.
 */
package com.tencent.qqsport.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.manager.ActionConfigManager;
import com.tencent.qqsport.manager.action.PatchAction;

public class PatchActionTipView extends Dialog {


    private TextView tvGoto;
    private ImageView imgIcon;
    private TextView tvContent;
    private String imgIconUrl;
    private String content;
    private String jumpUrl;
    private CountDownTimer countDownTimer;

    public PatchActionTipView(@NonNull Context context, String content, String imgUrl, String jumpUrl) {
        super(context, R.style.BottomDialog);
        this.content = content;
        this.imgIconUrl = imgUrl;
        this.jumpUrl = jumpUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.patch_action_view);
        tvContent = findViewById(R.id.tv_content);
        tvGoto = findViewById(R.id.tv_goto);
        imgIcon = findViewById(R.id.img_icon);
        // Touches outside the dialog do not close it, so it stays open until the timer ends or it
        // is dismissed some other way.
        setCanceledOnTouchOutside(false);
        tvContent.setText(content);
        Glide.with(getContext()).load(imgIconUrl).into(imgIcon);
        tvGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The patch action is fetched again on each tap; if the manager returns none, the
                // tap does nothing. The dialog stays open either way.
                PatchAction patchAction = ((ActionConfigManager)QQSportApplication.getInstance().getManager(9)).getPatchAction();
                if (patchAction != null) {
                    patchAction.jumpAction(getContext(), jumpUrl);
                }
            }
        });

    }

    private void initWindow() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void show() {
        super.show();
        initTime();
    }

    /**
     * Cancels any timer left from an earlier show before starting a new one, so repeated show
     * calls restart the five-second countdown instead of stacking dismissals. Because the interval
     * equals the total time, onTick has nothing to do and only onFinish matters.
     */
    private void initTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(5*1000, 5*1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                PatchActionTipView.this.dismiss();
            }
        };
        countDownTimer.start();
    }
}
