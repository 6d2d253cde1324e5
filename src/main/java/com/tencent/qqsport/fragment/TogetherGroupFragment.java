/*
 * Runs the shared-walk screen for one group chat session with a single peer. After the activity is
 * created it looks up the walk record for the peer and starts a repeating handler loop (message 3)
 * that reads the last known location and step count, buffers route points and per-kilometre pace
 * markers, and flushes them to the walk manager in batches. Each server report response is applied
 * on the handler thread: it updates step counters or the step animation queue, moves the peer
 * marker, shows or hides the route line, and ends the walk when the server flags it over. Incoming
 * chat messages are drawn as an info-window bubble over the peer marker, and a music-request
 * feature maps a stream of music states onto a control view and opens song-table, text-search and
 * voice-search sheets. Every way of ending the walk goes through onEndTogether, which stops
 * reporting and listeners before the summary dialog appears; dismissing that dialog finishes the
 * activity.
 */
package com.tencent.qqsport.fragment;

import Sport.MSSMusicItem;
import Sport.MSSTextQueryMusicRsp;
import Sport.MusicPlayInfo;
import Sport.OrbitEndRsp;
import Sport.OrbitPace;
import Sport.OrbitPaceReportRsp;
import Sport.OrbitPoint;
import Sport.OrbitPointReportRsp;
import Sport.WalkSummaryInfo;
import Sport.WalkTogetherMateInfoResp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.beacon.event.UserAction;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.adapter.BaseAdapter;
import com.tencent.qqsport.adapter.MusicTableListAdpater;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.utils.NetInfoUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.thread.ThreadManager;
import com.tencent.qqsport.data.AbsTaskInfo;
import com.tencent.qqsport.data.SingleImgCache;
import com.tencent.qqsport.event.ActionConfigContain;
import com.tencent.qqsport.event.EventManager;
import com.tencent.qqsport.im.TIMChatHelper;
import com.tencent.qqsport.im.emoj.TextPro;
import com.tencent.qqsport.im.model.AbsMessage;
import com.tencent.qqsport.im.model.ImageMessage;
import com.tencent.qqsport.im.model.MessageFactory;
import com.tencent.qqsport.im.model.TextMessage;
import com.tencent.qqsport.im.model.VoiceMessage;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.manager.ActionConfigManager;
import com.tencent.qqsport.manager.MusicTableDataManager;
import com.tencent.qqsport.manager.MusicTableManager;
import com.tencent.qqsport.manager.QQSportLocationManager;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.manager.TogetherTaskListener;
import com.tencent.qqsport.manager.action.PatchAction;
import com.tencent.qqsport.manager.speech.SpeechRecognManager;
import com.tencent.qqsport.network.wrap.MusicQueryWrap;
import com.tencent.qqsport.network.wrap.WalkEndWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.step.StepManager;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.qqsport.util.DialogUtil;
import com.tencent.qqsport.util.ImageUtil;
import com.tencent.qqsport.util.NetworkUtils;
import com.tencent.qqsport.util.PermissionUtils;
import com.tencent.qqsport.util.PermissionsChecker;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.webview.WebViewActivity;
import com.tencent.qqsport.widget.ActionSheet;
import com.tencent.qqsport.widget.CustomDialog;
import com.tencent.qqsport.widget.MusicControlView;
import com.tencent.qqsport.widget.MusicSearchView;
import com.tencent.qqsport.widget.MusicSearchVoiceView;
import com.tencent.qqsport.widget.MusicTableView;
import com.tencent.qqsport.widget.PatchActionTipView;
import com.tencent.qqsport.widget.ToastView;
import com.tencent.qqsport.widget.TogetherAnimView;
import com.tencent.qqsport.widget.TogetherChatPanel;
import com.tencent.qqsport.widget.TogetherEndDialog;
import com.tencent.qqsport.widget.TogetherSelfMapView;
import com.tencent.qqsport.widget.TogetherTaskView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;

public class TogetherGroupFragment extends BaseTogetherFragment implements CompoundButton.OnCheckedChangeListener, BaseAdapter.OnLoadMoreListener, MusicTableListAdpater.MusicPlayListenser, TogetherTaskListener, SpeechRecognManager.IVoiceResult, StepManager.StepCallback, MusicSearchView.MusicSearchOpt, MusicTableView.MusicTableOpt, TencentMap.InfoWindowAdapter, TencentMap.OnCameraChangeListener {
    public static final String TAG = "TogetherGroupFragment";

    /**
     * Screen density and the two sizes below it are set in onCreateView: padding10 is 10dp in
     * whole pixels, and picThumbWidth, a third of the screen width, is the largest width and
     * height allowed for an image in the map bubble.
     */
    private float density;
    private int padding10;
    private float picThumbWidth;

    /**
     * Delay in milliseconds between upStep runs, used each time handleMessage reschedules message
     * 3; it starts at 3000 and is replaced by the server's step_interval whenever that value is
     * positive.
     */
    int stepInterval = 3 * 1000;
    /**
     * Minimum distance in metres from the last reported position before upStep buffers a new route
     * point even if no new steps were taken; replaced by the server's coordinate_limit whenever
     * that value is positive.
     */
    int coordinateLimit = 3;//3米有效

    /**
     * Number of upStep ticks between flushes of the point and pace buffers; currReportCount counts
     * the ticks since the last flush. With the defaults of 3000 ms and 3, a flush happens about
     * every 9 seconds once the first report response has arrived.
     */
    int reportLimitNum = 3;//上传get位置点缓冲区大小
    int currReportCount = 0;

    /**
     * Milliseconds after the latest shown message before handler message 5 hides the peer's info
     * window; showMessage restarts this timer on each message.
     */
    int hideInfoWindowInterval = 20 * 1000;

    /**
     * quitDialog asks the user to confirm ending an active walk; endDialog shows the walk summary
     * and finishes the activity when it is dismissed.
     */
    CustomDialog quitDialog;
    TogetherEndDialog endDialog;

    TextView endTips;

    LinearLayout contentLay;
    View msgContentView;

    View rootView;

    TogetherTaskView taskView;
    TogetherAnimView taskAnimView;

    TogetherSelfMapView selfMapLay;

    ImageView imgActionIcon;//运动行为图标

    TIMChatHelper sessionChatHelper;

    /**
     * Walk record for peerUid, looked up in onActivityCreated; it holds the step count, the last
     * reported position and step, the orbit and group ids, and the display flags. It stays null
     * until that lookup, so upStep and onPerformDistance check it first.
     */
    TogetherManager.TogetherInfo togetherInfo;

    /**
     * Set at the end of onDestroy; once true, report responses are dropped and the summary dialog
     * is not shown.
     */
    boolean isDestory;

    private ActionSheet actionSheet;
    /**
     * Labels for the more-menu sheet; index 0 opens the complaint web page in showActionSheet.
     */
    private String[] actionSheetArray = {"投诉"};

    /**
     * mDistance is the estimated distance walked in metres (0.65 times currStep), and mRawStep is
     * the last raw step-counter value seen by onPerformDistance, where 0 means no baseline has
     * been taken yet.
     */
    int mDistance;
    int mRawStep;

    View tipsLay;
    boolean bShowTips;

    /**
     * Toggle used by onMusicTableShow while a song plays: 1 means the next tap shows the play
     * panel, 2 means the next tap opens the song table.
     */
    int musicShow = 1;

    /**
     * Index into tipsViews of the tip currently shown; it advances each time tipsLay is clicked.
     */
    int currTipsIndex = 0;

    int[] tipsViews = new int[]{R.id.tips1};

    /**
     * Holds one bitmap and its URL, because the info-window view is rebuilt from scratch on every
     * refresh; the rebuild reuses the bitmap when the same image URL comes up again.
     */
    SingleImgCache singleImgCache = new SingleImgCache();

    /**
     * Subscription to the music manager's state stream, made in onCreateView and unsubscribed in
     * onDestroy.
     */
    Subscription musicSubscribe;
    MusicTableManager musicManager;

    MusicControlView musicEntryLayout; // 听歌控制view
    private ActionSheet musicSheet; // 点歌弹出框
    private ActionSheet searchSheet;// 搜索音乐弹窗
    private ActionSheet voicSearchSheet; // 语音点歌

    MusicTableView musicTableView; // 点歌页面
    MusicSearchView musicSearchView; //搜索歌曲，搜索界面
    MusicSearchVoiceView musicSearchVoiceView; //语音点歌界面

    SpeechRecognManager speechRecognManager;//语音点歌
    MusicTableDataManager musicTableDataManager;

    LinearLayout layoutWifiTip; //wifi提醒
    LinearLayout layoutPatch; //trophy行为图标布局
    ImageView imgPatchClose; //trophy关闭按钮

    EventManager eventManager;
    ActionConfigManager actionConfigManager;

    /**
     * Buffers filled by upStep and handed to the walk manager on each flush, then cleared.
     */
    List<OrbitPoint> orbitPoints = new ArrayList<>();
    List<OrbitPace> orbitPaces = new ArrayList<>();

