/*
 * Provides the chat input bar for a shared session: a hold-to-talk voice button, a text field with
 * an emoji grid, a photo picker sheet, and a button that either sends typed text or shows and
 * hides the chat message layer. Touches on the voice button go through a small state field into
 * updateVoiceView, which starts, stops or cancels a VoiceRecoder; the recorder listener then
 * reports the finished file to the ChatInterface. setInputMode is the single place that swaps
 * between voice, text and emoji layouts, and every mode change and layer toggle is reported to the
 * ChatInterface. setChatInterface and init must run before the user touches the panel, because
 * clicks, mode changes and red-dot refreshes call the interface and presenter directly. Two flags
 * gate behaviour: isWalkOver blocks input after the partner leaves, and isFinish makes late
 * recordings be deleted instead of sent.
 */
package com.tencent.qqsport.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.adapter.ChatEmojAdapter;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.im.ChatInterface;
import com.tencent.qqsport.im.ChatPresenter;
import com.tencent.qqsport.im.emoj.SystemEmojInfo;
import com.tencent.qqsport.im.emoj.TextProBuilder;
import com.tencent.qqsport.im.ui.VoiceSendingView;
import com.tencent.qqsport.media.AbsVoiceRecoderListener;
import com.tencent.qqsport.media.VoiceRecoder;
import com.tencent.qqsport.util.FileUtil;
import com.tencent.qqsport.util.PermissionUtils;
import com.tencent.qqsport.util.StringUtil;
import com.tencent.qqsport.util.UIUtils;

import java.io.File;

/**
 * im消息发送输入面板
 */

