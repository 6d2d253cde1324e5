/*
 * Builds two white text rows in code on a translucent black background and starts GONE. None of
 * its methods change visibility, so the caller must show and hide it; showRecording sets the
 * title, updateText sets the time text and release clears both.
 */
package com.tencent.qqsport.im.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Overlay shown while a voice message is recorded: a title and the seconds left, as the recorder
 * reports them.
 */
public class VoiceSendingView extends LinearLayout {

    private final TextView titleView;
    private final TextView timeView;

    public VoiceSendingView(Context context) {
        this(context, null);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Black with alpha 0x99, about 60% opaque.
        setBackgroundColor(0x99000000);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView);
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        addView(timeView);
        setVisibility(GONE);
    }

    public void showRecording() {
        titleView.setText("正在录音，松开发送");
        timeView.setText("");
    }

    public void updateText(String text) {
        timeView.setText(text);
    }

    /**
     * Clears the texts only; visibility stays as it was.
     */
    public void release() {
        titleView.setText("");
        timeView.setText("");
    }
}