    /**
     * Handles each response to a route-point report. Fields of the response are read on the
     * calling thread, and all view and map work is posted to the handler.
     */
    Action1<OrbitPointReportRsp> reportRespCallback = new Action1<OrbitPointReportRsp>() {
        @Override
        public void call(OrbitPointReportRsp rsp) {
            // Responses missing either side's summary, or arriving after onDestroy, are ignored.
            if (rsp == null || rsp.partner_info == null || rsp.host_info == null || isDestory) {
                return;
            }

            final int life = rsp.host_info.life_point;
            final int walkOver = rsp.host_info.walk_over;
            final WalkSummaryInfo selfInfo = rsp.host_info;
            final WalkSummaryInfo peerInfo = rsp.partner_info;

            // The server's echo of this user's steps and coordinates becomes the new baseline:
            // upStep measures its distance from this position and compares currStep with this step
            // count to decide whether to buffer a point.
            togetherInfo.saveLastReportData(selfInfo.partner_steps, selfInfo.latitude, selfInfo.longitude);

            SLog.d(TAG, "respCallback call step_interval=" + selfInfo.step_interval + ",coordinate_limit=" + selfInfo.coordinate_limit + ",life=" + life +
                    ",walkOver=" + walkOver + ",peerStep=" + peerInfo.partner_steps + ",selfStep=" + selfInfo.partner_steps);

            // Zero or negative values leave the current interval and distance limit in place.
            if (selfInfo.step_interval > 0) {
                stepInterval = selfInfo.step_interval;
            }
            if (selfInfo.coordinate_limit > 0) {
                coordinateLimit = selfInfo.coordinate_limit;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean zoomEnabled = false;

                    // On the first response the counters are set directly with no animation; later
                    // responses go through addAnimInfo, which queues stepped animations from the
                    // old count to the new one.
                    boolean stepInit = taskView.isStepInit();
                    if (!stepInit) {
                        taskView.setRealPeerSteps(peerInfo.partner_steps);

                        taskView.updatePeerTaskInfo(false, peerInfo.partner_steps, life, peerInfo.step_per_minute, walkOver);
                        taskView.updateSelfTaskInfo(false, selfInfo.partner_steps, life, selfInfo.step_per_minute);
                    } else {
                        addAnimInfo(false, peerInfo.partner_steps, life, peerInfo.step_per_minute, walkOver);
                        addAnimInfo(true, selfInfo.partner_steps, life, selfInfo.step_per_minute, walkOver);
                    }

                    // Coordinates at or below zero are treated as no fix, so the marker is still
                    // updated but the route line is only extended with positive coordinates.
                    peerLatitude = peerInfo.latitude;
                    peerLongitude = peerInfo.longitude;
                    updatePeerMarker(null);

                    if (peerLatitude > 0 && peerLongitude > 0) {
                        mapContext.addPolyLine(peerLatitude, peerLongitude);
                    }

                    // orbit_display 1 shows the route line, zooms the map to 17.5 and enables
                    // pinch zoom; any other value hides the line, resets the zoom and disables
                    // pinch zoom.
                    if (peerInfo.orbit_display == 1) {
                        mapContext.setPolyLineVisible(true);
                        mapContext.setMapZoom(17.5f, true);

                        zoomEnabled = true;
                    } else {
                        mapContext.setPolyLineVisible(false);
                        mapContext.resetMapZoom();
                    }

                    TencentMap map = mapView.getMap();
                    if (map != null) {
                        UiSettings uiSettings = map.getUiSettings();
                        if (uiSettings != null) {
                            uiSettings.setZoomGesturesEnabled(zoomEnabled);
                        }
                    }

                    // The manager is told both sides' step counts; the first call passes peerUid
                    // as both the session peer and the step owner, the second passes this user's
                    // id as the owner.
                    togetherManager.onStepsEvent(activity, peerUid, peerUid,
                            peerInfo.partner_steps,
                            peerInfo.step_per_minute);

                    togetherManager.onStepsEvent(activity, peerUid, mMyIdentify,
                            selfInfo.partner_steps,
                            selfInfo.step_per_minute);

                    // stepInit is flipped only after the first response has been fully applied;
                    // until then upStep flushes its buffers on every tick.
                    if (!stepInit) {
                        taskView.updateStarView();
                        taskView.setStepInit(true);
                    }

                    // walk_over 1 ends the walk with reason 1, which also shows the end tips text.
                    if (walkOver == 1) {
                        onEndTogether(1);
                    }
                }
            });
        }

    };

    Action1<OrbitPaceReportRsp> reportPaceCallback = new Action1<OrbitPaceReportRsp>() {
        @Override
        public void call(OrbitPaceReportRsp rsp) {

        }
    };

    /**
     * 点歌监听
     */
    private MusicControlView.MusicOptListenser musicOptListenser = new MusicControlView.MusicOptListenser() {
        // Shadows the fragment's TAG so log lines from these callbacks carry the control view's
        // name.
        private static final String TAG = "MusicControlView";

        // Callbacks from the music control view, each forwarded to the music manager; most of them
        // do nothing when the manager lookup returned null.
        @Override
        public void onCancelMusic() {
            SLog.d(TAG, "onCancelMusic() called");
            /** 进行取消点歌邀请的处理 */
            if (musicManager != null) {
                // The cancel request for a pending invitation carries this user's uid.
                musicManager.toReqMusicCancle(AccountManager.getInstance().getUid());
            }

        }

        @Override
        public void onAcceptMusic() {
            SLog.d(TAG, "onAcceptMusic() called");
            if (musicManager != null) {
                // The reply code is 1 for accept here and 0 for reject in onRejectMusic.
                musicManager.replyMusicPaly(getActivity(), 1);
            }
        }

        @Override
        public void onRejectMusic() {
            SLog.d(TAG, "onRejectMusic() called");
            if (musicManager != null) {
                musicManager.replyMusicPaly(getActivity(), 0);
            }
        }

        @Override
        public void onLikeMusic() {
            SLog.d(TAG, "onLikeMusic() called");
            // Liking sends a request only when the song was chosen by the peer; when this user
            // chose the song and the peer has liked it, a toast says so instead.
            if (musicManager != null && !musicManager.isSelf()) {
                musicManager.reqLikeMsg();
            } else if (musicManager != null && musicManager.isSelf() && musicManager.isLike()) {
                showToast("ta喜欢你点的歌");
            }

        }

        @Override
        public void onMuteMusic() {
            SLog.d(TAG, "onMuteMusic() called");
            musicManager.reqMusicMute(getActivity());
        }

        @Override
        public void onMusicTableShow() {
            SLog.d(TAG, "onMusicTableShow() called");
            // While a song plays and the play panel is visible, taps alternate between re-showing
            // the panel (musicShow 1 to 2) and opening the song table (2 to 1); with the panel
            // hidden a tap shows it without changing the toggle. When nothing plays, the song
            // table opens only if no invitation is pending.
            if (musicManager.isPlaying()) {
                if (musicEntryLayout.isPlayShow()) {
                    if (musicShow == 1) {
                        musicEntryLayout.showPlayMusic(musicManager.isSelf());
                        musicShow = 2;
                    } else {
                        showSongTable();
                        musicShow = 1;
                    }
                } else {
                    musicEntryLayout.showPlayMusic(musicManager.isSelf());
                }
            } else if (!musicManager.isInvited()) {
                showSongTable();
            }
        }

        @Override
        public void onPlayCancel() {
            SLog.d(TAG, "onPlayCancel() called");
            // Playback is cancelled only from the button labelled R.string.ok; the button labelled
            // R.string.cancel just dismisses the dialog.
            DialogUtil.createCustomDialog(getActivity())
                    .setMessage("确定结束本次歌曲点播吗?")
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            musicManager.playCancel();
                        }
                    }).show();
        }
    };


    /**
     * Session fields are assigned directly on the new instance; onActivityCreated relies on
     * sessionId and peerUid already being set when it runs.
     */
    public static TogetherGroupFragment newInstance(TIMConversationType conversationType, String sessionId, long peerUid, long mMyIdentify) {
        TogetherGroupFragment fragment = new TogetherGroupFragment();
        fragment.conversationType = conversationType;
        fragment.sessionId = sessionId;
        fragment.peerUid = peerUid;
        fragment.mMyIdentify = mMyIdentify;
        SLog.d(TAG, "newInstance sessionId=" + sessionId + ",peerUid=" + peerUid + ",mMyIdentify=" + mMyIdentify);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the screen layout without attaching it to the container.
        return LayoutInflater.from(activity).inflate(R.layout.fragment_together_group, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SLog.d(TAG, "onCreateView...");

        // Example for the rounding below: at density 2.75, 10 * 2.75 + 0.5 = 28.0, so padding10 is
        // 28 pixels; adding 0.5 before the int cast rounds to the nearest pixel.
        density = getResources().getDisplayMetrics().density;

        padding10 = (int) (10 * density + 0.5f);

        picThumbWidth = DevicesUtil.SCREEN_WIDTH / 3;

        // The base class inflates the layout, so views are looked up from rootView only after this
        // call, and mapView is used below for the same reason.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        tipsLay = rootView.findViewById(R.id.tipsLay);
        endTips = (TextView) rootView.findViewById(R.id.endTips);
        taskView = (TogetherTaskView) rootView.findViewById(R.id.taskView);
        taskView.init(activity, this);

        taskAnimView = (TogetherAnimView) rootView.findViewById(R.id.taskAnimView);
        taskAnimView.init(activity);

        selfMapLay = (TogetherSelfMapView) rootView.findViewById(R.id.selfMapLay);
        selfMapLay.init(activity, (ImageView) rootView.findViewById(R.id.routeSwitchBtn), this);

        TencentMap map = mapView.getMap();
        // With this fragment as adapter, getInfoWindow builds the message bubble each time a
        // marker's info window is shown or refreshed.
        map.setInfoWindowAdapter(this);
        map.setOnCameraChangeListener(this);

        musicEntryLayout = (MusicControlView) rootView.findViewById(R.id.view_music_control);
        musicEntryLayout.setMusicOptListenser(musicOptListenser);
        layoutWifiTip = (LinearLayout) rootView.findViewById(R.id.layout_wifi_tip);

        // The manager lookup can yield null; the subscription here and several music paths below
        // check for that.
        musicManager = (MusicTableManager) QQSportApplication.getInstance().getManager(8);
        if (musicManager != null) {
            // States are observed on the main thread because handleMusicState changes views
            // directly; an error is only printed, and under RxJava an error also ends the
            // subscription.
            musicSubscribe = musicManager.getMusiceSubject().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MusicTableManager.MusicState>() {
                        @Override
                        public void call(MusicTableManager.MusicState musicState) {
                            handleMusicState(musicState);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }

        // 语音点歌
        speechRecognManager = new SpeechRecognManager(getActivity());
        speechRecognManager.setVrListener(this);

        actionConfigManager = (ActionConfigManager) QQSportApplication.getInstance().getManager(9);
        eventManager = (EventManager) QQSportApplication.getInstance().getManager(1);
        // The observer shows a tip view for each piece action and is removed again in onDestroy.
        eventManager.addObserver(actionObserver);
        layoutPatch = (LinearLayout) rootView.findViewById(R.id.layout_patch);
        imgActionIcon = (ImageView) rootView.findViewById(R.id.img_patch);
        imgPatchClose = (ImageView) rootView.findViewById(R.id.img_patch_close);

        imgActionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PatchAction action = actionConfigManager.getPatchAction();
                if (action != null) {
                    action.jumpAction(getActivity());
                }
            }
        });
        imgPatchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding lasts only until showActions runs again, which happens in onResume.
                layoutPatch.setVisibility(View.GONE);
            }
        });

        showActions();
        return rootView;
    }

    // 动态展示trophy图标, 并处理换肤
    private void showActions() {
        // The patch layout is visible only while a patch action is configured; the close icon is
        // white when the "map.style" preference is true and black otherwise. Called from
        // onCreateView and onResume.
        if (actionConfigManager.getPatchAction() != null) {
            layoutPatch.setVisibility(View.VISIBLE);
        } else {
            layoutPatch.setVisibility(View.GONE);
        }
        if (SharedPreferenceUtil.getBoolean("map.style", false)) {
            imgPatchClose.setImageResource(R.drawable.patch_close_white);
        } else {
            imgPatchClose.setImageResource(R.drawable.patch_close_black);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SLog.d(TAG, "onActivityCreated...");

        // One view is reused as the peer marker's info window; getInfoWindow clears contentLay and
        // refills it for the current message.
        msgContentView = LayoutInflater.from(activity).inflate(R.layout.item_info_window, null);
        contentLay = (LinearLayout) msgContentView.findViewById(R.id.chat_item_content_layout);

        // The confirm button dismisses the dialog and then sends the end request; the cancel
        // button only dismisses it.
        quitDialog = DialogUtil.createCustomDialog(activity, "确定结束同行吗？", "同行结束后无法再进行消息互动，确定要结束本次同行吗？", R.string.editor_pop_concel, R.string.editor_pop_cofirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                quitDialog.dismiss();
                sendEndTogether();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                quitDialog.dismiss();
            }
        });

        // Any dismissal of the summary dialog finishes the activity, so it is the last thing shown
        // on this screen.
        endDialog = new TogetherEndDialog(activity, R.style.CustomDialog);
        endDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });

        sessionChatHelper = new TIMChatHelper(sessionId, TIMConversationType.Group);

        chatPanel.init(presenter, voiceSendingView);
        // Starts the upStep loop; handleMessage reschedules message 3 after each run, and upStep
        // returns early while togetherInfo is still null.
        handler.sendEmptyMessage(3);

        // Without a walk record for the peer the screen shows an error toast and finishes before
        // any reporting or listener registration is done.
        togetherInfo = togetherManager.matchTogetherInfo(peerUid);
        if (togetherInfo == null) {
            Toast.makeText(QQSportApplication.getInstance(), "同行状态错误！", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }

        // Seeds the task view's own step count from the stored count so the screen resumes from
        // where the record left off.
        taskView.setRealMySteps(togetherInfo.currStep);
        SLog.d(TAG, "onActivityCreated togetherInfo=" + togetherInfo);

        // The task view and this fragment receive task events, and beginReport routes report
        // responses to the two callbacks; clear() undoes all three.
        togetherManager.registeTaskListener(taskView);
        togetherManager.registeTaskListener(this);
        togetherManager.beginReport(reportRespCallback, reportPaceCallback);

        taskView.beginShowTime(togetherInfo.beginTime);

        // Tasks already stored in the record are replayed into the task view.
        if (togetherInfo.taskInfos.size() > 0) {
            for (AbsTaskInfo taskInfo : togetherInfo.taskInfos) {
                taskView.onTaskAdd(taskInfo);
            }
        }

        // The route view gets whether the route is shown and whether the path notice was already
        // given; bNotifyPath is then set so later openings of this record pass true.
        selfMapLay.onActivityCreated(togetherInfo.orbitDisplay == 1, togetherInfo.bNotifyPath);
        if (!togetherInfo.bNotifyPath) {
            togetherInfo.bNotifyPath = true;
        }

        // Reads the per-user first-run tips flag, defaulting to true, and writes false back so the
        // flag reads false on later visits.
        SharedPreferences sp = activity.getSharedPreferences("qqsport_tips", Context.MODE_PRIVATE);
        if (LoginManager.INSTANCE.isLogin()) {
            final String Key = "key_tips_together_" + LoginManager.INSTANCE.getUid();
            bShowTips = sp.getBoolean(Key, true);
            sp.edit().putBoolean(Key, false).commit();
        }

        bShowTips = false;
        if (bShowTips) {
            tipsLay.setVisibility(View.VISIBLE);
            tipsLay.setOnClickListener(this);
            showNextTips();
        }

        // Step callbacks drive onPerformDistance; the callback is removed in clear().
        mStepManager.addCallback(this);

        // 拉取点歌标签及歌单数据
        musicTableDataManager = new MusicTableDataManager(togetherInfo.groupId);
        musicTableDataManager.loadMusicLable();

        if (musicManager != null) {
            // The headset receiver is unregistered in onDestroy; checkPlayState restores any music
            // session already running in this group, and onNetResume calls it again after network
            // loss.
            musicManager.registerHeadsetPlugReceiver(getActivity());
            musicManager.checkPlayState(togetherInfo.groupId);
        }
    }

    /**
     * After the walk is over this shows the summary dialog; while it is active it shows the
     * confirm dialog. It returns false when the dialog for the current state is already showing,
     * which lets onClick finish the activity and lets back fall through.
     */
    private boolean showQuitDialog() {
        boolean result = false;

        if (togetherInfo.isWalkOver() && !endDialog.isShowing()) {
            showSummaryInfoDialog();
            result = true;
        } else if (!togetherInfo.isWalkOver() && !quitDialog.isShowing()) {
            quitDialog.show();
            result = true;
        }

        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        selfMapLay.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        selfMapLay.onResume();
        // Location updates run only while resumed; upStep reads the last location they produce.
        mapContext.location();
        showActions();
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaUtil.stop(1);
        selfMapLay.onPause();
        mapContext.stopLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        selfMapLay.onStop();
    }

    @Override
    public boolean onBackPressed() {
        // The base class gets the back press first; only when it does not consume it is the quit
        // or summary dialog offered.
        boolean result = super.onBackPressed();

        if (!result) {
            result = showQuitDialog();
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the music subscription, headset receiver, speech recogniser, event observer
        // and route view, and sets isDestory last so late report responses are dropped.
        if (musicSubscribe != null && !musicSubscribe.isUnsubscribed()) {
            musicSubscribe.unsubscribe();
        }

        if (musicManager != null) {
            musicManager.unregisterHeadsetPlugReceiver(getActivity());
            musicManager.onDestroy();
        }

        if (speechRecognManager != null) {
            speechRecognManager.destory();
        }

        eventManager.deleteObserver(actionObserver);
        selfMapLay.onDestroy();
        isDestory = true;
    }

    /**
     * Shows the tip at currTipsIndex with an 800 ms fade-in and hides all the others.
     */
    private void showNextTips() {
        for (int i = 0; i < tipsViews.length; i++) {
            View v = rootView.findViewById(tipsViews[i]);

            if (currTipsIndex == i) {
                v.setVisibility(View.VISIBLE);

                AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(800);
                v.startAnimation(anim);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onShowMessageFirst(AbsMessage msg) {

    }

    /**
     * Message 3 runs upStep and reschedules itself with the current stepInterval, so a new server
     * interval takes effect from the next tick. Message 4 shows a local prompt as if sent by the
     * peer. Message 5 hides the bubble and then falls through to the base handler; messages 3 and
     * 4 return true.
     */
    @Override
    public boolean handleMessage(Message msg) {
        SLog.d(TAG, "handleMessage...msg.what=" + msg.what);

        switch (msg.what) {
            case 3:
                upStep();
                handler.sendEmptyMessageDelayed(3, stepInterval);
                break;

            case 4:
                // The prompt is built locally, marked as not stored and as coming from the peer,
                // so it is only drawn in the bubble.
                AbsMessage say_message = MessageFactory.getMessage(TIMChatHelper.createTextMessage("好想看看你周围的风景呀，能拍几张照片给我么"));
                if (say_message != null) {
                    say_message.peer = sessionId;
                    say_message.type = conversationType;
                    say_message.isInDB = false;
                    say_message.isFromPeer = true;

                    List<AbsMessage> absMessages = new ArrayList<>();
                    absMessages.add(say_message);
                    showMessage(absMessages, false);
                }
                break;

            // Deliberately falls through into default so the base class also handles message 5.
            case 5:
                if (peerMarker != null) {
                    peerMarker.hideInfoWindow();
                }
                // 继续交给父类处理
            default:
                return super.handleMessage(msg);
        }

        return true;
    }

    /**
     * The peer's avatar, gender and nickname go to both the summary dialog and the task view.
     */
    @Override
    protected void onGetPeerTogetherInfo(WalkTogetherMateInfoResp rsp) {
        super.onGetPeerTogetherInfo(rsp);

        if (rsp != null) {
            endDialog.updatePeerProfileUI(rsp.head_url, rsp.gender);
            taskView.updatePeerProfileUI(peerUid, rsp.head_url, rsp.nick_name);
        }
    }

    /**
     * Coordinates below 1 are treated as no fix and ignored.
     */
    public void updateSelfMarker(double selfLatitude, double selfLongitude) {
        if (selfLatitude < 1 || selfLongitude < 1) {
            return;
        }
        selfMapLay.updateLocation(selfLatitude, selfLongitude);

        SLog.d(TAG, "updateSelfMarker...selfLatitude=" + selfLatitude + ",selfLongitude=" + selfLongitude);
    }

    /**
     * Samples the last location once per tick, decides what to buffer, and flushes. Example: with
     * the last report at step 100 and currStep still 100, moving 2 m against a 3 m limit buffers
     * nothing, while moving 4 m or taking one more step buffers a point. With mDistance 2600 the
     * whole kilometre count is 2; if lastKM is 1, a pace marker for km 2 is buffered and lastKM
     * becomes 2.
     */
    private void upStep() {

        if (togetherInfo == null) {
            return;
        }

        // The location string is built only for the log line; the real null check follows.
        String myLocationInfo = "";
        if (QQSportLocationManager.lastLocation != null) {
            myLocationInfo = "[latitude=" + QQSportLocationManager.lastLocation.getLatitude() + ",longitude" + QQSportLocationManager.lastLocation.getLongitude() + "]";
        }

        SLog.d(TAG, "upStep sessionId=" + sessionId + ",myLocation=" + myLocationInfo);

        if (QQSportLocationManager.lastLocation == null) {
            return;
        }

        final String currentCityCode = QQSportLocationManager.lastLocation.getCityCode();
        final double selfLatitude = QQSportLocationManager.lastLocation.getLatitude();
        final double selfLongitude = QQSportLocationManager.lastLocation.getLongitude();
        float accuracy = QQSportLocationManager.lastLocation.getAccuracy();
        float speed = QQSportLocationManager.lastLocation.getSpeed();//单位m/s距离/时间
        // Distance in metres between the last reported position and the current one.
        double distance = TencentLocationUtils.distanceBetween(togetherInfo.lastReportLatitude, togetherInfo.lastReportLongitude, selfLatitude, selfLongitude);

        SLog.d(TAG, "upStep sessionId=" + sessionId + ",cityCode=" + currentCityCode + ",latitude=" + selfLatitude + ",longitude=" + selfLongitude +
                ",accuracy=" + accuracy + ",speed=" + speed + ",currStep=" + togetherInfo.currStep + ",lastReportStep=" + togetherInfo.lastReportStep +
                ",distance=" + distance);

        updateSelfMarker(selfLatitude, selfLongitude);

        if (distance >= coordinateLimit || togetherInfo.currStep > togetherInfo.lastReportStep) {
            OrbitPoint orbitPoint = TogetherManager.createOrbitPoint(togetherInfo.orbitId, togetherInfo.currStep, togetherInfo.orbitDisplay, selfLatitude, selfLongitude, currentCityCode, accuracy);
            orbitPoints.add(orbitPoint);
        }

        //create orbit pace
        int paceKm = mDistance / 1000;
        if (paceKm > togetherInfo.lastKM) {
            togetherInfo.lastKM = paceKm;
            OrbitPace orbitPace = TogetherManager.createOrbitPace(togetherInfo.orbitId, selfLatitude, selfLongitude, paceKm);
            orbitPaces.add(orbitPace);
        }

        currReportCount++;

        SLog.d(TAG, "upStep currReportCount=" + currReportCount + ",orbitPoints size=" + orbitPoints.size() + ",orbitPaces size=" + orbitPaces.size());

        // Flushes when the tick count reaches reportLimitNum, and on every tick before the first
        // report response, so the first report is not held back.
        if (currReportCount >= reportLimitNum || !taskView.isStepInit()) {
            togetherManager.insertOrbitPoints(orbitPoints);
            togetherManager.insertOrbitPaces(orbitPaces);

            orbitPoints.clear();
            orbitPaces.clear();

            currReportCount = 0;
        }
    }

    /**
     * Splits a step increase into at most 5 animation steps. Example: old 100, new 112 gives
     * lostSteps 12, times 5, eachSteps 2, extraSteps 2, so 102, 104, 106, 108 and 110 are queued
     * and then 112. An increase of 3 gives three steps of 1, and no increase queues one
     * non-animated entry with the new value.
     */
    private void addAnimInfo(boolean isSelf, int steps, int lifePoint, int stepPerMinute, int walkOver) {
        int oldSteps = 0;

        if (isSelf) {
            oldSteps = taskView.getMyRealSteps();
        } else {
            oldSteps = taskView.getPeerRealSteps();
        }

        int lostSteps = steps - oldSteps;

        if (isSelf) {
            // The real counter is updated before queuing so the next response is measured against
            // this one, whatever the animation is still showing.
            taskView.setRealMySteps(steps);
        } else {
            taskView.setRealPeerSteps(steps);
        }

        SLog.d(TAG, "addAnimInfo isSelf=" + isSelf + ",steps=" + steps + ",oldSteps=" + oldSteps + ",lostSteps=" + lostSteps +
                ",lifePoint=" + lifePoint + ",stepPerMinute=" + stepPerMinute + ",walkOver=" + walkOver);

        if (lostSteps > 0) {
            int maxNumViews = 5;
            int times = lostSteps < maxNumViews ? lostSteps : maxNumViews;
            int eachSteps = lostSteps / times;
            int extraSteps = lostSteps % times;

            for (int i = 1; i <= times; i++) {
                oldSteps = oldSteps + eachSteps;

                TogetherTaskView.StepInfo stepInfo = new TogetherTaskView.StepInfo(oldSteps, lifePoint, stepPerMinute, walkOver, isSelf, true);
                taskView.addAnimQueue(stepInfo);
            }

            if (extraSteps > 0) {
                TogetherTaskView.StepInfo stepInfo = new TogetherTaskView.StepInfo(oldSteps + extraSteps, lifePoint, stepPerMinute, walkOver, isSelf, true);
                taskView.addAnimQueue(stepInfo);
            }
        } else {
            TogetherTaskView.StepInfo stepInfo = new TogetherTaskView.StepInfo(steps, lifePoint, stepPerMinute, walkOver, isSelf, false);
            taskView.addAnimQueue(stepInfo);
        }
    }

    /**
     * Bubble width for a voice message: up to 10 s is 90dp, 11 to 20 s is 150dp, longer is 210dp,
     * each rounded to whole pixels.
     */
    private int getVoiceWidth(long seconds) {
        int width = 0;
        if (seconds <= 10) { // 10s以下
            width = (int) (90 * density + 0.5f);
        } else if (seconds > 10 && seconds <= 20) { // 10~20s
            width = (int) (150 * density + 0.5f);
        } else {
            width = (int) (210 * density + 0.5f);
        }
        return width;
    }

    /**
     * Rebuilds the bubble from the message stored as the marker's tag; with no tag the shared view
     * is returned with its previous contents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        AbsMessage msg = (AbsMessage) marker.getTag();
        SLog.d(TAG, "getInfoWindow msg=" + msg);
        if (msg != null) {
            contentLay.removeAllViews();
            handleMsgContent(msg, contentLay, marker);
        }
        return msgContentView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Only markers tagged with a message pass the click on to the base class's message handling.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Object msg = marker.getTag();
        SLog.d(TAG, "onInfoWindowClick obj=" + msg + ",marker=" + marker);
        if (msg instanceof AbsMessage) {
            handleMsgClick((AbsMessage) msg);
        }
    }

    /**
     * 显示群消息框内容
     *
     * @param msg
     * @param parent
     */
    private void handleMsgContent(final AbsMessage msg, LinearLayout parent, final Marker marker) {
        // Builds the bubble for a text, image or voice message into parent; other message types
        // add nothing. Text is 12sp white, at most two lines and ellipsized at the end.
        SLog.d(TAG, "handleMsgContent msg=" + msg);

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (msg instanceof TextMessage) {
            TextView msgText = new TextView(activity);
            msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            msgText.setTextColor(activity.getResources().getColor(android.R.color.white));
            msgText.setGravity(Gravity.CENTER_VERTICAL);

            msgText.setPadding(padding10, padding10, padding10, padding10);
            msgText.setMaxLines(2);
            msgText.setMaxEms(15);
            msgText.setEllipsize(TextUtils.TruncateAt.END);
            msgText.setText(new TextPro(msg.getSummary().toString(), 1, 20));

            msgText.setLayoutParams(contentParams);

            parent.setBackgroundResource(R.drawable.bg_round_blue_3);
            parent.addView(msgText);
        } else if (msg instanceof ImageMessage) {
            ImageMessage imgMessage = (ImageMessage) msg;
            LinearLayout imageLayout = new LinearLayout(activity);
            imageLayout.setOrientation(LinearLayout.VERTICAL);
            imageLayout.setLayoutParams(contentParams);

            ImageView picView = new ImageView(activity);
            String picUrl = null;
            long width = 0;
            long height = 0;

            // Element 0 of the message is taken as the image element, and the first image of Large
            // type supplies the URL and size.
            TIMImageElem imgElem = (TIMImageElem) imgMessage.getMessage().getElement(0);
            List<TIMImage> imageList = imgElem.getImageList();
            for (TIMImage image : imageList) {
                if (image.getType() == TIMImageType.Large) {
                    picUrl = image.getUrl();
                    width = image.getWidth();
                    height = image.getHeight();
                    break;
                }
            }
            // Without a Large image nothing is added to the bubble.
            if (picUrl != null) {
                // The image size is scaled to fit within a picThumbWidth square, and the same size
                // is used for the view and for Glide's override.
                ImageUtil.Size imageSize = ImageUtil.decodeImageSize((int) width, (int) height, picThumbWidth, picThumbWidth, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize.width, imageSize.height);
                picView.setLayoutParams(imageParams);

                imageLayout.addView(picView);
                parent.addView(imageLayout);

                // On a cache hit the bitmap is set directly; otherwise the image is loaded and the
                // window is refreshed once it arrives.
                if (picUrl.equals(singleImgCache.url) && singleImgCache.bitmap != null) {
                    picView.setImageBitmap(singleImgCache.bitmap);
                } else {
                    if (TextUtils.isEmpty(picUrl)) {
                        picView.setImageResource(R.drawable.url_image_failed);
                        return;
                    }
                    SLog.d(TAG, "handleMsgContent picUrl=" + picUrl);

                    final String picUrlFinal = picUrl;

                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.color_hei).error(R.drawable.url_image_failed).override(imageSize.width, imageSize.height);

                    // Only onResourceReady acts: a bitmap result is stored in singleImgCache and
                    // the info window is refreshed, so the rebuilt bubble finds the bitmap through
                    // the cache check above. Results that are not BitmapDrawable are ignored.
                    Glide.with(activity).load(picUrl).apply(options).into(new Target<Drawable>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (resource instanceof BitmapDrawable) {
                                singleImgCache.url = picUrlFinal;
                                singleImgCache.bitmap = ((BitmapDrawable) resource).getBitmap();
                                marker.refreshInfoWindow();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void getSize(@NonNull SizeReadyCallback cb) {

                        }

                        @Override
                        public void removeCallback(@NonNull SizeReadyCallback cb) {

                        }

                        @Override
                        public void setRequest(@Nullable com.bumptech.glide.request.Request request) {

                        }

                        @Nullable
                        @Override
                        public com.bumptech.glide.request.Request getRequest() {
                            return null;
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onDestroy() {

                        }
                    });
                }
            }
        } else if (msg instanceof VoiceMessage) {
            // Element 0 is taken as the sound element; its duration in seconds sets both the label
            // text and the label width through getVoiceWidth.
            VoiceMessage voiceMessage = (VoiceMessage) msg;
            final TIMSoundElem voiceElem = (TIMSoundElem) voiceMessage.getMessage().getElement(0);
            long duration = voiceElem.getDuration();

            RelativeLayout voiceLayout = new RelativeLayout(activity);
            voiceLayout.setPadding(padding10, padding10, padding10, padding10);
            voiceLayout.setLayoutParams(contentParams);

            RelativeLayout.LayoutParams viewOneParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewOneParams.addRule(RelativeLayout.CENTER_VERTICAL);
            viewOneParams.addRule(RelativeLayout.RIGHT_OF, -1);

            ImageView animView = new ImageView(activity);
            animView.setId(R.id.animView);
            animView.setImageResource(R.drawable.audio_playing_left);
            TextView timeView = new TextView(activity);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            timeView.setTextColor(activity.getResources().getColor(android.R.color.white));
            timeView.setGravity(Gravity.RIGHT);
            timeView.setText(duration + "\"");
            RelativeLayout.LayoutParams viewTwoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewTwoParams.width = getVoiceWidth(duration);
            viewTwoParams.addRule(RelativeLayout.CENTER_VERTICAL);
            viewTwoParams.addRule(RelativeLayout.RIGHT_OF, R.id.animView);

            voiceLayout.addView(animView, viewOneParams);
            voiceLayout.addView(timeView, viewTwoParams);
            parent.setBackgroundResource(R.drawable.bg_round_blue_3);
            parent.addView(voiceLayout);

            // voiceStatus 1 replaces the duration with a playing label; refreshItem rebuilds the
            // bubble when that status changes.
            if (voiceMessage.voiceStatus == 1) {
                timeView.setText("播放中...");
            }
        }
    }

    /**
     * 将文本消息显示在地图上
     *
     * @param msgList
     * @param isAnimation
     */
    @Override
    public void showMessage(List<AbsMessage> msgList, boolean isAnimation) {
        // Only the first message of the list is shown. The hide timer restarts on each call, so
        // the bubble stays up 20 seconds after the latest message, and refreshInfoWindow rebuilds
        // it for the new tag even when it was already visible.
        super.showMessage(msgList, isAnimation);
        SLog.d(TAG, "showMessage peerMarker=" + peerMarker + ",msgList=" + msgList + ",addTop=" + isAnimation);

        if (peerMarker != null && msgList != null && msgList.size() > 0) {
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, hideInfoWindowInterval);

            AbsMessage msg = msgList.get(0);
            peerMarker.setTag(msg);

            SLog.d(TAG, "showMessage isInfoWindowShown=" + peerMarker.isInfoWindowShown());

            if (!peerMarker.isInfoWindowShown()) {
                peerMarker.showInfoWindow();
            }
            peerMarker.refreshInfoWindow();
        }
    }

    @Override
    protected void refreshItem(long msgId) {
        // The bubble is refreshed only when the peer marker currently shows a voice message whose
        // unique id matches msgId.
        super.refreshItem(msgId);
        SLog.d(TAG, "refreshItem...msgId=" + msgId);

        if (peerMarker != null) {
            Object obj = peerMarker.getTag();
            if (obj instanceof VoiceMessage) {
                TIMMessage msg = ((VoiceMessage) obj).getMessage();
                if (msg != null && msg.getMsgUniqueId() == msgId) {
                    peerMarker.refreshInfoWindow();
                }
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SLog.d(TAG, "onHiddenChanged...hidden=" + hidden);
    }

    @Override
    public void clear() {
        // Stops the walk screen's activity: animations, route view, step callbacks, task listeners
        // and reporting; onEndTogether calls it when the walk ends.
        super.clear();
        SLog.d(TAG, "clear...");

        if (taskView != null) {
            taskView.clear();
        }

        if (taskAnimView != null) {
            taskAnimView.clear();
        }

        selfMapLay.hide();

        if (mStepManager != null) {
            mStepManager.removeCallback(this);
        }

        togetherManager.unregisteTaskListener(taskView);
        togetherManager.unregisteTaskListener(this);
        togetherManager.endReport();
    }

    @Override
    public void onClick(View v) {
        // Back closes the chat panel first if it is open; otherwise it offers the quit or summary
        // dialog and finishes the activity only when neither could be shown.
        switch (v.getId()) {
            case R.id.backBtn:
                if (chatPanel.isVisibleChatLay()) {
                    chatPanel.setInputMode(TogetherChatPanel.InputMode.NONE);
                    chatPanel.toggerChatLay(View.GONE);
                    return;
                } else if (!showQuitDialog()) {
                    activity.finish();
                } else {
                    UserAction.onUserAction("tx_finish_click", true, -1, -1, null, false, false);
                }
                break;

            case R.id.moreBtn:
                showActionSheet();
                UserAction.onUserAction("tx_menu_click", true, -1, -1, null, false, false);
                break;

            case R.id.tipsLay:
                // With the single tip in tipsViews, the first tap moves the index to 1, which is
                // past the end, so it steps back to 0, hides that tip and hides the overlay.
                currTipsIndex++;
                if (currTipsIndex > tipsViews.length - 1) {
                    currTipsIndex--;
                    rootView.findViewById(tipsViews[currTipsIndex]).setVisibility(View.GONE);

                    tipsLay.setVisibility(View.GONE);
                } else {
                    showNextTips();
                }
                break;

            case R.id.tagView1:
            case R.id.tagView2:
            case R.id.tagView3:
            case R.id.tagView4:
                // Task tags carry their AbsTaskInfo, which is replayed in the animation view.
                Object tag = v.getTag();
                if (tag instanceof AbsTaskInfo) {
                    AbsTaskInfo taskInfo = (AbsTaskInfo) tag;
                    taskAnimView.show(taskInfo);
                }
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 显示歌曲列表点歌界面
     */
    private void showSongTable() {
        // A new sheet and table view are created on each call; the current song id is set only
        // when this user chose the song playing now. The first label is selected and loaded, and
        // load errors show a toast.
        musicSheet = ActionSheet.create(getContext());
        musicTableView = new MusicTableView(getContext());

        if (musicManager != null && musicManager.isSelf()) { // 正在听自己的歌
            musicTableView.setSongId(musicManager.getCurrMusicId());
        } else {
            musicTableView.setSongId("");
        }

        musicTableView.setLoadMoreListener(this);
        musicTableView.initMusicLable(musicTableDataManager.getLabelsItems()); // 设置数据源

        musicTableView.setLableCheckCb(this);
        musicTableView.setMusicItemList(this);

        musicTableDataManager.setLabelPos(0);
        musicSheet.addView(musicTableView);
        musicSheet.show();
        musicTableDataManager.loadMusicData(0)
                .subscribe(new Action1<List<MSSMusicItem>>() {
                    @Override
                    public void call(List<MSSMusicItem> mssMusicItems) {
                        SLog.d("wen_lable", "mssMusicItems.size=" + mssMusicItems.size());
                        if (musicTableView != null) {
                            musicTableView.updateMusicData(mssMusicItems);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                        SLog.d(TAG, errorInfo.errMsg + errorInfo.errorCode);
                        Toast.makeText(QQSportApplication.getInstance(), errorInfo.errMsg, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 显示语音点歌界面
     */
    private void showMusicVoicSearch() {
        // Recording starts as soon as the sheet opens; the view's onStartRecord starts
        // recognition, and results arrive in onVoiceResult.
        voicSearchSheet = ActionSheet.create(getContext());
        musicSearchVoiceView = new MusicSearchVoiceView(getContext());
        musicSearchVoiceView.startRecord();
        musicSearchVoiceView.setListenser(new MusicSearchVoiceView.VoiceListenser() {
            @Override
            public void onStartRecord() { // 开始录音，开始语音识别
                if (speechRecognManager != null) {
                    speechRecognManager.startRecognize();
                }

            }

            @Override
            public void closeClick() {
                if (voicSearchSheet != null) {
                    voicSearchSheet.dismiss();
                }
            }
        });
        voicSearchSheet.addView(musicSearchVoiceView);
        voicSearchSheet.show();
    }

    /**
     * 显示音乐搜索界面
     *
     * @param msg 点击语音识别后将识别好的歌曲展示出来
     */
    private void showMusicSearch(String msg) {
        // A non-empty msg pre-fills the search box, as when voice recognition produced text.
        searchSheet = ActionSheet.create(getContext());
        musicSearchView = new MusicSearchView(getContext());
        musicSearchView.setMusicItemList(this);
        if (!TextUtils.isEmpty(msg)) {
            musicSearchView.setSearchText(msg);
        }
        musicSearchView.setMusicSearchOpt(this);
        searchSheet.addView(musicSearchView);
        searchSheet.show();
    }

    /**
     * 关闭显示点歌界面
     */
    private void hideSongSheet() {
        // Dismisses whichever of the three music sheets exist.
        if (musicSheet != null) {
            musicSheet.dismiss();
        }

        if (voicSearchSheet != null) {
            voicSearchSheet.dismiss();
        }

        if (searchSheet != null) {
            searchSheet.dismiss();
        }
    }

    /**
     * 查询歌曲
     */
    private void queryMusicData(String msg) {
        // Sends the text query with this user's uid; a non-empty result list is shown, otherwise
        // the search view shows its empty state for the query. Failures show a toast.
        MusicQueryWrap queryWrap = new MusicQueryWrap();
        queryWrap.uid = AccountManager.getInstance().getUid();
        queryWrap.queryMusic = msg;
        queryWrap.execute().subscribe(new Action1<MSSTextQueryMusicRsp>() {
            @Override
            public void call(MSSTextQueryMusicRsp rsp) {
                SLog.d("music_query", "rsp = " + rsp);
                if (musicSearchView != null && rsp.Items.size() > 0) {
                    if (rsp.Items.size() > 0) {
                        musicSearchView.showMusicData(rsp.Items);
                    } else {
                        musicSearchView.showEmpty(msg);
                    }
                } else {
                    musicSearchView.showEmpty(msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(QQSportApplication.getInstance(), "查询歌曲失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPeerMarkerCreate() {
        // The greeting is shown only once per walk record, guarded by bSayHi, and a second local
        // prompt (message 4) follows 5 seconds later.
        super.onPeerMarkerCreate();
        SLog.d(TAG, "onPeerMarkerCreate togetherInfo.bSayHi=" + togetherInfo.bSayHi);
        if (!togetherInfo.bSayHi) {
            togetherInfo.bSayHi = true;
            AbsMessage msg = MessageFactory.getMessage(TIMChatHelper.createTextMessage("一起分享轨迹，探索我们的城市吧"));
            if (msg != null) {
                msg.peer = sessionId;
                msg.type = conversationType;
                msg.isInDB = false;
                msg.isFromPeer = true;

                List<AbsMessage> absMessages = new ArrayList<>();
                absMessages.add(msg);
                showMessage(absMessages, false);

                handler.sendEmptyMessageDelayed(4, 5000);
            }
        }
    }

    @Override
    public void toggerChatLay(int flag) {
        // Opening the chat hides the route view; closing it restores the route view only while the
        // walk is still active.
        super.toggerChatLay(flag);
        if (flag == View.VISIBLE) {
            selfMapLay.hide();
        } else if (!togetherInfo.isWalkOver()) {
            selfMapLay.reset();
        }
    }

    private void showActionSheet() {
        // The sheet is built once and reused; index 0 opens the complaint page in a web view with
        // this user's and the peer's ids in the query.
        if (actionSheet == null) {
            actionSheet = ActionSheet.create(activity);
            actionSheet.addCancelButton("取消");
            for (String items : actionSheetArray) {
                actionSheet.addButton(items, 5);
            }
            actionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
                @Override
                public void OnClick(View button, int index) {
                    SLog.d(TAG, "genderActionSheet OnClick clickedView=" + button + ",which=" + index);
                    actionSheet.dismiss();
                    if (index == 0) {
                        UserAction.onUserAction("tx_menu_report_click", true, -1, -1, null, false, false);
                        String url = "https://walk.example/channel/walk/report.html?titleBarShow=1&u=" + mMyIdentify + "&a=" + peerUid;
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("window_no_title", false);
                        intent.putExtra("url", url);
                        intent.putExtra("webview_show_loading", true);
                        startActivity(intent);
                    }
                }
            });
        }
        actionSheet.show();
    }

    /**
     * On success the walk is ended with reason 0 and the summary dialog shown; on failure the
     * error text is posted to the handler and shown as a toast.
     */
    public void sendEndTogether() {
        SLog.d(TAG, "sendEndTogether...");
        WalkEndWrap orbitWrap = new WalkEndWrap();
        orbitWrap.orbit_id = togetherInfo.orbitId;
        orbitWrap.execute().subscribe(new Action1<OrbitEndRsp>() {
            @Override
            public void call(OrbitEndRsp rsp) {
                onEndTogether(0);
                showSummaryInfoDialog();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                final WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(QQSportApplication.getInstance(), errorInfo.errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Ends the walk locally: resets the record's model, shows the end tips for reason 1, disables
     * chat, stops reporting through clear(), and shuts down music and its views. Reason 1 comes
     * from the server or a group quit, and reason 0 from this user's own end request.
     */
    private void onEndTogether(int reason) {
        SLog.d(TAG, "onEndTogether reason=" + reason + ",isWalkOver=" + togetherInfo.isWalkOver());
        togetherInfo.model = 0;

        if (reason == 1) {
            endTips.setVisibility(View.VISIBLE);
        }

        chatPanel.onWalkOver();
        clear();

        quitDialog.dismiss();

        // 结束同行，清理点歌播放界面
        if (musicManager != null) {
            musicManager.onDestroy();
        }
        musicEntryLayout.setVisibility(View.GONE);
        layoutWifiTip.setVisibility(View.GONE);
        hideSongSheet();
    }

    /**
     * Marks the peer side as over in the task view and shows the summary unless the fragment is
     * destroyed; the walk record is removed from the manager in either case.
     */
    private void showSummaryInfoDialog() {
        taskView.updatePeerTaskInfo(false, -1, 0, 0, 1);
        chatPanel.refreshRedDotView();
        if (!isDestory) {
            endDialog.show(peerUid, togetherInfo.groupId, togetherInfo.orbitId);
        }
        togetherManager.removeTogetherInfo(peerUid);
    }

    @Override
    public void onPerformOneStep() {
    }

    @Override
    public void onPerformDistance(int stepCount) {
        // Converts the raw step counter into increments. Example: the first value 5000 only sets
        // the baseline; if the next value is 5012 and currStep was 1000, currStep becomes 1012 and
        // mDistance becomes (int)(0.65 * 1012) = 657. A value of 0 while no baseline exists leaves
        // the baseline unset.
        if (mRawStep == 0) {
            mRawStep = stepCount;
        } else if (stepCount > 0 && togetherInfo != null) {
            togetherInfo.currStep = togetherInfo.currStep + (stepCount - mRawStep);
            mDistance = (int) (0.65 * togetherInfo.currStep);
            mRawStep = stepCount;
        }

        SLog.d(TAG, "onPerformDistance mSteps=" + (togetherInfo != null ? togetherInfo.currStep : 0) + ",mDistance=" + mDistance);
    }

    @Override
    public void onGroupQuit(String groupId) {
        SLog.d(TAG, "onGroupQuit groupId=" + groupId + ",sessionId=" + sessionId);
        // Only a quit of this screen's own group ends the walk.
        if (sessionId.equals(groupId)) {
            onEndTogether(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SLog.d(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);

        // Request code 1 returns the chosen tag names, which are applied only while the summary
        // dialog is showing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> tagList = data.getStringArrayListExtra("key_tagName");

            if (endDialog.isShowing()) {
                endDialog.updateTagView(tagList);
            }
        }
    }

    @Override
    public void onTaskAdd(AbsTaskInfo taskInfo) {
        // New tasks are queued for the animation view; the task view receives the same event as a
        // separately registered listener.
        taskAnimView.addAnimToQueue(taskInfo);
    }

    @Override
    public void lableCheck(RadioButton compoundButton, int pos) {
        // A negative position is ignored. The label is set on both the view and the data manager
        // before loading, the list scrolls to the top, and on error the list is emptied.
        if (pos >= 0) {
            musicTableView.setLabelPos(pos); // 设置当前显示界面位置
            musicTableDataManager.setLabelPos(pos); // 拉取数据
            musicTableDataManager.loadMusicData(pos)
                    .subscribe(new Action1<List<MSSMusicItem>>() {
                        @Override
                        public void call(List<MSSMusicItem> mssMusicItems) {
                            if (musicTableView != null) {
                                musicTableView.updateMusicData(mssMusicItems);
                                musicTableView.listScrollTop();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                            SLog.d(TAG, errorInfo.errMsg + errorInfo.errorCode);
                            Toast.makeText(QQSportApplication.getInstance(), errorInfo.errMsg, Toast.LENGTH_SHORT).show();
                            musicTableView.updateMusicData(new ArrayList<MSSMusicItem>());
                            musicTableView.listScrollTop();
                        }
                    });
        }
    }

    @Override
    public void startRecognize() {
        // Voice search needs the record-audio permission and a network connection; without the
        // permission it is requested, and without a network a toast is shown.
        if (PermissionsChecker.permissionGranted(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (speechRecognManager != null) {
                    speechRecognManager.startRecognize();
                    showMusicVoicSearch(); //打开界面
                }
            } else {
                Toast.makeText(QQSportApplication.getInstance(), "网络异常，无法操作", Toast.LENGTH_SHORT).show();
            }
        } else {
            PermissionUtils.requestPermission(getActivity(), PermissionUtils.RECORD_AUDIO);
        }
    }

    @Override
    public void stratSearch() {
        showMusicSearch(null);
    }

    @Override
    public void closeDialog() {
        hideSongSheet();
    }

    @Override
    public void onLoadMore() {
        SLog.d("musice_sum", "--> onLoadMore music");
        // 加载更多
        int pos = musicTableDataManager.getLabelPos();
        musicTableDataManager.loadMusicDatabyNet(pos).subscribe(new Action1<List<MSSMusicItem>>() {
            @Override
            public void call(List<MSSMusicItem> mssMusicItems) {
                if (musicTableView != null) {
                    SLog.d("musice_sum", "mssMusicItems size = " + mssMusicItems.size());
                    if (mssMusicItems.size() > 0) {
                        musicTableView.updateMusicData(mssMusicItems);
                    } else {
                        SLog.d("musice_sum", "is load all");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                SLog.d(TAG, errorInfo.errMsg + errorInfo.errorCode);
                Toast.makeText(QQSportApplication.getInstance(), errorInfo.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void musicToClick(MSSMusicItem musicItem, boolean isPlay) {
        // All music sheets are closed before anything else. With no network only a toast is shown;
        // isPlay asks to cancel the current song, and otherwise an invitation is sent only while
        // the walk is still active.
        hideSongSheet();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(QQSportApplication.getInstance(), " 网络异常，无法点播歌曲", Toast.LENGTH_SHORT).show();
        } else {
            if (musicItem != null && musicManager != null) {
                if (isPlay) {
                    DialogUtil.createCustomDialog(getActivity())
                            .setMessage("确定结束本次歌曲点播吗?")
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    musicManager.playCancel();
                                }
                            }).show();
                } else {
                    if (!togetherInfo.isWalkOver()) { // 同行未结束
                        musicManager.toMusicInvite(getActivity(), musicItem, togetherInfo);
                    } else {
                        showToast("ta已退出，不能继续为ta点歌了");
                    }
                }
            }
        }
    }


    /**
     * 根据点歌状态设置弹窗
     *
     * @param musicState
     */
    public void handleMusicState(MusicTableManager.MusicState musicState) {
        // Maps each music state to the control view and toasts. The wifi tip is shown for a sent
        // or received invitation when not on wifi and hidden once the invitation is resolved. ext1
        // holds a song-name String for READY_PLAY and MUISC_START and a MusicPlayInfo for
        // MUSIC_RESUME; for MUISC_PLAYING ext1 and ext2 are Strings and ext3 is a Double progress
        // value.
        if (musicState == null) {
            return;
        }
        switch (musicState.musicState) {
            case MusicTableManager.MUSIC_STATE_REQ_PLAYING: // 发送点歌请求成功
                SLog.d("wen_music", "发送点歌邀请成功");
                musicEntryLayout.startWaitReq();
                if (!NetInfoUtil.isWifiConn(QQSportApplication.getInstance())) {
                    layoutWifiTip.setVisibility(View.VISIBLE);
                }
                break;
            case MusicTableManager.MUSIC_STATE_REC_PLAYING: // 接收到点歌邀请成功
                SLog.d("wen_music", "接收到点歌邀请成功");
                musicEntryLayout.startWaitRec(musicState.musicItem.song_name, musicState.musicItem.singer);
                if (!NetInfoUtil.isWifiConn(QQSportApplication.getInstance())) {
                    layoutWifiTip.setVisibility(View.VISIBLE);
                }
                break;
            case MusicTableManager.MUSIC_STATE_READY_PLAY: // 对方同意了点歌邀请
                SLog.d("wen_music", "对方同意了点歌邀请");
                musicEntryLayout.startNormal();
                layoutWifiTip.setVisibility(View.GONE);
                if (musicManager.isSelf()) {
                    showToast("你点播了《" + musicState.ext1 + "》，即将播放");
                    musicEntryLayout.startSelfPlayMusic((String) musicState.ext1);
                } else {
                    showToast("TA为你点播了《" + musicState.ext1 + "》，即将播放");
                    musicEntryLayout.startPlayMusic((String) musicState.ext1);
                }
                //设置是否喜欢按钮
                if (musicManager.isLike()) {
                    musicEntryLayout.musicLike();
                } else {
                    musicEntryLayout.musicUnLike();
                }
                musicEntryLayout.setCDCover(musicState.musicItem.image_url);
                break;
            case MusicTableManager.MUSIC_STATE_REC_REJECT_PLAY: // 对方拒绝了点歌邀请
                SLog.d("wen_music", "对方拒绝了点歌邀请");
                layoutWifiTip.setVisibility(View.GONE);
                showToast("很遗憾,ta可能不方便听歌，没有接受你的点歌请求，聊点其他的吧~");
                musicEntryLayout.startNormal();
                break;
            case MusicTableManager.MUSIC_STATE_REQ_REJECT_PLAY:// 拒绝播放歌曲成功
                SLog.d("wen_music", "拒绝播放歌曲成功");
                layoutWifiTip.setVisibility(View.GONE);
                musicEntryLayout.startNormal();
                break;
            case MusicTableManager.MUSIC_STATE_MUISC_PLAYING: // 音乐播放中
                SLog.d("wen_music", "音乐播放中 time=" + musicState.ext1 + "/"
                        + musicState.ext2 + "/" + musicState.ext3);
                musicEntryLayout.updateMusicProgress((Double) musicState.ext3,
                        (String) musicState.ext1, (String) musicState.ext2);
                break;
            case MusicTableManager.MUSIC_STATE_MUSIC_COMPELET: // 音乐播放完成
                SLog.d("wen_music", "音乐播放完成");
                musicEntryLayout.startNormal();
                break;
            case MusicTableManager.MUSIC_STATE_MUSIC_MUTE: // 音乐播放静音
                SLog.d("wen_music", "音乐播放静音");
                break;
            case MusicTableManager.MUSIC_STATE_REQ_CANCLE: // 主动取消了歌曲播放
                SLog.d("wen_music", "主动取消了歌曲播放");
                layoutWifiTip.setVisibility(View.GONE);
                musicEntryLayout.startNormal();
                break;
            case MusicTableManager.MUSIC_STATE_REC_CANCLE: // 接收到歌曲取消播放
                SLog.d("wen_music", "接收到歌曲取消播放");
                layoutWifiTip.setVisibility(View.GONE);
                showToast("ta取消播放歌曲了");
                musicEntryLayout.startNormal();
                break;
            case MusicTableManager.MUSIC_STATE_REQ_LIKE: // 点歌点赞
                musicEntryLayout.musicLike();
                showToast("已将你的心情告诉ta啦");
                break;
            case MusicTableManager.MUSIC_STATE_REC_LIKE: // 点歌被点赞
                musicEntryLayout.musicLike();
                showToast("Ta很喜欢这首歌,品味很不错哦~");
                break;
            case MusicTableManager.MUSIC_STATE_REQ_TIMEOUT: // 点歌请求超时
                SLog.d("wen_music", "点歌邀请超时");
                layoutWifiTip.setVisibility(View.GONE);
                DialogUtil.createTipCustomDialog(getActivity(), "很遗憾,ta可能不方便听歌，没有接受你的点歌请求，聊点其他的吧~")
                        .show();
                musicEntryLayout.startNormal();
                break;
            case MusicTableManager.MUSIC_STATE_REC_TIMEOUT: // 接受到点歌邀请,没有理会超时
                SLog.d("wen_music", "接受到点歌邀请,没有理会超时");
                layoutWifiTip.setVisibility(View.GONE);
                musicEntryLayout.startNormal();
                break;
            case MusicTableManager.MUSIC_STATE_MUSIC_RESUME: // 恢复歌曲状态
                SLog.d("wen_music", "恢复歌曲状态");
                musicEntryLayout.hidePlayMusic();
                if (musicManager.isSelf()) {
                    musicEntryLayout.startSelfPlayMusic(((MusicPlayInfo) musicState.ext1).song_name);
                } else {
                    musicEntryLayout.startPlayMusic(((MusicPlayInfo) musicState.ext1).song_name);
                }

                if (((MusicPlayInfo) musicState.ext1).is_partner_like == 1) { // 点歌被点赞 true
                    //状态恢复，点歌点赞状态
                    SLog.d("wen_music", "恢复歌曲点赞状态");
                    // The restored liked state is applied 500 ms later through ThreadManager,
                    // which is given the activity with the runnable.
                    ThreadManager.getsInstance().postDealayed(new Runnable() {
                        @Override
                        public void run() {
                            musicEntryLayout.musicLike();
                        }
                    }, getActivity(), 500);
                } else {
                    SLog.d("wen_music", "恢复歌曲未点赞状态");
                }
                musicEntryLayout.setCDCover(musicState.musicItem.image_url);
                break;
            case MusicTableManager.MUSIC_STATE_MUISC_START: // 音乐准备播放
                SLog.d("wen_music", "音乐准备播放 ");
                layoutWifiTip.setVisibility(View.GONE);
                if (musicManager.isSelf()) {//我点歌播放，对方点播播放
                    musicEntryLayout.startSelfPlayMusic((String) musicState.ext1);
                } else { // 对方给我点播放歌曲
                    musicEntryLayout.startPlayMusic((String) musicState.ext1);
                }
                if (musicManager.isLike()) {
                    musicEntryLayout.musicLike();
                } else {
                    musicEntryLayout.musicUnLike();
                }
                musicEntryLayout.setCDCover(musicState.musicItem.image_url);
                break;
            case MusicTableManager.MUSIC_STATE_MUISC_MUTE_OPEN: // 音乐静音开启
                musicEntryLayout.muteOpen();
                break;
            case MusicTableManager.MUSIC_STATE_MUISC_MUTE_CLOSE: // 音乐静音关闭

                musicEntryLayout.muteClose();
                break;
        }
    }

    //---------------语音点歌----------start

    @Override
    public void onVoiceStart() {
        // Switches the voice view into its recognising state when recognition starts.
        if (musicSearchVoiceView != null) {
            musicSearchVoiceView.startDiscern();
        }
    }

    @Override
    public void onVoiceResult(String msg) {
        SLog.d("speech_music", "onVoiceResult() called with: result = [" + msg + "]");
        // An empty result is ignored; otherwise the voice sheet closes, the search sheet opens
        // pre-filled, and the query is sent.
        if (!TextUtils.isEmpty(msg)) {
            if (voicSearchSheet != null) {
                voicSearchSheet.dismiss();
            }
            showMusicSearch(msg);
            queryMusicData(msg);
        }
    }

    @Override
    public void onVoiceError() {
        SLog.d("speech_music", "onVoiceError() called");
        if (musicSearchVoiceView != null) {
            musicSearchVoiceView.discernError();
        }
    }

    @Override
    public void searchViewHide() {
        if (searchSheet != null) {
            searchSheet.dismiss();
        }
    }

    @Override
    public void searchMusic(String text) {
        queryMusicData(text);
    }

    //---------------语音点歌----------end

    /**
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The route toggle's state is stored on the walk record as 1 or 0, and bNotifyPath is set
        // so the path notice is treated as given.
        togetherInfo.orbitDisplay = isChecked ? 1 : 0;
        togetherInfo.bNotifyPath = true;
    }

    @Override
    public void onNetResume() {
        SLog.d(TAG, "onNetResume...togetherInfo=" + togetherInfo + ",musicManager=" + musicManager);
        // 用于点歌状态恢复
        if (musicManager != null && togetherInfo != null) {
            musicManager.checkPlayState(togetherInfo.groupId);
        }

    }

    @Override
    public void showToast(String str) {
        // Empty strings are dropped instead of showing an empty toast view.
        if (!TextUtils.isEmpty(str)) {
            new ToastView(getActivity()).show(str);
        }
    }

    /**
     * Registered with the event manager in onCreateView and removed in onDestroy; each piece
     * action shows a tip view with its title, message and image URL.
     */
    public ActionConfigContain.ActionObserver actionObserver = new ActionConfigContain.ActionObserver() {
        @Override
        public void onPieceAction(final String title, final String msg, final String imgUrl) {
            final PatchActionTipView patchActionTipView = new PatchActionTipView(getContext(), title, msg, imgUrl);
            patchActionTipView.show();
        }
    };
}
