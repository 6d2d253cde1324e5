/*
 * Voice search panel with three states kept in currState: recording (START), recognising (REGION)
 * and failed (ERROR). The owner moves it along by calling startRecord, startDiscern and
 * discernError, each of which swaps the prompt text and the frame animations on the microphone and
 * the two side images. A microphone tap only acts in the ERROR state: it restarts recording and
 * notifies the VoiceListenser if the network is up, and otherwise shows a toast. The close and
 * down images both report closeClick.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.util.NetworkUtils;

/**
 * Description: 同步音乐-语音搜索歌曲页面
 */

public class MusicSearchVoiceView extends LinearLayout {
    /**
     * State codes held in currState; only VIEW_STATE_ERROR is ever compared against, in the
     * microphone click handler.
     */
    public static final int VIEW_STATE_REGION = 3;
    public static final int VIEW_STATE_START = 1;
    public static final int VIEW_STATE_ERROR = 2;

    private TextView tvDesc;
    private ImageView leftRegion, rightRegion;
    private ImageView imgMic, imgClose, imgDown;
    private AnimationDrawable leftFrameAnim, rightFrameAnim, recordFrameAnim;
    private VoiceListenser listenser;
    /**
     * Starts in the recording state, so microphone taps are ignored until discernError has run.
     */
    private int currState = VIEW_STATE_START;

    public MusicSearchVoiceView(Context context) {
        super(context);
        init();
    }

    public MusicSearchVoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setListenser(VoiceListenser listenser) {
        this.listenser = listenser;
    }

    private void init() {

        initView();

        initEvent();
    }

    private void initEvent() {
        imgMic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during recording or recognition are ignored, as are all taps while no
                // listener is set.
                if (listenser != null && currState == VIEW_STATE_ERROR) {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // The view switches to the recording look before the listener is told, so
                        // it is already in START when onStartRecord runs.
                        startRecord();
                        listenser.onStartRecord();
                    } else {
                        Toast.makeText(getContext(), "网络异常，无法操作", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenser != null) {
                    listenser.closeClick();
                }
            }
        });

        imgDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenser != null) {
                    listenser.closeClick();
                }
            }
        });
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_music_voice, this);
        tvDesc = this.findViewById(R.id.tv_desc);
        leftRegion = this.findViewById(R.id.img_left_region);
        rightRegion = this.findViewById(R.id.img_right_region);
        imgMic = this.findViewById(R.id.img_mic);
        imgClose = this.findViewById(R.id.img_close);
        imgDown = this.findViewById(R.id.img_down);
    }


    public void startRecord() {
        currState = VIEW_STATE_START;
        tvDesc.setText("请说出你想要找的歌曲或歌手名称");
        leftRegion.setVisibility(INVISIBLE);
        rightRegion.setVisibility(INVISIBLE);
        // The background is set back to the recording drawable and cast to AnimationDrawable each
        // time, because startDiscern replaces it with a static icon.
        imgMic.setBackgroundResource(R.drawable.audio_record);
        recordFrameAnim = (AnimationDrawable) (imgMic.getBackground());
        recordFrameAnim.start();
    }

    public void startDiscern() {
        currState = VIEW_STATE_REGION;
        tvDesc.setText("识别中...");
        leftRegion.setVisibility(VISIBLE);
        leftFrameAnim = (AnimationDrawable) (leftRegion.getBackground());
        leftFrameAnim.start();
        rightRegion.setVisibility(VISIBLE);
        rightFrameAnim = (AnimationDrawable) (rightRegion.getBackground());
        rightFrameAnim.start();
        // recordFrameAnim is still null if startDiscern runs before any startRecord.
        if (recordFrameAnim != null) {
            recordFrameAnim.stop();
        }
        // Replacing the background after stopping leaves the microphone static until the next
        // startRecord.
        imgMic.setBackgroundResource(R.drawable.icom_mic_bg);
    }


    public void discernError() {
        currState = VIEW_STATE_ERROR;
        // The network check chooses between a no-sound prompt and a network-error prompt.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            tvDesc.setText("没有听到声音,点麦克风重新搜索");
        } else {
            tvDesc.setText("网络异常，无法识别语音内容");
        }
        leftRegion.setVisibility(INVISIBLE);
        rightRegion.setVisibility(INVISIBLE);
    }

    public interface VoiceListenser {
        void onStartRecord();
        void closeClick();
    }
}