public class TogetherChatPanel extends RelativeLayout implements AudioManager.OnAudioFocusChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "TogetherChatPanel";
    /**
     * Voice button states: DOWN starts recording, UP stops and sends, CANCEL discards, and the
     * touch handler drops back to ORIGIN right after handling UP or CANCEL.
     */
    private static int VOICE_BUTTON_ORIGIN = 0;
    private static int VOICE_BUTTON_DOWN = 1;
    private static int VOICE_BUTTON_UP = 2;
    private static int VOICE_BUTTON_CANCEL = 3;

    private int voiceBtnStatus = VOICE_BUTTON_ORIGIN;
    private ImageButton btnText;
    private ImageButton btnPhoto;
    private ImageButton btnEmotion;
    private ImageButton btnUp;
    private TextView voicePanel;
    private EditText textPanel;
    RelativeLayout bottomLay;
    RadiusMask voiceDefaultBg;
    RadiusMask voiceSelecBg;
    private float density;
    VoiceRecoder voiceRecoder;
    GridView emojGridView;

    /**
     * Passed both to the recorder and to its listener, and also the starting value of recordTime,
     * from which the sent duration is derived.
     */
    private final int MAX_RECORD_TIME = 60; //录音最大时长,单位：秒
    private final String RADIUS_BG_COLOR = "#1F2139";
    private final String RADIUS_BORDER_COLOR = "#2A2C43";
    private final String RADIUS_VOICE_COLOR = "#FFFFFF";

    AudioManager audioManager;//音频管理类
    Activity activity;
    InputMode currMode = InputMode.NONE;
    ChatEmojAdapter chatEmojAdapter;//表情数据适配器
    Toast toast;
    SoftKeyboardObserver mSoftKeyboardObserver;
    /**
     * Index order matters: the sheet's click handler treats which 0 as the album and which 1 as
     * the camera.
     */
    private String[] photoActionArray = {"相册", "拍照"};
    InputMethodManager imm;
    private ActionSheet photoActionSheet;
    VoiceSendingView voiceSendingView;
    private TextView redDotView;
    ChatPresenter chatPresenter;
    /**
     * Mirrors whether the chat message layer is shown; read by refreshRedDotView to decide between
     * marking messages read and showing the unread count.
     */
    private boolean isVisibleChatLay = false;
    boolean isFinish; //是否结束
    boolean isWalkOver; //是否同行结束

    /**
     * The context is cast to Activity, so inflating this view with any other context type throws
     * ClassCastException before the layout is built.
     */
    public TogetherChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        density = getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.panel_chat_together, this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initView();
    }

    private void initView() {
        toast = Toast.makeText(getContext(), "录音失败!", Toast.LENGTH_SHORT);
        // Sizes are converted from dp to pixels by multiplying by density; with density 2.0 the
        // radius argument is 16.5 × 2 + 0.5 = 33.5.
        voiceDefaultBg = new RadiusMask(Color.parseColor(RADIUS_VOICE_COLOR), Paint.Style.FILL, 0, 25, 16.5f * density + 0.5f);
        voiceSelecBg = new RadiusMask(Color.parseColor(RADIUS_VOICE_COLOR), Paint.Style.FILL, 0, 12, 16.5f * density + 0.5f);

        bottomLay = (RelativeLayout) findViewById(R.id.bottomLay);

        btnText = (ImageButton) findViewById(R.id.btnText);
        btnText.setOnClickListener(this);
        btnUp = (ImageButton) findViewById(R.id.btnUp);
        btnUp.setOnClickListener(this);
        btnEmotion = (ImageButton) findViewById(R.id.btnEmoticon);
        btnEmotion.setOnClickListener(this);
        btnPhoto = (ImageButton) findViewById(R.id.btnPhoto);
        btnPhoto.setOnClickListener(this);
        voicePanel = (TextView) findViewById(R.id.recordView);
        textPanel = (EditText) findViewById(R.id.textPanel);
        textPanel.setEditableFactory(TextProBuilder.EMOCTATION_FACORY);
        redDotView = (TextView) findViewById(R.id.redDotView);
        chatEmojAdapter = new ChatEmojAdapter(getContext());
        emojGridView = (GridView) findViewById(R.id.emojGridView);
        emojGridView.setAdapter(chatEmojAdapter);
        emojGridView.setOnItemClickListener(this);
        emojGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The border width is rounded to whole pixels, so at density 3.0 it becomes (int) 3.5 = 3.
        RadiusMask radiusMask = new RadiusMask(Color.parseColor(RADIUS_BG_COLOR), (int) (1 * density + 0.5f), Color.parseColor(RADIUS_BORDER_COLOR), 204, 24f * density + 0.5f);
        bottomLay.setBackground(radiusMask);
        voicePanel.setBackground(voiceDefaultBg);
        // The listener returns true for every event, so the voice button consumes all touches even
        // when permission is missing or the session has ended.
        voicePanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Permission is checked on every touch event; only a non-RESULT_NO_PERMISSION
                // result lets the gesture reach the recording logic.
                if (PermissionUtils.requestPermission(activity, PermissionUtils.RECORD_AUDIO) != PermissionUtils.RESULT_NO_PERMISSION) {
                    if (isWalkOver) {
                        showOverToast();
                    } else {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                voiceBtnStatus = VOICE_BUTTON_DOWN;
                                updateVoiceView();
                                break;
                            case MotionEvent.ACTION_UP:
                                // Releasing outside the button's bounds counts as a cancel, so
                                // sliding the finger off before lifting discards the recording.
                                boolean inside = UIUtils.inRangeOfView(view, motionEvent);
                                if (inside) {
                                    //松开
                                    voiceBtnStatus = VOICE_BUTTON_UP;
                                    updateVoiceView();
                                    voiceBtnStatus = VOICE_BUTTON_ORIGIN;
                                } else {
                                    // 取消
                                    voiceBtnStatus = VOICE_BUTTON_CANCEL;
                                    updateVoiceView();
                                    voiceBtnStatus = VOICE_BUTTON_ORIGIN;
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                // 取消
                                voiceBtnStatus = VOICE_BUTTON_CANCEL;
                                updateVoiceView();
                                voiceBtnStatus = VOICE_BUTTON_ORIGIN;
                                break;
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Must run before any call that reaches refreshRedDotView, since that method uses
     * chatPresenter without a null check.
     */
    public void init(ChatPresenter presenter, VoiceSendingView sendingView) {
        chatPresenter = presenter;
        voiceSendingView = sendingView;
        refreshRedDotView();
    }

    /**
     * With the chat layer open, messages are marked read and the badge hidden; otherwise the badge
     * shows the unread count, e.g. 3 unread gives the text "3", and 0 hides it.
     */
    public void refreshRedDotView() {
        if (isVisibleChatLay) {
            //如果聊天内容面板可见，则设置为已读
            chatPresenter.readMessages();
            redDotView.setVisibility(View.GONE);
        } else {
            long count = chatPresenter.getUnreadMessageNum();
            if (count > 0) {
                redDotView.setVisibility(View.VISIBLE);
                redDotView.setText(String.valueOf(count));
            } else {
                redDotView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ChatEmojAdapter.PanelViewHolder holder = (ChatEmojAdapter.PanelViewHolder) view.getTag();
        ((SystemEmojInfo) holder.emojInfo).send(textPanel);
    }

    /**
     * Starts from the default background and only the DOWN state swaps to the selected one, so UP,
     * CANCEL and ORIGIN all restore the default look.
     */
    private void updateVoiceView() {
        RadiusMask bg = voiceDefaultBg;
        if (voiceBtnStatus == VOICE_BUTTON_DOWN) {
            bg = voiceSelecBg;
            voicePanel.setText("录音中");
            startRecord();
        } else if (voiceBtnStatus == VOICE_BUTTON_UP) {
            voicePanel.setText("按下说话");
            stopRecord();
        } else if (voiceBtnStatus == VOICE_BUTTON_CANCEL) {
            voicePanel.setText("按下说话");
            cancelRecord();//取消录音
        }
        voicePanel.setBackground(bg);
    }

    /**
     * 申请音频焦点
     * @param l 监听器
     * @return 是否申请成功
     */
    public boolean requestMusicFocus(AudioManager.OnAudioFocusChangeListener l) {
        // Requests focus on the music stream with AUDIOFOCUS_GAIN and turns the result code into a
        // boolean: true only when the request is granted.
        int ret = audioManager.requestAudioFocus(l, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 抛弃音频焦点
     * @param l 监听器
     */
    public void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener l) {
        audioManager.abandonAudioFocus(l);
    }

    /**
     * 永久失去焦点时抛弃焦点
     * @param focusChange 焦点变化
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss gives the focus back; the gain and transient-loss cases are left
        // as no-ops.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                abandonAudioFocus(this);
                break;
        }
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        SLog.d(TAG, "startRecord...");
        requestMusicFocus(this);//申请焦点
        voiceRecoder = new VoiceRecoder(MediaRecorder.AudioSource.MIC, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC,
                FileUtil.getCacheFilePath(StringUtil.createUUID() + ".audio"), MAX_RECORD_TIME, audioRecodelistener);
        try {
            voiceRecoder.prepare();
            voiceRecoder.start();
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "录音失败!", Toast.LENGTH_SHORT).show();
            stopRecord();
        }
    }

    /**
     * Callback for the recorder; it keeps the last second value it was told and, when recording
     * stops, decides whether to delete the file or send it.
     */
    AbsVoiceRecoderListener audioRecodelistener = new AbsVoiceRecoderListener(MAX_RECORD_TIME) {

        private int recordTime;

        @Override
        public void onStart() {
            // Reset to the maximum at start so a stop with no onRecording tick yields a duration
            // of 60 − 60 = 0.
            recordTime = MAX_RECORD_TIME;
            voiceSendingView.setVisibility(VISIBLE);
            voiceSendingView.showRecording();
            super.onStart();
        }

        @Override
        public void onRecording(int sec) {
            recordTime = sec;
            voiceSendingView.updateText(String.valueOf(recordTime));
        }

        @Override
        public void onCancel() {
            voiceSendingView.release();
            voiceSendingView.setVisibility(GONE);
            super.onCancel();
            Toast.makeText(getContext(), "录音已取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStop(int stopAction, File file) {
            super.onStop(stopAction, file);
            voiceSendingView.release();
            voiceSendingView.setVisibility(GONE);
            if(isFinish) {
                if (file != null && file.exists()) {
                    file.delete();
                }
            }else{
                if (stopAction == -2) {
                    //如果录音时间不足2秒,提示并删除录音文件
                    Toast.makeText(TogetherChatPanel.this.getContext(), "录音时长不能少于2秒!", Toast.LENGTH_SHORT).show();
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                } else {
                    if (stopAction == 0) {
                        if (file != null && file.exists()) {
                            //录音成功
                            int dura = MAX_RECORD_TIME - recordTime;//转换为录音时长
                            //发送录音消息
                            chatInterface.sendVoice(file.getAbsolutePath(),dura);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            super.onError(mr, what, extra);
            Toast.makeText(getContext(), "录音失败！错误码：" + what, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTimeOver() {
            stopRecord();//停止录音
        }
    };

    /**
     * 取消录音
     */
    public void cancelRecord() {
        SLog.d(TAG, "stopRecord...");
        if (voiceRecoder != null) {
            voiceRecoder.cancel();//取消
            voiceRecoder = null;
        }
        abandonAudioFocus(this);//抛弃焦点
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        SLog.d(TAG, "stopRecord...");
        if (voiceRecoder != null) {
            voiceRecoder.stop();
            voiceRecoder = null;
        }
        abandonAudioFocus(this);//抛弃焦点
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Shows the chat layer and toggles between emoji and text input, so a second tap
            // returns to the keyboard.
            case R.id.btnEmoticon:
                if(isWalkOver){
                    showOverToast();
                }else{
                    toggerChatLay(View.VISIBLE);
                    if(currMode!=InputMode.EMOTICON) {
                        setInputMode(InputMode.EMOTICON);
                    }else{
                        setInputMode(InputMode.TEXT);
                    }

                }
                break;

            // From voice mode opens text input; from text or emoji it returns to voice mode.
            case R.id.btnText:
                if(isWalkOver){
                    showOverToast();
                }else{
                    toggerChatLay(View.VISIBLE);
                    if(currMode == InputMode.NONE) {
                        setInputMode(InputMode.TEXT);
                    }else if(currMode == InputMode.TEXT || currMode == InputMode.EMOTICON){
                        setInputMode(InputMode.NONE);
                    }
                }
                break;

            case R.id.btnPhoto:
                if(isWalkOver){
                    showOverToast();
                }else{
                    // Collapses text and emoji input before showing the sheet; the sheet itself
                    // and its click handler are created once and reused on later taps.
                    setInputMode(InputMode.NONE);
                    if (photoActionSheet == null) {
                        photoActionSheet = ActionSheet.create(getContext());
                        photoActionSheet.setMainTitle("请选择操作");
                        for (String s : photoActionArray) {
                            photoActionSheet.addButton(s, 5);
                        }
                        photoActionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
                            @Override
                            public void OnClick(View clickedView, int which) {
                                SLog.d(TAG, "genderActionSheet OnClick clickedView=" + clickedView + ",which=" + which);
                                photoActionSheet.dismiss();
                                if (which == 0) {
                                    if (activity != null) {
                                        //从相册选择
                                        chatInterface.sendImage();
                                    }
                                } else if (which == 1) {
                                    if (activity != null) {
                                        //拍照
                                        chatInterface.sendPhoto();
                                    }
                                }

                            }
                        });
                    }
                    photoActionSheet.addCancelButton("取消");
                    photoActionSheet.show();
                }
                break;
            case R.id.btnUp:
                // In text or emoji mode this button sends; empty text sends nothing and keeps the
                // mode. In voice mode it flips the chat layer instead.
                if(currMode == InputMode.TEXT || currMode == InputMode.EMOTICON){
                    String textMsg = textPanel.getText().toString();
                    if(!TextUtils.isEmpty(textMsg)) {
                        //发送消息
                        chatInterface.sendText(textMsg);
                        textPanel.setText("");
                        // After a send, only emoji mode collapses back to voice; text mode stays
                        // open for the next message.
                        if(currMode == InputMode.EMOTICON) {
                            //发送消息后关闭表情输入
                            setInputMode(InputMode.NONE);
                        }
                    }
                }else{
                    isVisibleChatLay = !isVisibleChatLay;
                    toggerChatLay(isVisibleChatLay ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }

    /**
     * Remembered so that setInputMode(NONE) restores the layer toggle icon matching the current
     * layer state rather than the send icon.
     */
    private int toggerIconRes = R.drawable.icon_message;

    /**
     * Updates the flag and icon, forwards the visibility to the ChatInterface, then refreshes the
     * badge, which marks messages read when the layer is now visible.
     */
    public void toggerChatLay(int visible) {
        if (visible == View.VISIBLE) {
            isVisibleChatLay = true;
            toggerIconRes = R.drawable.btn_down;
        } else {
            isVisibleChatLay = false;
            toggerIconRes = R.drawable.icon_message;
        }
        btnUp.setImageResource(toggerIconRes);
        chatInterface.toggerChatLay(visible);
        refreshRedDotView();
    }

    public boolean isVisibleChatLay() {
        return isVisibleChatLay;
    }

    /**
     * 设置输入模式
     * @param mode 输入模式
     */
    public void setInputMode(InputMode mode) {
        // Each branch sets the visibility of the voice button, text field and emoji grid together
        // with the three button icons; text mode shows the keyboard and emoji mode hides it so the
        // grid can take its place.
        switch (mode) {

            case TEXT:
                // INVISIBLE keeps the voice button's layout space while the text field is shown,
                // whereas the NONE branch uses GONE for the text field.
                voicePanel.setVisibility(INVISIBLE);
                textPanel.setVisibility(VISIBLE);
                emojGridView.setVisibility(GONE);
                textPanel.requestFocus();
                btnText.setImageResource(R.drawable.btn_voice_rest);
                btnUp.setImageResource(R.drawable.btn_send);
                btnEmotion.setImageResource(R.drawable.btn_emoji_rest);
                showSoftInput();
                break;

            case EMOTICON:
                voicePanel.setVisibility(INVISIBLE);
                textPanel.setVisibility(VISIBLE);
                emojGridView.setVisibility(VISIBLE);
                textPanel.requestFocus();
                btnText.setImageResource(R.drawable.btn_voice_rest);
                btnUp.setImageResource(R.drawable.btn_send);
                btnEmotion.setImageResource(R.drawable.btn_keyboard_rest);
                hideSoftInput();
                break;

            default:
                voicePanel.setVisibility(VISIBLE);
                textPanel.setVisibility(GONE);
                emojGridView.setVisibility(GONE);
                btnText.setImageResource(R.drawable.btn_keyboard_rest);
                btnUp.setImageResource(toggerIconRes);
                btnEmotion.setImageResource(R.drawable.btn_emoji_rest);
                textPanel.clearFocus();
                hideSoftInput();
                break;
        }
        // The mode is stored only after the views change, and the interface is always notified,
        // even when the new mode equals the old one.
        currMode = mode;
        chatInterface.onChangeInputMode(currMode);
    }

    private void hideSoftInput() {
        imm.hideSoftInputFromWindow(textPanel.getWindowToken(), 0);
    }

    private void showSoftInput() {
        imm.showSoftInput(textPanel, 0);
    }


    public enum InputMode {
        TEXT, EMOTICON, NONE
    }

    /**
     * Visibility of the chat layer: View.VISIBLE or View.GONE.
     */
    @android.support.annotation.IntDef({View.VISIBLE, View.GONE})
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface ChatLay {
    }

    private ChatInterface chatInterface;

    public void setChatInterface(ChatInterface chatInterface) {
        this.chatInterface = chatInterface;
    }

    /**
     * 处理显示隐藏聊天输入mode变化
     * @param listView
     */
    public void onResume(ListView listView) {
        isFinish = false;
        if (mSoftKeyboardObserver == null) {
            mSoftKeyboardObserver = new SoftKeyboardObserver(listView, new SoftKeyboardObserver.OnSoftKeyboardToggledListener() {
                @Override
                public void onSoftKeyboardToggled(boolean keyboardShown,int visibleWidth,int visibleHeight) {
                    SLog.d(TAG, "onSoftKeyboardToggled keyboardShown = " + keyboardShown+",visibleWidth="+visibleWidth+",visibleHeight="+visibleHeight);
                    // A shown keyboard forces text mode; a hidden keyboard collapses only from
                    // text mode, because emoji mode hides the keyboard itself and must stay open.
                    if (keyboardShown) {
                        setInputMode(InputMode.TEXT);
                    } else {
                        if(currMode == InputMode.TEXT) {
                            setInputMode(InputMode.NONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Dismisses an open photo sheet and stops any recording in progress, so a recording that ends
     * here goes through onStop and may still be sent unless onDestory already set isFinish.
     */
    public void onPause() {
        SLog.d(TAG, "onPause photoActionSheet=" + photoActionSheet);
        if (photoActionSheet != null && photoActionSheet.isShowing()) {
            photoActionSheet.dismiss();
        }
        //语音录制停止
        stopRecord();
    }

    /**
     * Sets isFinish so any onStop arriving afterwards deletes the file instead of sending it.
     */
    public void onDestory(){
        isFinish = true;
    }

    /**
     * True in text or emoji mode, i.e. whenever the input area is expanded beyond the voice
     * button.
     */
    public boolean isShowPanel() {
        return currMode != InputMode.NONE;
    }

    /**
     * After this, the voice, text, emoji and photo controls only show the toast; the send/toggle
     * button still toggles the chat layer since the mode is now NONE.
     */
    public void onWalkOver(){
        isWalkOver = true;
        setInputMode(InputMode.NONE);
    }

    /**
     * Reuses the single Toast instance made in initView, replacing its text, rather than creating
     * a new one per tap.
     */
    private void showOverToast(){
        toast.setText("无法发送消息，Ta已经退出同行了!");
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
