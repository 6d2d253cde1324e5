/*
 * Shows a map of people who are walking nearby, lets the user open a profile card for one of them,
 * and handles walk-together invites. onCreateView binds the views and dialogs, and
 * onActivityCreated wires up the managers, the map listeners and uiHandler, so it must run before
 * anything posts to that handler. Loading the map or dragging it calls requestWalkUserList; the
 * response fills togetherAdapter and posts WHAT_REFRESH_LIST, which redraws the markers and the
 * title and then starts WHAT_PLAY_FACE to cycle through the markers. Tapping an info window opens
 * swipeCard, which pauses the cycling and fetches card details. TogetherManager callbacks bring
 * invites into inviteDialog, and a self-rescheduling WHAT_SEND_HEART message keeps a heartbeat
 * running.
 */
package com.tencent.qqsport.fragment;

import Sport.OrbitInviteRsp;
import Sport.WalkCardInfo;
import Sport.WalkSquareUser;
import Sport.WalkTogetherCardInfoResp;
import Sport.WalkTogetherInfo;
import Sport.WalkTogetherSquareListResp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.beacon.event.UserAction;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.FaceZoomActivity;
import com.tencent.qqsport.activity.TogetherFragmentActivity;
import com.tencent.qqsport.activity.TogetherMatchActivity;
import com.tencent.qqsport.adapter.TogetherAdapter;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.data.TogetherUserInfo;
import com.tencent.qqsport.event.EventManager;
import com.tencent.qqsport.extendweex.activity.WXPageActivity;
import com.tencent.qqsport.im.model.BaseEventMessage;
import com.tencent.qqsport.im.model.TogetherEventMessage;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.manager.ConfigManager;
import com.tencent.qqsport.manager.QQSportLocationManager;
import com.tencent.qqsport.manager.TogetherInterface;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.network.wrap.CardInfoWrap;
import com.tencent.qqsport.network.wrap.InteractWrap;
import com.tencent.qqsport.network.wrap.WalkHeartWrap;
import com.tencent.qqsport.network.wrap.WalkUserListWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.ui.component.AduitDialog;
import com.tencent.qqsport.ui.component.CustomTypefaceSpan;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.qqsport.util.DialogUtil;
import com.tencent.qqsport.util.PermissionUtils;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.util.StringUtil;
import com.tencent.qqsport.util.UIUtils;
import com.tencent.qqsport.widget.CustomDialog;
import com.tencent.qqsport.widget.MobileBindDialog;
import com.tencent.qqsport.widget.TogetherInviteDialog;
import com.tencent.qqsport.widget.TogetherSwipeCard;
import com.tencent.tencentmap.mapsdk.maps.BaseMapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.functions.Action1;

/**
 * Description Orbit同行页面
 */
public class TogetherFragment extends BaseFragment implements Handler.Callback, View.OnClickListener, TogetherMapContext.OnMapContextListener,
        QQSportLocationManager.OnLocationChange, TogetherInterface, MobileBindDialog.BindCallback, TogetherSwipeCard.SwipeCardListener,
        TencentMap.InfoWindowAdapter, TencentMap.OnCameraChangeListener, TencentMap.OnMapLoadedCallback {
    private static final String TAG = "TogetherFragment";
    /**
     * Message codes for uiHandler. handleMessage dispatches each code, and WHAT_SEND_HEART and
     * WHAT_PLAY_FACE re-post themselves to form timed loops.
     */
    private final int WHAT_SEND_HEART = 1;
    private final int WHAT_NOTIFY = 2;
    private final int WHAT_REFRESH_LIST = 3;
    private final int WHAT_PLAY_FACE = 4;

    /**
     * Delay in ms before marker cycling resumes after the user picks a marker by hand. It is
     * longer than the normal 3000 ms step, so the chosen info window stays up for a while.
     */
    private final int INTERVAL_LONGTIME_PLAY_CARD = 10000;
    private final int INTERVAL_TIME_PLAY_CARD = 3000;
    /**
     * Minimum gap in ms between two user-list requests, checked against lastGetWalkUserTime in
     * requestWalkUserList.
     */
    private final int INTERVAL_TIME_GET_WALK_USER = 500;
    /**
     * Heartbeat period is 2 * 60 * 1000 = 120000 ms once a location is known. Until then, the
     * check is retried every 5000 ms.
     */
    private final int INTERVAL_TIME_HEART = 2 * 60 * 1000;
    private final int INTERVAL_LOW_TIME_HEART = 5000;
    // titleLayout and refreshNotice
    private final int STATUS_HIDE = 0;
    private final int STATUS_EMPTY = 1;
    private final int STATUS_NONE_USER = 2;
    private final int STATUS_SEARCHING = 3;
    private final int STATUS_USER = 4;
    public static final String RADIUS_BG_COLOR = "#1F2139";
    /**
     * Request codes for onActivityResult; in this class only REQUEST_CODE_EDIT_TAG with RESULT_OK
     * triggers any work.
     */
    public static final int REQUEST_CODE_EDIT_SIGN = 100;
    public static final int REQUEST_CODE_EDIT_TAG = 101;
    public static final int REQUEST_CODE_EDIT_PROFILE = 102;
    public static final int REQUEST_CODE_EDIT_FACE = 103;
    TencentMap tencentMap;
    BaseMapView mapView;
    CustomDialog notifyDialog;
    MobileBindDialog bindDialog;
    TogetherInviteDialog inviteDialog;
    LinearLayout titleLayout;
    TextView titleView;
    TextView refreshTextBtn;
    ImageView locationBtn;
    TextView refreshNotice;
    RelativeLayout buttonLay;
    TogetherSwipeCard swipeCard;
    LinearLayout matchLay;
    TextView matchView;
    View tipsLay;
    /**
     * Index into tipsViews of the tip now shown; onClick on tipsLay advances it and hides the
     * overlay once it runs past the last entry.
     */
    int currTipsIndex = 0;
    int[] tipsViews = {R.id.tips1, R.id.tips2};
    Animation cardEnterAnim;
    Animation cardExitAnim;
    TogetherAdapter togetherAdapter;
    AppCompatActivity activity;
    /**
     * Mirrors the last value given to toggleFullScreen: true while the card is open.
     */
    boolean bFullScreen;
    private long myUid;
    Handler uiHandler;
    QQSportLocationManager locationManager;
    EventManager eventManager;
    /**
     * Avatar size in pixels for 24dp, rounded to nearest. For example, density 3.0 gives (int)(72
     * + 0.5) = 72.
     */
    private int faceDecodeSize;
    ConfigManager configManager;
    TogetherMapContext mapContext;
    TogetherManager togetherManager;
    boolean bShowTips;
    boolean isFirstShow = true;
    /**
     * Timestamp in ms of the last user-list request actually sent. It starts at 0, so the first
     * request always passes the throttle.
     */
    private long lastGetWalkUserTime;
    /**
     * Counts failed location results in onLocationChange. A restart happens only while the count
     * is below locationRetryMaxCount.
     */
    int locationRetryCount = 0;
    final int locationRetryMaxCount = 3;
    /**
     * Picks between the two greeting texts in getInfoWindow.
     */
    Random random = new Random();
    /**
     * Read once when the fragment is constructed; the matchLay click case fetches a fresh account
     * into a local of the same name instead.
     */
    Account account = AccountManager.getInstance().getAccount();

    public TogetherFragment() {
    }

    public static TogetherFragment newInstance() {
        TogetherFragment fragment = new TogetherFragment();
        return fragment;
    }

    public static TogetherFragment newInstance(Bundle args) {
        TogetherFragment fragment = new TogetherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SLog.d(TAG, "onCreateView...");
        // Everything below uses the host activity, so it must be an AppCompatActivity or this cast
        // throws.
        activity = (AppCompatActivity) getActivity();
        inviteDialog = new TogetherInviteDialog(activity, R.style.CustomDialog);
        bindDialog = new MobileBindDialog(activity, R.style.CustomDialog);
        bindDialog.init(this);
        LayoutInflater inflater2 = LayoutInflater.from(activity);
        View view = inflater2.inflate(R.layout.fragment_together, container, false);
        // A missing account leaves myUid at 0. swipeCard and onGroupInvite then compare against 0.
        myUid = account != null ? account.getUid() : 0;
        swipeCard = view.findViewById(R.id.swipeCard);
        swipeCard.init(activity, myUid, this, this);
        cardEnterAnim = AnimationUtils.loadAnimation(activity, R.anim.card_enter_anim);
        cardExitAnim = AnimationUtils.loadAnimation(activity, R.anim.card_exit_anim);

        tipsLay = view.findViewById(R.id.tipsLay);
        titleLayout = view.findViewById(R.id.titleLayout);
        titleView = view.findViewById(R.id.titleView);
        locationBtn = view.findViewById(R.id.locationBtn);
        refreshNotice = view.findViewById(R.id.refreshNotice);
        refreshTextBtn = view.findViewById(R.id.refreshTextBtn);
        buttonLay = view.findViewById(R.id.buttonLay);
        matchLay = view.findViewById(R.id.matchLay);
        matchView = view.findViewById(R.id.matchView);

        togetherAdapter = new TogetherAdapter(activity);
        mapView = view.findViewById(R.id.map);
        tencentMap = mapView.getMap();
        tencentMap.getUiSettings().setLogoPosition(0);
        locationBtn.setOnClickListener(this);
        refreshTextBtn.setOnClickListener(this);
        matchLay.setOnClickListener(this);
        // Dialog asking the user to turn on notifications. Its positive button opens the system
        // settings page through gotoSet, and the negative one only dismisses.
        notifyDialog = DialogUtil.createCustomDialog(activity, "开启通知权限，才能收到ta的同行邀请哦", "您现在无法接受新消息通知，请在系统“设置”-“通知”-“企鹅同行”中开启", R.string.editor_pop_concel, R.string.editor_set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gotoSet(activity);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SLog.d(TAG, "onActivityCreated...");
        // Takes 24dp and converts it to pixels, adding 0.5 before truncation so the value is
        // rounded.
        float density = activity.getResources().getDisplayMetrics().density;
        faceDecodeSize = (int) (24 * density + 0.5f);
        // The handler is bound to the looper of the thread running onActivityCreated. Every later
        // post to it (heartbeat, toasts, refreshes) depends on this line having run.
        uiHandler = new Handler(this);
        locationManager = (QQSportLocationManager) (QQSportApplication.getInstance()).getManager(6);
        togetherManager = (TogetherManager) (QQSportApplication.getInstance()).getManager(5);
        configManager = (ConfigManager) (QQSportApplication.getInstance()).getManager(7);
        eventManager = (EventManager) (QQSportApplication.getInstance()).getManager(1);

        // Registers for invite and group callbacks such as onInvite and onCancelInvite; onDestroy
        // unregisters.
        togetherManager.registeTogetherListener(this);
        tencentMap.setOnCameraChangeListener(this);
        tencentMap.setOnMapLoadedCallback(this);
        tencentMap.setInfoWindowAdapter(this);
        // The map wrapper reports marker taps back through onMarkerChoose and onMarkerReplyChoose,
        // and owns the markers that setMapMarkers rebuilds.
        mapContext = new TogetherMapContext(mapView, 4f, 9, false, true, this);
        // The per-uid preference is read and at once written as false, so the stored flag reads
        // true only on the first visit for each uid.
        SharedPreferences sp = activity.getSharedPreferences("qqsport_tips", Context.MODE_PRIVATE);
        if (LoginManager.INSTANCE.isLogin()) {
            String uidKey = "key_tips_home_" + LoginManager.INSTANCE.getUid();
            bShowTips = sp.getBoolean(uidKey, true);
            sp.edit().putBoolean(uidKey, false).commit();
        }
        bShowTips = false;

        if (bShowTips) {
            tipsLay.setVisibility(View.VISIBLE);
            tipsLay.setOnClickListener(this);
            showNextTips();
        }
        // Starts the heartbeat loop; from here on, handleMessage keeps it alive through
        // WHAT_SEND_HEART.
        startHeartBeat();
        route();
        // Location starts with no callback here. Only the location button passes this fragment as
        // the listener, which makes onLocationChange re-centre the map.
        int permission = PermissionUtils.requestPermission(activity, PermissionUtils.ACCESS_FINE_LOCATION);
        if (permission != PermissionUtils.RESULT_NO_PERMISSION) {
            locationManager.startLocation(null);
        }
    }

    /**
     * Opens the notification settings page that fits the running SDK level. API 26 and up passes
     * the package through EXTRA_APP_PACKAGE. API 21 to 25 passes the "app_package" and "app_uid"
     * extras. Older levels open the generic app-details screen with a package: URI.
     * FLAG_ACTIVITY_NEW_TASK lets this start from any Context.
     */
    private static void gotoSet(Context context) {
        Intent localIntent = new Intent();
        //直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }

    /**
     * Handles an activity started with action "jumpEvent". Event id 1000 becomes an invite through
     * onInvite, event id 2001 opens the records page in a Weex activity, and any other action or
     * id does nothing.
     */
    private void route() {
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        SLog.d(TAG, "route...action=" + action);
        if ("jumpEvent".equals(action)) {
            BaseEventMessage eventMessage = intent.getParcelableExtra("key_event_msg");
            if (eventMessage != null) {
                if (eventMessage.eventId == 1000) {
                    // An event with id 1000 must be a TogetherEventMessage, since it is cast
                    // without a check.
                    TogetherEventMessage togetherEventMessage = (TogetherEventMessage) eventMessage;
                    onInvite(togetherEventMessage.id, togetherEventMessage.hostUid, togetherEventMessage.time);
                } else if (eventMessage.eventId == 2001) {
                    String url = "page/together/recordsDetail/index.js";
                    String realUrl = configManager.getWeexPageUrl(url);
                    // The extra query is appended as a literal string. This assumes getWeexPageUrl
                    // returns a URL with no query part of its own.
                    realUrl += "?list=1";
                    WXPageActivity.openWeexActivityWithUrl(activity, realUrl);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SLog.d(TAG, "onStart...");
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SLog.d(TAG, "onResume...");
        // Reports a square page view each time the page comes to the foreground.
        UserAction.onUserAction("tx_square_view", true, -1L, -1L, null, false, false);
        mapView.onResume();
        if (inviteDialog.isShowing()) {
            inviteDialog.onResume();
        }
        boolean isNightMode = SharedPreferenceUtil.getBoolean("map.style", false);
        // The first resume after the "notify.switch" preference is created only records the flag.
        // Every later resume shows notifyDialog while notifications are off, and closes it once
        // they are back on.
        boolean firstEnter = SharedPreferenceUtil.getBoolean("notify.switch", false);
        if (!firstEnter) {
            SharedPreferenceUtil.writeBoolean("notify.switch", true);
        } else {
            if (!DevicesUtil.isNotificationEnabled(QQSportApplication.getInstance())) {
                if (!notifyDialog.isShowing()) {
                    notifyDialog.show();
                }
            } else if (notifyDialog.isShowing()) {
                notifyDialog.dismiss();
            }
        }
        // A true "map.style" preference selects map style 1 and false selects style 2; this runs
        // on every resume so a changed preference takes effect.
        mapContext.setMapStyle(isNightMode ? 1 : 2);
    }

    @Override
    public void onPause() {
        super.onPause();
        SLog.d(TAG, "onPause...");
        mapView.onPause();
        if (inviteDialog.isShowing()) {
            inviteDialog.onPause();
        }
        // Resets the card's media on pause; toggerSwipeCard(false) does the same when the card
        // closes.
        swipeCard.resetMedia();
    }

    @Override
    public void onStop() {
        super.onStop();
        SLog.d(TAG, "onStop...");
        mapView.onStop();
    }

    /**
     * While the profile card is open, back closes the card and consumes the event instead of
     * leaving the page.
     */
    @Override
    public boolean onBackPressed() {
        if (swipeCard.getVisibility() == View.VISIBLE) {
            toggerSwipeCard(false);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        SLog.d(TAG, "onRequestPermissionsResult...requestCode=" + requestCode + ",permissions=" + permissions + ",grantResults=" + grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SLog.d(TAG, "onDestroy...");
        if (togetherManager != null) {
            togetherManager.unRegisteTogetherListener(this);
        }
        if (uiHandler != null) {
            // Removing every pending message ends the heartbeat and marker-cycling loops, which
            // would otherwise keep re-posting after the fragment is gone.
            uiHandler.removeCallbacksAndMessages(null);
        }
        mapContext.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.faceView:
                // The face view keeps its user under the R.id.headerView tag key. An empty faceUrl
                // is passed on as "" rather than null.
                TogetherUserInfo tagUser = (TogetherUserInfo) v.getTag(R.id.headerView);
                if (tagUser != null) {
                    String faceUrl = "";
                    if (!TextUtils.isEmpty(tagUser.faceUrl)) {
                        faceUrl = tagUser.faceUrl;
                    }
                    Intent intent = new Intent();
                    intent.setClass(activity, FaceZoomActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("key_face_url", faceUrl);
                    intent.putExtra("key_peer_uid", tagUser.userId);
                    activity.startActivity(intent);
                }
                break;
            case R.id.submitBtn:
                // The accept button replies with 1 and the reject button with 0. Both use the
                // invite id and peer uid held by the dialog, then dismiss it.
                togetherManager.replyInvite(1, inviteDialog.getInviteId(), inviteDialog.getPeerUid());
                inviteDialog.dismiss();
                break;
            case R.id.rejectBtn:
                togetherManager.replyInvite(0, inviteDialog.getInviteId(), inviteDialog.getPeerUid());
                inviteDialog.dismiss();
                break;
            case R.id.closeBtn:
                toggerSwipeCard(false);
                break;
            case R.id.refreshTextBtn:
                Map<String, String> map = new HashMap<>();
                // square_operation_type values in this class: "0" for a map drag, "1" for the
                // refresh button or the end of the tips, "2" for the location button.
                map.put("square_operation_type", "1");
                UserAction.onUserAction("tx_square_operate", true, -1L, -1L, map, false, false);
                requestWalkUserList();
                break;
            case R.id.locationBtn:
                int permission = PermissionUtils.requestPermission(activity, PermissionUtils.ACCESS_FINE_LOCATION);
                if (permission != PermissionUtils.RESULT_NO_PERMISSION) {
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("square_operation_type", "2");
                    UserAction.onUserAction("tx_square_operate", true, -1L, -1L, map2, false, false);
                    locationManager.startLocation(this);
                }
                break;
            case R.id.matchLay:
                Account account = AccountManager.getInstance().getAccount();
                int gender = 0;
                int age = 0;
                if (account != null) {
                    gender = account.gender;
                    age = account.age;
                }
                Map<String, String> matchMap = new HashMap<>();
                matchMap.put("user_gender", String.valueOf(gender));
                matchMap.put("user_age", String.valueOf(age));
                UserAction.onUserAction("tx_square_match_click", true, -1L, -1L, matchMap, false, false);
                Intent intent = new Intent(getContext(), TogetherMatchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tipsLay:
                // With two tips, the first click moves the index to 1 and shows the second tip.
                // The second click moves it to 2, which is past the last index, so the overlay
                // hides and a refresh is fired through the refresh button.
                currTipsIndex++;
                if (currTipsIndex > tipsViews.length - 1) {
                    tipsLay.setVisibility(View.GONE);
                    refreshTextBtn.performClick();
                } else {
                    showNextTips();
                }
                break;
            case R.id.likeCountView:
                // The view's tag must be a non-null Long, because it is unboxed here. Values of 0
                // or less send no like.
                long peerUid = (Long) v.getTag();
                if (peerUid > 0) {
                    UserAction.onUserAction("tx_square_infocard_like_click", true, -1L, -1L, null, false, false);
                    interact(1, peerUid);
                }
                break;
            case R.id.togetherBtn:
                // The checks run in this order: location permission, the peer already walking, and
                // a one-time prompt to bind a phone. The invite screen opens only when all of them
                // pass.
                int permission2 = PermissionUtils.requestPermission(activity, PermissionUtils.ACCESS_FINE_LOCATION);
                if (permission2 != PermissionUtils.RESULT_NO_PERMISSION) {
                    TogetherUserInfo userInfo = (TogetherUserInfo) v.getTag();
                    if (userInfo != null) {
                        UserAction.onUserAction("tx_square_infocard_invite_click", true, -1L, -1L, null, false, false);
                        if (userInfo.isInWalk == 1) {
                            uiHandler.obtainMessage(WHAT_NOTIFY, "TA正在同行，请稍后再试！").sendToTarget();
                            return;
                        }
                        // The bind prompt appears at most once per install, because "notice.bind"
                        // is set on the first showing. After that, users without a bound phone go
                        // straight through.
                        if (this.account != null && TextUtils.isEmpty(this.account.bindMobile) && !SharedPreferenceUtil.getBoolean("notice.bind", false)) {
                            bindDialog.show();
                            SharedPreferenceUtil.writeBoolean("notice.bind", true);
                            return;
                        }
                        String uniqueId = String.valueOf(userInfo.userId);
                        // The peer's uid, as a string, serves as the unique id. The card closes
                        // after the jump so it is not left open on return.
                        TogetherFragmentActivity.jumpTogetherActivity(activity, 1, uniqueId, userInfo.userId, 1);
                        toggerSwipeCard(false);
                    }
                }
                break;
        }
    }

    /**
     * Shows only the tip at currTipsIndex, fading it in over 800 ms, and hides every other entry
     * in tipsViews.
     */
    private void showNextTips() {
        for (int i = 0; i < tipsViews.length; i++) {
            View view = tipsLay.findViewById(tipsViews[i]);
            if (currTipsIndex == i) {
                view.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
                animation.setDuration(800);
                view.startAnimation(animation);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMarkerChoose(Marker marker) {
        SLog.d(TAG, "onMarkerChoose...marker=" + marker);
        UserAction.onUserAction("tx_square_avatar_click", true, -1L, -1L, null, false, false);
        if (marker != null) {
            // A manual choice resets the cycling timer to 10 s, so the automatic WHAT_PLAY_FACE
            // step does not move away from the chosen marker straight away.
            uiHandler.removeMessages(WHAT_PLAY_FACE);
            uiHandler.sendEmptyMessageDelayed(WHAT_PLAY_FACE, INTERVAL_LONGTIME_PLAY_CARD);
            // Hides every open info window first, so only one is ever shown.
            mapContext.hideAllInfoWindow();
            marker.showInfoWindow();
        }
    }

    /**
     * Tapping a marker's reply area acts like tapping its info window and opens the card.
     */
    @Override
    public void onMarkerReplyChoose(Marker marker) {
        onInfoWindowClick(marker);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The marker tag must be the TogetherUserInfo passed to updateMarker in setMapMarkers; a
        // marker without a tag would throw here.
        TogetherUserInfo userInfo = (TogetherUserInfo) marker.getTag();
        View view = LayoutInflater.from(activity).inflate(R.layout.item_face_info_window, null);
        TextView noticeTextView = view.findViewById(R.id.noticeView);
        TextView stepTextView = view.findViewById(R.id.stepTextView);
        TextView nickTextView = view.findViewById(R.id.nickView);
        if (!TextUtils.isEmpty(userInfo.cityName)) {
            String city = StringUtil.getCity(userInfo.cityName);
            // nextInt(10) > 5 holds for 6 to 9, so the first greeting shows about 4 times in 10.
            // An empty city leaves the notice text as the layout sets it.
            if (random.nextInt(10) > 5) {
                noticeTextView.setText("我在" + city + "，和我一起同行吧");
            } else {
                noticeTextView.setText("和我一起来" + city + "同行吧");
            }
        }
        String nick = userInfo.nick;
        if (TextUtils.isEmpty(nick)) {
            nick = String.valueOf(userInfo.userId);
        }
        // Gender 1 gets the male icon, and every other value, including unknown, gets the female
        // icon.
        int resId = userInfo.gender == 1 ? R.drawable.icon_s_male : R.drawable.icon_s_female;
        nickTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        nickTextView.setText(nick);
        Typeface typeface = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", activity);

        String stepString = userInfo.stepCountToday + "步";
        SpannableString spannableString = new SpannableString(stepString);
        // The custom font spans the digits only, not the trailing unit. For example, 1234 steps
        // gives "1234步", which has length 5, so unitStart is 4 and the span covers positions 0 to
        // 4.
        int unitStart = spannableString.length() - 1;
        if (typeface != null) {
            spannableString.setSpan(new CustomTypefaceSpan(stepString, typeface), 0, unitStart, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        stepTextView.setText(spannableString);
        return view;
    }

    /**
     * Returning null here, with getInfoWindow supplying the whole window, leaves the window's
     * content fully to getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View createMarkerView(long uid) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Ignored while the card is already open, so a second tap cannot swap users under an open
        // card.
        if (swipeCard.getVisibility() != View.VISIBLE) {
            TogetherUserInfo tagUser = (TogetherUserInfo) marker.getTag();
            swipeCard.replace(tagUser);
            toggerSwipeCard(true);
        }
    }

    /**
     * Opens or closes the profile card. Opening it stops marker cycling, fetches the user's card
     * details, hides the title and notice, hides the buttons while keeping their space
     * (INVISIBLE), and enters full screen with map dragging off. Closing it reverses this and
     * posts WHAT_REFRESH_LIST, which redraws the markers and restarts cycling.
     */
    private void toggerSwipeCard(boolean bShow) {
        if (bShow) {
            swipeCard.clearAnimation();
            swipeCard.startAnimation(cardEnterAnim);
            swipeCard.setVisibility(View.VISIBLE);
            uiHandler.removeMessages(WHAT_PLAY_FACE);
            TogetherUserInfo tagUser = swipeCard.getCurrUser();
            if (tagUser != null) {
                getCardInfo(tagUser.userId);
            }
            titleLayout.setVisibility(View.GONE);
            refreshNotice.setVisibility(View.GONE);
            buttonLay.setVisibility(View.INVISIBLE);
            toggleFullScreen(true);
            setMapGesturesEnabled(false);
        } else {
            swipeCard.clearAnimation();
            swipeCard.startAnimation(cardExitAnim);
            swipeCard.setVisibility(View.GONE);
            swipeCard.resetMedia();
            buttonLay.setVisibility(View.VISIBLE);
            toggleFullScreen(false);
            setMapGesturesEnabled(true);
            uiHandler.sendEmptyMessage(WHAT_REFRESH_LIST);
        }
    }

    private void setMapGesturesEnabled(boolean bEnable) {
        UiSettings uiSettings = tencentMap.getUiSettings();
        // Zoom controls are turned off on every call; only scroll gestures follow the flag.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(bEnable);
    }

    /**
     * Hides or shows the action bar, the host's top tab container (if the window has one) and the
     * status bar through FLAG_FULLSCREEN, together.
     */
    private void toggleFullScreen(boolean fullScreen) {
        bFullScreen = fullScreen;
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            if (bFullScreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        View view = activity.getWindow().findViewById(R.id.main_top_tab_layout_container);
        if (view != null) {
            view.setVisibility(bFullScreen ? View.GONE : View.VISIBLE);
        }

        if (bFullScreen) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Each call queues exactly one WHAT_SEND_HEART, so one loop keeps running. With a known
     * location it sends a heartbeat and waits 2 min. Without one it sends nothing and checks again
     * in 5 s. uiHandler must already exist.
     */
    public void startHeartBeat() {
        SLog.d(TAG, "sendHeartBeat...myLocation=" + QQSportLocationManager.lastLocation);
        if (QQSportLocationManager.lastLocation != null) {
            new WalkHeartWrap().execute().subscribe(heartCallback, heartErrCallback);
            uiHandler.sendEmptyMessageDelayed(WHAT_SEND_HEART, INTERVAL_TIME_HEART);
        } else {
            uiHandler.sendEmptyMessageDelayed(WHAT_SEND_HEART, INTERVAL_LOW_TIME_HEART);
        }
    }

    public void requestWalkUserList() {
        // The notice shows "searching" at once. Both paths below end in WHAT_REFRESH_LIST, which
        // replaces it.
        updateTitleStatus(STATUS_SEARCHING);
        LatLngBounds latLngBounds = mapContext.getVisibleRegion().latLngBounds;
        SLog.d(TAG, "requestWalkUserList...latLngBounds=" + latLngBounds + ",isFirstShow=" + isFirstShow + ",lastLocation=" + QQSportLocationManager.lastLocation);
        // The very first request ignores the visible region and asks for a fixed, hard-coded box
        // instead; isFirstShow then turns false for good.
        if (isFirstShow) {
            LatLng southWest = new LatLng(4.924866, 92.05822);
            LatLng northEast = new LatLng(63.237709, 140.736099);
            latLngBounds = new LatLngBounds(southWest, northEast);
            isFirstShow = false;
        }
        long now = System.currentTimeMillis();
        // Throttles to one request per 500 ms. For example, with the last request at 1000 and now
        // 1400, 1500 <= 1400 fails, so no request goes out and the markers are redrawn from the
        // cached list. A null bounds takes that same path.
        if (latLngBounds != null && lastGetWalkUserTime + INTERVAL_TIME_GET_WALK_USER <= now) {
            lastGetWalkUserTime = now;
            WalkUserListWrap wrap = new WalkUserListWrap();
            // The box is sent as its left-bottom (south-west) and right-top (north-east) corners.
            wrap.lb_lat = latLngBounds.southwest.latitude;
            wrap.lb_lon = latLngBounds.southwest.longitude;
            wrap.rt_lat = latLngBounds.northeast.latitude;
            wrap.rt_lon = latLngBounds.northeast.longitude;
            wrap.execute().subscribe(walkUserListCallback, walkUserListErrCallback);
        } else {
            uiHandler.sendEmptyMessage(WHAT_REFRESH_LIST);
        }
    }

    public void interact(int type, long peerUid) {
        InteractWrap wrap = new InteractWrap();
        wrap.interactType = type;
        wrap.peerUid = peerUid;
        wrap.execute().subscribe(new Action1<ResultInfo>() {
            @Override
            public void call(ResultInfo resultInfo) {
                if (resultInfo.resultCode == 0) {
                    // The red dot is refreshed only when the adapter reports that it changed the
                    // stored tag for this peer. A non-zero result code is shown as a toast
                    // instead.
                    if (togetherAdapter.updateIntracTagByUid(peerUid, type)) {
                        swipeCard.refreshRedDot(peerUid);
                    }
                } else {
                    uiHandler.obtainMessage(WHAT_NOTIFY, "操作失败，错误码：" + resultInfo.resultCode).sendToTarget();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                // Error toasts go through WHAT_NOTIFY, so they appear only while the fragment is
                // resumed.
                uiHandler.obtainMessage(WHAT_NOTIFY, errorInfo.errMsg).sendToTarget();
            }
        });
    }

    public void getCardInfo(long peerUid) {
        CardInfoWrap wrap = new CardInfoWrap();
        wrap.peerUid = peerUid;
        wrap.execute().subscribe(new Action1<WalkTogetherCardInfoResp>() {
            @Override
            public void call(WalkTogetherCardInfoResp resp) {
                SLog.d(TAG, "getCardInfo respCallback...rsp=" + resp);
                // The response is copied into the adapter's own entry for this uid, which is where
                // the card reads from. If the user has left the list, nothing is stored, but the
                // card views are still refreshed.
                TogetherUserInfo userInfo = togetherAdapter.findUserInfoByUid(peerUid);
                if (userInfo != null) {
                    WalkCardInfo walkCardInfo = resp.card_info;
                    userInfo.praiseCount = walkCardInfo.like_cnt;
                    userInfo.noDisplay = walkCardInfo.no_display;
                    userInfo.intracTag = walkCardInfo.intract_tag;

                    WalkTogetherInfo togetherInfo = resp.walk_info;
                    userInfo.totalTogether = togetherInfo.walk_cnt;
                    userInfo.totalCity = togetherInfo.city_cnt;
                    userInfo.totalDistance = togetherInfo.total_distance;
                    userInfo.voiceSignUrl = resp.voice_res;
                    userInfo.textSign = resp.text_res;
                    userInfo.isInWalk = resp.in_walk;
                }
                swipeCard.refreshStatistics(peerUid);
                swipeCard.refresh7DaySteps();
                swipeCard.refreshRedDot(peerUid);
                swipeCard.notifyDataChanged(peerUid);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                SLog.e(TAG, "getCardInfo errCallback err callback", throwable, null);
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                // Unlike the WHAT_NOTIFY path, this toast is shown directly, with no check of the
                // fragment's state.
                Toast.makeText(activity, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @see fragment_together.xml
     */
    private void updateTitleStatus(int status) {
        // Both areas are hidden first, so each status shows at most one of them. STATUS_HIDE or
        // any unmatched value leaves both hidden.
        titleLayout.setVisibility(View.GONE);
        refreshNotice.setVisibility(View.GONE);
        switch (status) {
            case STATUS_EMPTY:
                titleLayout.setVisibility(View.VISIBLE);
                titleView.setText("当前无人同行，请稍后再试");
                refreshTextBtn.setText("刷新");
                break;
            case STATUS_NONE_USER:
                refreshNotice.setVisibility(View.VISIBLE);
                refreshNotice.setText("该区域暂时无人同行，可以换个地区试试");
                break;
            case STATUS_SEARCHING:
                refreshNotice.setVisibility(View.VISIBLE);
                refreshNotice.setText("搜索中...");
                break;
            case STATUS_USER:
                titleLayout.setVisibility(View.VISIBLE);
                refreshTextBtn.setText("换一换");
                // The count is the server's total, not the number of markers in view.
                titleView.setText(togetherAdapter.getTotalUser() + "人正在同行");
                break;
        }
    }

    private void setMapMarkers(List<TogetherUserInfo> list) {
        SLog.d(TAG, "setMapMarkers list size=" + list.size());
        // All markers are removed and rebuilt from the list on every refresh, each carrying its
        // TogetherUserInfo as the tag that getInfoWindow reads.
        mapContext.clearAllMarker();
        for (TogetherUserInfo userInfo : list) {
            mapContext.updateMarker(userInfo.userId, userInfo.latitude, userInfo.longitude, userInfo.faceUrl, userInfo);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_SEND_HEART:
                startHeartBeat();
                break;
            case WHAT_NOTIFY:
                // Toasts are dropped when the message is not a String, when the activity is
                // finishing, or when the fragment is not resumed.
                if (msg.obj instanceof String && !activity.isFinishing() && isResumed()) {
                    String result = (String) msg.obj;
                    Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                }
                break;
            case WHAT_REFRESH_LIST:
                setMapMarkers(togetherAdapter.getRangeUserList());
                int rangeUserSize = togetherAdapter.getCount();
                int totalUser = togetherAdapter.getTotalUser();
                SLog.d(TAG, "WHAT_REFRESH_LIST totalUser=" + totalUser + " rangeUserSize=" + rangeUserSize);
                // For example, 0 users in view with a total of 5 gives "none in this area", and 0
                // with a total of 0 gives "empty". Users in view restart cycling right away, with
                // any older WHAT_PLAY_FACE removed first so only one loop runs.
                if (rangeUserSize > 0) {
                    updateTitleStatus(STATUS_USER);
                    uiHandler.removeMessages(WHAT_PLAY_FACE);
                    uiHandler.sendEmptyMessage(WHAT_PLAY_FACE);
                } else if (totalUser > 0) {
                    updateTitleStatus(STATUS_NONE_USER);
                } else {
                    updateTitleStatus(STATUS_EMPTY);
                }
                break;
            case WHAT_PLAY_FACE:
                TogetherUserInfo playUserInfo = null;
                boolean bReschedule = false;
                rangeUserSize = togetherAdapter.getCount();
                // More than one user: move to the next one and re-post in 3 s. Exactly one: pick
                // it once, with no loop. None: do nothing, which ends the loop.
                if (rangeUserSize > 1) {
                    playUserInfo = togetherAdapter.getNextUserInfo();
                    bReschedule = true;
                } else if (rangeUserSize == 1) {
                    playUserInfo = togetherAdapter.findUserInfoByPosition(0);
                }

                if (playUserInfo != null) {
                    mapContext.chooseMarkerByUid(playUserInfo.userId);
                    if (bReschedule) {
                        uiHandler.sendEmptyMessageDelayed(WHAT_PLAY_FACE, INTERVAL_TIME_PLAY_CARD);
                    }
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run too; this Handler does not
        // override it.
        return false;
    }

    Action1<WalkTogetherSquareListResp> walkUserListCallback = new Action1<WalkTogetherSquareListResp>() {
        @Override
        public void call(WalkTogetherSquareListResp resp) {
            StringBuffer sb = new StringBuffer();
            sb.append("walkUserListCallback callback ").append("walkByResult ");
            if (resp != null) {
                sb.append(",square_user_list size=" + resp.square_user_list.size())
                        .append(",total_user=" + resp.total_user);
            }
            // A null response keeps the previous total but gives the adapter a null list, the same
            // as the error callback.
            if (resp == null) {
                togetherAdapter.setData(togetherAdapter.getTotalUser(), null);
                uiHandler.sendEmptyMessage(WHAT_REFRESH_LIST);
            } else {
                int totalUser = resp.total_user;
                List<WalkSquareUser> listUser = resp.getSquare_user_list();
                List<TogetherUserInfo> list = new ArrayList<>();
                for (WalkSquareUser squareUser : listUser) {
                    TogetherUserInfo userInfo = new TogetherUserInfo();
                    userInfo.userId = squareUser.uid;
                    userInfo.nick = squareUser.nick_name;
                    userInfo.gender = squareUser.gender;
                    userInfo.age = squareUser.age;
                    // Removes every run of spaces from the city name. For example, "a b  c"
                    // becomes "abc".
                    userInfo.cityName = squareUser.city_name.replaceAll(" +", "");
                    userInfo.faceUrl = squareUser.head_url;
                    userInfo.stepCountToday = squareUser.today_step;
                    userInfo.longitude = squareUser.longitude;
                    userInfo.latitude = squareUser.latitude;
                    list.add(userInfo);
                }
                togetherAdapter.setData(totalUser, list);
                uiHandler.sendEmptyMessage(WHAT_REFRESH_LIST);
            }
        }
    };

    Action1<Throwable> walkUserListErrCallback = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // On failure the old total is kept and the list is cleared, then a redraw is posted,
            // so the title leaves the "searching" state.
            togetherAdapter.setData(togetherAdapter.getTotalUser(), null);
            uiHandler.sendEmptyMessage(WHAT_REFRESH_LIST);
        }
    };

    Action1<ResultInfo> heartCallback = new Action1<ResultInfo>() {
        @Override
        public void call(ResultInfo resultInfo) {
        }
    };

    Action1<Throwable> heartErrCallback = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
        }
    };

    @Override
    public void onLocationChange(TencentLocation tencentLocation, int errorCode, String reason) {
        SLog.d(TAG, "onLocationChange location=" + tencentLocation + ",locationRetryCount=" + locationRetryCount);
        // Each result is handled once: the listener is removed and location stopped before
        // deciding whether to retry.
        locationManager.removeCallback(this);
        locationManager.stopLocation();
        // A fix counts as good only when it has a non-empty city code. Otherwise counts 1 and 2
        // each restart location, and at 3 it stops, since 3 is not below locationRetryMaxCount.
        if (tencentLocation != null && !TextUtils.isEmpty(tencentLocation.getCityCode())) {
            mapContext.moveToLocation();
        } else {
            locationRetryCount++;
            if (locationRetryCount < locationRetryMaxCount) {
                locationManager.startLocation(this);
            }
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String description) {

    }

    @Override
    public void onSelfInvite(long peerUid, int errorCode, OrbitInviteRsp rsp) {

    }

    @Override
    public void onSelfCancelInvite(long peerUid) {

    }

    @Override
    public void onReplyInviteFail(long inviteId, int resultCode, String msg) {
        // The server's message is passed through WHAT_NOTIFY, so it shows only while the fragment
        // is resumed.
        uiHandler.obtainMessage(WHAT_NOTIFY, msg).sendToTarget();
    }

    @Override
    public void onRejectInvite(long inviteId) {
    }

    @Override
    public void onInvite(long inviteId, long peerUid, long inviteTime) {
        // Both times are in seconds. An invite that arrives more than 60 s after it was sent is
        // rejected as expired. For example, sent at 1000 and received at 1061 gives 61, which is
        // expired.
        long currTime = TimeUtil.getCurrentTimeStampInSec();
        long lostTime = currTime - inviteTime;
        SLog.d(TAG, "onInvite inviteId=" + inviteId + ",peer=" + peerUid + ",inviteTime=" + inviteTime + ",currTime=" + currTime + ",lostTime=" + lostTime);
        // While a dialog is already open, any further invite is ignored without notice.
        if (!inviteDialog.isShowing()) {
            if (lostTime > 60) {
                Toast.makeText(activity, "邀请已过期", Toast.LENGTH_SHORT).show();
                return;
            }
            // Closes the profile card before showing the invite, so the two never overlap.
            toggerSwipeCard(false);
            inviteDialog.show(inviteId, peerUid, this);
        }
    }

    @Override
    public void onGroupInvite(String groupId, long orbitId, int fromType, Pair<Long, Long> members) {
        // The pair's elements are unboxed here, so both must be non-null. The jump happens only
        // for a non-empty group with two non-zero uids, and only when fromType is exactly 1.
        if (!TextUtils.isEmpty(groupId) && members != null && members.first != 0 && members.second != 0) {
            if (fromType == 1) {
                long peerUid = 0;
                // The peer is whichever member is not this user; if neither equals myUid, the
                // first member is used.
                if (members.first == myUid) {
                    peerUid = members.second;
                } else {
                    peerUid = members.first;
                }
                TogetherFragmentActivity.jumpTogetherActivity(activity, 2, groupId, peerUid, 0);
            }
        }
    }

    @Override
    public void onTogetherReject(long inviteId) {
    }

    @Override
    public void onCancelInvite(long inviteId) {
        // Only cancels the dialog when it is showing the same invite id. Cancels for other invites
        // are ignored.
        if (inviteDialog.isShowing() && inviteDialog.getInviteId() == inviteId) {
            uiHandler.obtainMessage(WHAT_NOTIFY, "对方取消同行邀请！").sendToTarget();
            inviteDialog.dismiss();
        }
    }

    @Override
    public void onGroupQuit(String roomCode) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SLog.d(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_EDIT_TAG) {
            swipeCard.refreshTag();
        }
    }

    @Override
    public void on7DaySwitchChange(int noDisplay) {
        // Changes the stored setting only when this user is in the currently loaded list.
        TogetherUserInfo myInfo = togetherAdapter.findUserInfoByUid(myUid);
        SLog.d(TAG, "on7DaySwitchChange noDisplay=" + noDisplay + ",userInfo=" + myInfo);
        if (myInfo != null) {
            myInfo.noDisplay = noDisplay;
        }
    }

    // 地图加载后
    @Override
    public void onMapLoaded() {
        SLog.d(TAG, "onMapLoaded...");
        // The first request after load uses the fixed first-show box in requestWalkUserList.
        requestWalkUserList();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    // 监听地图拖动
    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        SLog.d(TAG, "onCameraChangeFinish...cameraPosition=" + cameraPosition);
        // While the card is open, camera moves do not reload the list; closing the card posts its
        // own redraw.
        if (swipeCard.getVisibility() != View.VISIBLE) {
            Map<String, String> map = new HashMap<>();
            map.put("square_operation_type", "0");
            UserAction.onUserAction("tx_square_operate", true, -1L, -1L, map, false, false);

            requestWalkUserList();
        }
    }

    @Override
    public void onBind(int ret, String msg) {
        // Only ret 0 shows the success dialog; any other result gets no feedback here.
        if (ret == 0) {
            AduitDialog dialog = new AduitDialog(activity, "绑定手机 同行更安全", "恭喜验证成功！", "关闭");
            dialog.show();
        }
    }
}
