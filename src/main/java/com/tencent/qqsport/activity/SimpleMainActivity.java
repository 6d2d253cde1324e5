/*
 * Runs the main screen. A TogetherFragment fills the main content, and a slide-in side panel shows
 * the user's avatar, nickname, today's steps, like count, signatures and a five-item menu.
 * onCreate gets managers from the application, fills the menu lists, builds the views and then the
 * listeners, and handles any deep-link URI on the launching intent. It then either jumps into a
 * walk the TogetherManager already holds, or asks the server whether a walk is still open and
 * offers to resume or end it. onResume reloads the header and profile card and starts a single APK
 * version check, which ends in an update dialog or a red dot. Step-sync callbacks, event-manager
 * patch actions and red-dot views keep the panel current, and onDestroy removes the listener and
 * observer that onCreate added.
 */
package com.tencent.qqsport.activity;

import Sport.CheckOrbitInfoRsp;
import Sport.GetAppConfigRsp;
import Sport.OrbitEndRsp;
import Sport.OrbitOverview;
import Sport.WalkCardInfo;
import Sport.WalkTogetherCardInfoResp;
import Sport.WalkTogetherInfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.beacon.event.UserAction;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.adapter.RecyclerViewItemClickListener;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.JSONUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.component.webview.constant.WebViewConstant;
import com.tencent.qqsport.data.ApkUpdateInfo;
import com.tencent.qqsport.download.SystemDownload;
import com.tencent.qqsport.event.ActionConfigContain;
import com.tencent.qqsport.event.EventManager;
import com.tencent.qqsport.extendweex.activity.WXPageActivity;
import com.tencent.qqsport.fragment.TogetherFragment;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.manager.ActionConfigManager;
import com.tencent.qqsport.manager.ConfigManager;
import com.tencent.qqsport.manager.QQSportLocationManager;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.network.setting.UserCenterResponse;
import com.tencent.qqsport.network.wrap.CardInfoWrap;
import com.tencent.qqsport.network.wrap.GetAppConfigWrap;
import com.tencent.qqsport.network.wrap.GetUserCenter;
import com.tencent.qqsport.network.wrap.OrbitCheckOrbitInfWrap;
import com.tencent.qqsport.network.wrap.OrbitEndWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.reddot.RedDotManager;
import com.tencent.qqsport.reddot.RedDotMessage;
import com.tencent.qqsport.reddot.RedDotView;
import com.tencent.qqsport.setting.CenterUserHelper;
import com.tencent.qqsport.step.StepManager;
import com.tencent.qqsport.ui.component.CustomTypefaceSpan;
import com.tencent.qqsport.ui.component.SimpleDividerDecoration;
import com.tencent.qqsport.ui.setting.SimplePersonSettingAdapter;
import com.tencent.qqsport.ui.setting.UserInfoEditActivity;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.qqsport.util.DialogUtil;
import com.tencent.qqsport.util.IntentUtil;
import com.tencent.qqsport.util.ReportUtil;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.util.StringUtil;
import com.tencent.qqsport.util.UIUtils;
import com.tencent.qqsport.webview.WebViewActivity;
import com.tencent.qqsport.widget.ApkUpdateDialog;
import com.tencent.qqsport.widget.CircleBitmapTransform;
import com.tencent.qqsport.widget.CustomDialog;
import com.tencent.qqsport.widget.PatchActionTipView;
import com.tencent.qqsport.widget.RadiusMask;
import com.tencent.qqsport.widget.TipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * The activity is its own click, download, step-sync and APK-check listener, so the callbacks near
 * the end of the class are reached from those sources and not from its own code.
 */
public class SimpleMainActivity extends AppCompatActivity implements View.OnClickListener, SystemDownload.DownloadListener, StepManager.SyncStepListener, ApkUpdateDialog.ApkCheckListener {
    private static final String TAG = "SimpleMainActivity";

    /**
     * A shared singleton: the red-dot views register with it in initView, and onClick and
     * onApkCheckFinish cancel, add or remove messages through it.
     */
    RedDotManager redDotManager = RedDotManager.getInstance();
    private FragmentManager mFragmentManager = null;
    /**
     * Created when the object is built and added in initView; activity results, permission results
     * and back presses are also passed on to it.
     */
    private TogetherFragment togetherFragment = TogetherFragment.newInstance();
    private TextView mNickname;
    private ImageView mHeadView;
    private ImageView mMineBtn = null;
    private ImageView closeBtn;
    private RelativeLayout personSetting;
    private RecyclerView personSettingRecyclerView;
    private SimplePersonSettingAdapter mPersonSettingAdapter;
    private CustomDialog recoveryDialog;
    /**
     * The two lists run in parallel, so each index pairs a name with an icon; their order must
     * match the positions handled in the menu item-click switch.
     */
    private ArrayList<String> menuNameList = new ArrayList<>();
    private ArrayList<Integer> menuImgList = new ArrayList<>();
    private View profileView;
    private TextView mStepName;
    ImageView tipsBtn;
    TipsDialog tipsDialog;

    private RedDotView faceRedDotView;
    private RedDotView headRedDotView;
    /**
     * Read once when the activity object is created; refreshHeaderInfo uses this field and does
     * not fetch the account again.
     */
    Account account = AccountManager.getInstance().getAccount();
    /**
     * Set only in refreshHeaderInfo, and only when account is non-null; otherwise it stays 0, and
     * getCardInfo and the profile click use that 0.
     */
    long myUid;
    StepManager stepManager;
    TogetherManager togetherManager;
    ConfigManager configManager;
    ApkUpdateDialog apkUpdateDialog;
    CustomDialog quitDialog;
    TextView textSignView;
    View voiceSignView;
    TextView voiceDurationView;
    TextView likeCountView;
    private RedDotView likeRedDotView;
    SystemDownload downloader;
    LinearLayout layoutPatch;
    ImageView imgPatch, imgPatchClose;
    ActionConfigManager actionConfigManager;
    TextView btnQuitLogin;
    /**
     * Built in onCreate for the current uid, then added or removed in onApkCheckFinish depending
     * on whether an update is needed.
     */
    RedDotMessage apkUpdateRedDotMessage = null;
    EventManager eventManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first so that both the first-run show below and the tips button can use it.
        tipsDialog = new TipsDialog(this, R.style.CustomDialog);
        // Managers are looked up from the application by numeric index and cast. The step-sync
        // listener added here is removed again in onDestroy.
        stepManager = (StepManager) QQSportApplication.getInstance().getManager(4);
        stepManager.addSyncStepListener(this);
        togetherManager = (TogetherManager) QQSportApplication.getInstance().getManager(5);
        configManager = (ConfigManager) QQSportApplication.getInstance().getManager(7);
        actionConfigManager = (ActionConfigManager) QQSportApplication.getInstance().getManager(9);
        mFragmentManager = getSupportFragmentManager();
        // new Handler() here binds to the looper of the thread running onCreate, which is the main
        // thread.
        downloader = SystemDownload.getInstance(QQSportApplication.getInstance(), new Handler());
        apkUpdateRedDotMessage = new RedDotMessage("", "ID_VERSION_UPDATE", LoginManager.INSTANCE.getUid());
        setContentView(R.layout.fragment_match_main_simple);
        // On API 21 and up the layout is drawn under the status bar. The translucent-status flag
        // is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set so that setStatusBarColor and
        // setNavigationBarColor take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.theme_bg));
            window.setNavigationBarColor(getResources().getColor(R.color.theme_bg));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }


        // The order matters: the menu lists must be filled before initView hands them to the
        // adapter, and initEvent attaches listeners to views that initView has just found.
        initPersonSettingMenu();
        initView();
        initEvent();
        // The first-run flag is kept as the string "false"/"true". It is written right after the
        // request starts, so the profile check runs once whether or not that request succeeds.
        if (SharedPreferenceUtil.getSP().getString("FIRST_SETTING_USE_EDIT_INFO", "false").equals("false")) {
            isInfoEdited();
            SharedPreferenceUtil.getSP().edit().putString("FIRST_SETTING_USE_EDIT_INFO", "true").commit();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        // Deep-link handling: the src_type, target_url and scheme_data query parameters are saved
        // to preferences (a missing src_type as an empty string, the other two as null) and then
        // routed by src_type.
        Uri data = getIntent().getData();
        if (data != null) {
            String host = data.getHost();
            String srcType = data.getQueryParameter("src_type");
            String type = data.getQueryParameter("target_url");
            String scheme_data = data.getQueryParameter("scheme_data");
            SharedPreferenceUtil.getSP().edit().putString("src_type", srcType == null ? "" : srcType).commit();
            SharedPreferenceUtil.getSP().edit().putString("target_url", type == null ? null : type).commit();
            SharedPreferenceUtil.getSP().edit().putString("scheme_data", scheme_data == null ? null : scheme_data).commit();

            // For example, src_type=webview with target_url=U opens U in WebViewActivity, and weex
            // opens U as a weex page. sysview opens something only when target_url is a key in
            // JumpActivityMap; any other src_type, or a missing target_url, opens nothing.
            if ("webview".equals(srcType)) {
                if (type != null) {
                    WebViewActivity.openUrl(this, type);
                }
            } else if ("weex".equals(srcType)) {
                if (type != null) {
                    WXPageActivity.openWeexActivityWithUrl(this, type);
                }
            } else if ("sysview".equals(srcType)) {
                if (type != null && WebViewConstant.JumpActivityMap.get(type) != null) {
                    openView(this, type, scheme_data);
                }
            }
            SLog.d(TAG, "host:", host, ",src_type:", srcType, ",scheme_data:", scheme_data, ",target_url:", type);
        }
        if (!SharedPreferenceUtil.getSP().getBoolean("FIRST_SHOW_TIPS", false)) {
            tipsDialog.show();
            SharedPreferenceUtil.getSP().edit().putBoolean("FIRST_SHOW_TIPS", true).commit();
        }
        // Runs after the views exist, because jumpAction may show recoveryDialog and loadAppConfig
        // may end in showActions, which uses the patch views.
        jumpAction();
        loadAppConfig();
        eventManager = (EventManager) QQSportApplication.getInstance().getManager(1);
        // actionObserver is a field initialised with the object, so it already exists here; it is
        // removed in onDestroy.
        eventManager.addObserver(actionObserver);
    }

    /**
     * Fetches the remote app config. Only a non-empty content string is decoded into
     * actionConfigManager and followed by showActions. Errors are swallowed and leave the current
     * actions unchanged.
     */
    public void loadAppConfig() {
        new GetAppConfigWrap().execute().subscribe(new Action1<GetAppConfigRsp>() {
            @Override
            public void call(GetAppConfigRsp getAppConfigRsp) {
                if (!TextUtils.isEmpty(getAppConfigRsp.content)){
                    SLog.d(TAG, "loadAppConfig:" + getAppConfigRsp.content);
                    actionConfigManager.decodeAction(getAppConfigRsp.content);
                    showActions();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Makes the patch banner visible whenever a patch action is configured, and picks the white
     * close icon when the "map.style" preference is true, otherwise the black one. It never hides
     * the banner; only the close button does that. It is called from onResume and after the config
     * loads.
     */
    public void showActions() {
        SLog.d(TAG, "showActions() called");
        if (actionConfigManager.getPatchAction() != null) {
            SLog.d(TAG, "PatchAction Show");
            layoutPatch.setVisibility(View.VISIBLE);
            if (SharedPreferenceUtil.getBoolean("map.style", false)) {
                imgPatchClose.setImageResource(R.drawable.patch_close_white);
            } else {
                imgPatchClose.setImageResource(R.drawable.patch_close_black);
            }
        }
    }

    private void initView() {
        SLog.d(TAG, "initView...");
        // The fragment is added under its simple class name as the tag, so it can later be found
        // by that tag.
        mFragmentManager.beginTransaction().add(R.id.main_content, togetherFragment, togetherFragment.getClass().getSimpleName()).commit();
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        personSetting = (RelativeLayout) findViewById(R.id.person_setting);
        mNickname = (TextView) findViewById(R.id.user_nick_name);
        mStepName = (TextView) findViewById(R.id.user_step_name);
        likeCountView = (TextView) findViewById(R.id.likeCountView);
        btnQuitLogin = (TextView) findViewById(R.id.btn_quit_login);
        textSignView = (TextView) findViewById(R.id.textSignView);
        voiceSignView = findViewById(R.id.voiceSignView);
        voiceDurationView = (TextView) findViewById(R.id.voiceDurationView);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Rounded yellow fill with a 9dp corner radius converted to pixels, plus 0.5 for rounding;
        // at density 3.0 that gives 27.5 px.
        RadiusMask mask = new RadiusMask(Color.parseColor("#FFD460"), Paint.Style.FILL, 0.0f, 255, 9 * metrics.density + 0.5f);
        mStepName.setBackground(mask);

        personSettingRecyclerView = (RecyclerView) findViewById(R.id.person_setting_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setInitialPrefetchItemCount(1);
        personSettingRecyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // 设置增加或删除条目的动画
        personSettingRecyclerView.setItemAnimator(itemAnimator);

        mPersonSettingAdapter = new SimplePersonSettingAdapter(this, menuNameList, menuImgList);
        personSettingRecyclerView.setAdapter(mPersonSettingAdapter);
        // The menu has a fixed five items, so the RecyclerView can skip re-measuring when its
        // contents change.
        personSettingRecyclerView.setHasFixedSize(true);
        SimpleDividerDecoration decoration = new SimpleDividerDecoration(this);
        personSettingRecyclerView.addItemDecoration(decoration);
        profileView = findViewById(R.id.person_header);
        mHeadView = (ImageView) findViewById(R.id.head_view_drawer);
        mMineBtn = (ImageView) findViewById(R.id.mine_btn);
        tipsBtn = (ImageView) findViewById(R.id.tipsBtn);
        // Each red-dot view is tied to a path id (ID_ME, ID_FACE, ID_LIKE). onClick cancels the
        // same id when the matching control is tapped.
        faceRedDotView = (RedDotView) findViewById(R.id.face_red_dot);
        faceRedDotView.setPathId("ID_ME");
        redDotManager.registerRedDotButton(faceRedDotView);
        headRedDotView = (RedDotView) findViewById(R.id.head_red_dot);
        headRedDotView.setPathId("ID_FACE");
        redDotManager.registerRedDotButton(headRedDotView);
        likeRedDotView = (RedDotView) findViewById(R.id.likeRedDotView);
        likeRedDotView.setPathId("ID_LIKE");
        redDotManager.registerRedDotButton(likeRedDotView);

        apkUpdateDialog = new ApkUpdateDialog(SimpleMainActivity.this, R.style.CustomDialog);
        // Passing this as the listener routes onApkCheckFinish and onApkUpdate back to this
        // activity.
        apkUpdateDialog.init(SimpleMainActivity.this, this);

        // recoveryDialog carries a CheckOrbitInfoRsp as bind data, set by checkOrbitState before
        // it is shown. The first listener tries to resume the walk and the second ends it.
        recoveryDialog = DialogUtil.createCustomDialog(this, "同行正在进行中", "此前正在进行的同行尚未结束，是否恢复同行？", R.string.end, R.string.recoveryTogether,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Resume path: if the attached response has no orbit info, it shows a
                            // toast and dismisses. Otherwise it restores partner, steps, distance,
                            // group, orbit id and start time into togetherManager; on success it
                            // dismisses and opens the walk screen, and on failure it shows a toast
                            // and keeps the dialog open.
                            Object bindData = recoveryDialog.getBindData();
                            OrbitOverview orbit = null;
                            if (bindData instanceof CheckOrbitInfoRsp) {
                                CheckOrbitInfoRsp rsp = (CheckOrbitInfoRsp) bindData;
                                orbit = rsp != null ? rsp.orbit_info : null;
                                if (orbit == null) {
                                    Toast.makeText(SimpleMainActivity.this, "恢复同行失败，同行数据缺失！", Toast.LENGTH_SHORT).show();
                                    recoveryDialog.dismiss();
                                } else if (togetherManager.recoveryTogetherInfo(orbit.partner_uid, rsp.cur_step, rsp.cur_km,
                                        orbit.group_id, orbit.orbit_id, orbit.startTime)) {
                                    recoveryDialog.dismiss();
                                    onStartTotegher(orbit.group_id, orbit.partner_uid);
                                } else {
                                    Toast.makeText(SimpleMainActivity.this, "恢复同行失败，同行数据异常！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // End path: asks the server to end the orbit when the response has
                            // one, and always dismisses, even if there was no orbit to end.
                            Object bindData = recoveryDialog.getBindData();
                            OrbitOverview orbit = null;
                            if (bindData instanceof CheckOrbitInfoRsp) {
                                CheckOrbitInfoRsp rsp = (CheckOrbitInfoRsp) bindData;
                                orbit = rsp != null ? rsp.orbit_info : null;
                                if (orbit != null) {
                                    sendEndTogether(orbit.orbit_id);
                                }
                            }
                            recoveryDialog.dismiss();
                        }
                    });
        // Confirming logs out, opens the login screen and finishes this activity, so Back cannot
        // return to the signed-out main screen.
        quitDialog = DialogUtil.createCustomDialog(this, "确认退出登录吗？", "", R.string.editor_pop_concel, R.string.editor_pop_cofirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitDialog.dismiss();
                        LoginManager.INSTANCE.logout();
                        IntentUtil.openLoginActivity(SimpleMainActivity.this);
                        finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitDialog.dismiss();
                    }
                });
        // Fills the header and step line at once from cached values; onResume and onSyncStep
        // refresh them later.
        refreshHeaderInfo();
        updateTodayStepView(stepManager.getTodayStep());
        // The patch views are found last, yet initEvent and showActions both use them; both run
        // only after initView has returned.
        layoutPatch = (LinearLayout) findViewById(R.id.layout_patch);
        imgPatch = (ImageView) findViewById(R.id.img_patch);
        imgPatchClose = (ImageView) findViewById(R.id.img_patch_close);
    }

    private void initEvent() {
        SLog.d(TAG, "initEvent...");
        btnQuitLogin.setOnClickListener(this);
        profileView.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
        mMineBtn.setOnClickListener(this);
        tipsBtn.setOnClickListener(this);
        imgPatch.setOnClickListener(this);
        imgPatchClose.setOnClickListener(this);
        // Positions follow the order set in initPersonSettingMenu: 0 records, 1 achievements, 2
        // about, 3 feedback, 4 settings. Any other position does nothing.
        personSettingRecyclerView.addOnItemTouchListener(new RecyclerViewItemClickListener(this, personSettingRecyclerView, new RecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SLog.d(TAG, "[onClick] position=" ,position);
                switch (position) {
                    case 0://查看记录
                    {
                        UserAction.onUserAction("tx_record_list_click", true, -1, -1, null, false, false);
                        // configManager turns the relative script path into a full weex page URL,
                        // and "?list=1" is then added as its first query parameter.
                        String weexUrl = configManager.getWeexPageUrl("page/together/recordsDetail/index.js");
                        weexUrl += "?list=1";
                        WXPageActivity.openWeexActivityWithUrl(SimpleMainActivity.this, weexUrl);
                    }
                    break;
                    case 1://成就表
                    {
                        UserAction.onUserAction("tx_achievement_click", true, -1, -1, null, false, false);
                        String weexUrl = configManager.getWeexPageUrl("page/together/records/index.js");

                        WXPageActivity.openWeexActivityWithUrl(SimpleMainActivity.this, weexUrl);
                    }
                    break;
                    case 2://关于
                    {
                        // The About red dot is cleared before the page opens, whether or not the
                        // user stays there.
                        redDotManager.tryCancelRedDot("ID_ABOUT");
                        UserAction.onUserAction("about_page_click", true, -1, -1, null, false, false);
                        Intent intent = new Intent(SimpleMainActivity.this, AboutAppActivity.class);
                        startActivity(intent);
                    }
                    break;
                    case 3://吐个槽
                    {
                        UserAction.onUserAction("feedback_click", true, -1, -1, null, false, false);
                        String url = "https://support.qq.com/product/YOUR_PRODUCT_ID?titleBarShow=1";
                        WebViewActivity.openUrl(SimpleMainActivity.this, url);
                    }
                    break;
                    case 4://设置
                    {
                        Intent intent = new Intent(SimpleMainActivity.this, SettingActivity.class);
                        startActivity(intent);
                    }
                    break;

                    default:
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        }));
    }

    /**
     * Opens the walk screen for a group and partner, with the same fixed extra arguments that
     * jumpTogether uses.
     */
    public void onStartTotegher(String group_id, long peer_uid) {
        TogetherFragmentActivity.jumpTogetherActivity(this, 2, group_id, peer_uid, 0);
    }


    /**
     * The nickname falls back to the numeric uid when CenterUserHelper has none; with an empty
     * nickname and uid 12345 the label shows "12345". Without an avatar URL only the drawer head
     * gets the default image, and the mine button keeps whatever it had.
     */
    private void refreshHeaderInfo() {
        SLog.d(TAG, "refreshHeaderInfo...");
        String headUrl = "";
        if (account != null) {
            myUid = account.getUid();
            headUrl = account.account_headUrl;
            String myNickName = CenterUserHelper.getInstance().getNickName();
            mNickname.setText(TextUtils.isEmpty(myNickName) ? String.valueOf(account.uid) : myNickName);
        }
        if (!TextUtils.isEmpty(headUrl)) {
            // Sizes in pixels, rounded to nearest: at density 2.0 the circle is (int) 82.5 = 82 px
            // and the stroke (int) 2.5 = 2 px.
            int circleSize = (int) (DevicesUtil.DENSITY * 41 + 0.5f);
            int stroke = (int) (DevicesUtil.DENSITY * 1 + 0.5f);
            RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform(stroke));
            options.placeholder(R.drawable.color_hei);
            options.error(R.drawable.url_image_failed);
            options.override(circleSize, circleSize);
            // A hand-written Target in which only onResourceReady acts, putting the same circular
            // drawable into both the drawer head and the mine button. With override set, Glide
            // takes the size from the options instead of waiting on getSize, which here never
            // calls back.
            Glide.with(this).load(headUrl).apply(options).into(new Target<Drawable>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mHeadView.setImageDrawable(resource);
                    mMineBtn.setImageDrawable(resource);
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
                public void setRequest(@Nullable Request request) {


                }

                @Nullable
                @Override
                public Request getRequest() {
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

        } else {
            mHeadView.setImageResource(R.drawable.face_default);
        }
    }

    /**
     * Requests the profile card for myUid and passes its parts to refreshProfileUI. On error it
     * shows the message that WnsErrorCode maps from the throwable. It runs on every onResume.
     */
    public void getCardInfo() {
        SLog.d(TAG, "getCardInfo...");
        CardInfoWrap wrap = new CardInfoWrap();
        wrap.peerUid = myUid;
        wrap.execute().subscribe(new Action1<WalkTogetherCardInfoResp>() {
            @Override
            public void call(WalkTogetherCardInfoResp rsp) {
                SLog.d(TAG, "getCardInfo respCallback...rsp=" + rsp);
                refreshProfileUI(rsp.card_info, rsp.walk_info, rsp.voice_res, rsp.text_res);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                Toast.makeText(SimpleMainActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns early when either the card or the walk info is missing, leaving the previous values
     * on screen. For example, an empty text with a non-empty audio string hides the text view and
     * shows the voice view with its parsed duration. When both are empty, the text view shows a
     * prompt instead.
     */
    public void refreshProfileUI(WalkCardInfo cardInfo, WalkTogetherInfo walkInfo, String audio, String text) {
        SLog.d(TAG, "refreshProfileUI cardInfo=" + cardInfo + ",walkInfo=" + walkInfo);
        if (cardInfo == null || walkInfo == null) {
            return;
        }
        boolean hasSign = false;
        likeCountView.setText(String.valueOf(cardInfo.like_cnt));
        if (TextUtils.isEmpty(text)) {
            textSignView.setVisibility(View.GONE);
        } else {
            hasSign = true;
            textSignView.setText(text);
            textSignView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(audio)) {
            voiceSignView.setVisibility(View.GONE);
        } else {
            hasSign = true;
            long duration = StringUtil.getVoiceDurationByParams(audio);
            voiceDurationView.setText(String.valueOf(duration));
            voiceSignView.setVisibility(View.VISIBLE);
        }
        if (!hasSign) {
            textSignView.setVisibility(View.VISIBLE);
            textSignView.setText("说点什么，让同行的人更了解你吧");
        }
    }

    /**
     * Builds "今日在{city}走了{n}步" and sets the custom font only on the number. For city "广东省深圳市" and
     * 8000 steps, the prefix is cut to "深圳市", the string has 13 characters, and the span covers
     * [8,12), that is "8000". Without a city the shorter form is used, with the span starting at
     * 4. If the font fails to load, the text stays plain.
     */
    private void updateTodayStepView(int todayStep) {
        Typeface face = null;
        face = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", this);
        String curCityStr = QQSportLocationManager.getCity();
        if (!TextUtils.isEmpty(curCityStr)) {
            // Only the first "省" counts; everything up to and including it is dropped, and a city
            // without it is kept whole.
            int prefixIndex = curCityStr.indexOf("省");
            if (prefixIndex > -1) {
                curCityStr = curCityStr.substring(prefixIndex + 1, curCityStr.length());
            }
            String stepString = "今日在"+curCityStr+"走了"+todayStep+"步";
            SpannableString spannable = new SpannableString(stepString);
            if (face !=null) {
                spannable.setSpan(new CustomTypefaceSpan(stepString, face), ("今日在"+curCityStr+"走了").length(), spannable.length() -"步".length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mStepName.setText(spannable);
        } else {
            String stepString = "今日走了"+todayStep+"步";
            SpannableString spannable = new SpannableString(stepString);
            if (face !=null) {
                spannable.setSpan(new CustomTypefaceSpan(stepString, face), "今日走了".length(), spannable.length() -"步".length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mStepName.setText(spannable);
        }
    }

    /**
     * Asks the server for an open orbit. The dialog is shown only when orbit info is present and
     * is_walking is 1. Bind data is replaced only while the dialog is hidden, so an open dialog
     * keeps the response it was opened with. Errors are ignored.
     */
    private void checkOrbitState() {
        SLog.d(TAG, "checkOrbitState...");
        new OrbitCheckOrbitInfWrap().execute().subscribe(new Action1<CheckOrbitInfoRsp>() {
            @Override
            public void call(CheckOrbitInfoRsp rsp) {
                if (rsp.orbit_info != null && rsp.is_walking == 1) {
                    if (recoveryDialog.isShowing()==false) {
                        recoveryDialog.setBindData(rsp);
                        recoveryDialog.show();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Sends the end request and ignores both the result and any error, so the caller gets no
     * confirmation.
     */
    private void sendEndTogether(long orbit_id) {
        SLog.d(TAG, "sendEndTogether...");
        OrbitEndWrap wrap = new OrbitEndWrap();
        wrap.orbit_id = orbit_id;
        wrap.execute().subscribe(new Action1<OrbitEndRsp>() {
            @Override
            public void call(OrbitEndRsp rsp) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Fixed page name used as the key for the time-on-page report in onPause.
     */
    private String getPageName() {
        return "SquarePage";
    }

    /**
     * Time in seconds at the last onResume. onPause resets it to 0, so a second pause without a
     * resume reports nothing.
     */
    private long costBeginTime;

    @Override
    protected void onResume() {
        super.onResume();
        SLog.d(TAG, "onResume...");
        refreshHeaderInfo();
        getCardInfo();
        // isChecked guards the version check, so a check that has already been done is not
        // repeated on later resumes.
        if (!apkUpdateDialog.isChecked()) {
            apkUpdateDialog.checkApkVersion();
        }
        costBeginTime = TimeUtil.getCurrentTimeStampInSec();
        showActions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(getPageName()) && costBeginTime > 0) {
            // For example, resuming at 1000 s and pausing at 1065 s reports 65 seconds for this
            // page.
            ReportUtil.reportPageLiveTime(getPageName(), TimeUtil.getCurrentTimeStampInSec() - costBeginTime);
            costBeginTime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer and step listener added in onCreate, so the managers stop calling
        // back into this destroyed activity.
        eventManager.deleteObserver(actionObserver);
        stepManager.removeSyncStepListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Reads the current intent, which onNewIntent updates first. For the "jumpAio" action it opens
     * the local walk if there is one and falls back to the server check otherwise. Every other
     * launch goes straight to the server check.
     */
    private void jumpAction() {
        SLog.d(TAG, "jumpAction...");
        Intent intent = getIntent();
        if ("jumpAio".equals(intent.getAction())) {
            if (!jumpTogether()) {
                checkOrbitState();
            }
        } else {
            checkOrbitState();
        }
    }

    /**
     * Returns true only when togetherManager holds current walk info, after opening the walk
     * screen for it.
     */
    private boolean jumpTogether() {
        boolean hasJumpAIO = false;
        TogetherManager.TogetherInfo info = togetherManager.getCurrTogetherInfo();
        if (info != null) {
            //跳转到同行对话框
            TogetherFragmentActivity.jumpTogetherActivity(this, 2, info.groupId, info.peerUid, 0);
            hasJumpAIO = true;
        }
        return hasJumpAIO;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // jumpAction reads getIntent(), so the new intent has to be stored before it runs.
        setIntent(intent);
        SLog.d(TAG, "onNewIntent...intent="+intent);
        jumpAction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SLog.d(TAG, "onActivityResult...requestCode="+requestCode+",resultCode="+resultCode);
        // Only OK results for the two sign/tag edit request codes go straight to the fragment;
        // everything else goes to the superclass.
        if (resultCode == Activity.RESULT_OK && (requestCode == TogetherFragment.REQUEST_CODE_EDIT_SIGN || requestCode == TogetherFragment.REQUEST_CODE_EDIT_TAG)) {
            togetherFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn: {
                closeDrawer();
            }
            break;
            case R.id.mine_btn: {
                UserAction.onUserAction("sidebar_click", true, -1, -1, null, false, false);
                redDotManager.tryCancelRedDot("ID_ME");
                openDrawer();
            }
            break;

            case R.id.tipsBtn: {
                tipsDialog.show();
            }
            break;

            case R.id.img_patch: {
                // Only the manager is null-checked here; this code expects a patch action to
                // exist, which is the case whenever showActions has made the banner visible.
                if (actionConfigManager != null) {
                    actionConfigManager.getPatchAction().jumpAction(this);
                }
            }
            break;
            case R.id.img_patch_close: {
                if (layoutPatch != null) {
                    layoutPatch.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.person_header: {
                UserAction.onUserAction("hp_me_click", true, -1, -1, null, false, false);
                redDotManager.tryCancelRedDot("ID_FACE");
                Intent intent = new Intent(this, ProfileActivity.class);
                // SINGLE_TOP lets an instance already at the top be reused instead of stacking a
                // duplicate; the same applies to the like-record screen below.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("key_peer_uid", myUid);
                startActivity(intent);
            }
            break;
            case R.id.btn_quit_login: {
                UserAction.onUserAction("signoff_click", true, -1, -1, null, false, false);
                quitDialog.show();
            }
            break;
            case R.id.likeCountView: {
                UserAction.onUserAction("like_me_click", true, -1, -1, null, false, false);
                redDotManager.tryCancelRedDot("ID_LIKE");
                Intent intent = new Intent(this, LikeRecordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Back first closes an open drawer, then lets the fragment consume the key. If neither does,
     * Back and Home both send the task to the background instead of finishing, so this activity
     * stays alive.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME: {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isOpenDrawer()) {
                        closeDrawer();
                        return true;
                    } else {
                        if (togetherFragment.onBackPressed())
                            return true;
                    }
                }

                onUserLeaveHint();
                try {
                    // A failure to move the task back is only logged; the key is still reported as
                    // handled.
                    moveTaskToBack(true);
                } catch (Throwable throwable) {
                    SLog.e(TAG, "onKeyDown exception", throwable);
                }
                result = true;
            }
            break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void initPersonSettingMenu() {
        SLog.d(TAG, "initPersonSettingMenu...");
        menuNameList.add(getString(R.string.person_setting_menu_step));
        menuNameList.add(getString(R.string.person_setting_menu_achievement));
        menuNameList.add(getString(R.string.person_setting_menu_about));
        menuNameList.add(getString(R.string.person_setting_menu_tucao));
        menuNameList.add(getString(R.string.settings));
        menuImgList.add(R.drawable.icon_footprint);
        menuImgList.add(R.drawable.icon_achievement);
        menuImgList.add(R.drawable.icon_about);
        menuImgList.add(R.drawable.icon_feedback);
        menuImgList.add(R.drawable.icon_settings);
    }

    /**
     * Makes the panel visible, then slides it in from one full width to the left over 300 ms.
     */
    public void openDrawer() {
        personSetting.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(300);

        personSetting.startAnimation(animation); //开始动画
    }

    /**
     * Visibility is set to GONE before the slide-out starts, so isOpenDrawer reports the panel as
     * closed immediately.
     */
    public void closeDrawer() {
        personSetting.setVisibility(View.GONE);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1,TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        personSetting.startAnimation(animation); //开始动画
    }

    public boolean isOpenDrawer() {
        return personSetting.getVisibility() == View.VISIBLE;
    }

    /**
     * Work is posted with runOnUiThread because it touches the dialog and red dots. A needed
     * update with pop set shows the dialog; a needed update without pop adds the red dot once; no
     * update, or no info at all, removes it.
     */
    @Override
    public void onApkCheckFinish(int result, final ApkUpdateInfo apkUpdateInfo) {
        SLog.d(TAG, "onApkCheckFinish result=" + result + ",apkUpdateInfo=" + apkUpdateInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (apkUpdateInfo != null && apkUpdateInfo.need_update) {
                    if (apkUpdateInfo.pop) {
                        apkUpdateDialog.show();
                    } else {
                        if (!redDotManager.hasRedMessage(apkUpdateRedDotMessage))
                            redDotManager.addRedDotMessage(apkUpdateRedDotMessage, true);
                    }
                }  else {
                    redDotManager.delRedDotMessage(apkUpdateRedDotMessage, true);
                }
            }
        });
    }

    @Override
    public void onApkUpdate(String apkurl, String path) {
        SLog.d(TAG, "onApkUpdate apkUrl=" + apkurl + ",path=" + path);
        if (!TextUtils.isEmpty(apkurl) && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                Uri uri = QQSportApplication.getFileUri(path);
                QQSportApplication.openApkFile(uri);
            } else {
                apkUpdateDialog.onDownloading();
                Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
                Uri uri = Uri.parse("file://" + path);
                downloader.startDownload(apkurl,uri, this, getResources().getString(R.string.app_name), "正在下载...");
            }
        }
    }

    @Override
    public void onStart(long downloadId) {

    }

    @Override
    public void onProgress(long downloadId, int progress, int totalsize) {

    }

    /**
     * Puts the dialog back into its finished state, then opens the installer only when the
     * download manager gave a URI.
     */
    @Override
    public void onDone(long downloadId, Uri uri) {
        apkUpdateDialog.onDownloadFinish();
        if (uri != null) QQSportApplication.openApkFile(uri);
    }

    /**
     * Only resets the dialog; no message is shown for the failed download.
     */
    @Override
    public void onError(long downloadId) {
        apkUpdateDialog.onDownloadFinish();
    }

    /**
     * All permission results are handed to the fragment, and the superclass is not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        togetherFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

     /**
      * A name found in JumpActivityMap is replaced by the class name it maps to; any other name is
      * used as a class name directly. Each entry of the JSON params becomes a string extra. Any
      * failure along the way is logged and nothing opens. A null context falls back to the
      * application.
      */
     public void openView(Context context, String viewName, String params) {
        if (WebViewConstant.JumpActivityMap.get(viewName) != null) {
            viewName = (String) WebViewConstant.JumpActivityMap.get(viewName);
        }
        SLog.d(TAG, "[openView] start test " + viewName);
        if (context ==null)
            context = QQSportApplication.getInstance();
        try {
            Intent demo = new Intent();
            demo.setClass(context, Class.forName(viewName));
            HashMap<String, String> paramsMap = JSONUtil.jsonStrToMap(params);
            if (paramsMap != null) {
                for (String key : paramsMap.keySet()) {
                    demo.putExtra(key, paramsMap.get(key));
                }
            }
            context.startActivity(demo);
        } catch (Throwable e) {
            SLog.e(TAG, e, "[openView] exception while load class " + viewName);
        }
    }

    /*检查用户资料是否有效*/
    private void isInfoEdited() {
        // On retCode 0 the edit screen opens when the personal data is missing, or when its gender
        // or birthday is 0. A non-zero retCode and request errors are only logged.
        new GetUserCenter().execute().subscribe(new Action1<UserCenterResponse>() {
            @Override
            public void call(UserCenterResponse userCenterResponse) {
                if (userCenterResponse.retCode == 0) {
                    if (userCenterResponse.personalData == null) {
                        showUserInfoEditActivity();
                    } else if (userCenterResponse.personalData != null
                            && (userCenterResponse.personalData.gender == 0 || userCenterResponse.personalData.birday == 0)) {
                        showUserInfoEditActivity();
                    }
                    SLog.d(TAG, "get Health SettingReq success");
                } else {
                    SLog.d(TAG, "Health Setting success with err");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                SLog.e(TAG, "setting privacy err", throwable.fillInStackTrace());
            }
        });
    }

    //显示用户信息修改界面
    public void showUserInfoEditActivity() {
        Intent intent = new Intent();
        intent.setClass(this, UserInfoEditActivity.class);
        startActivity(intent);
    }

    /**
     * The event manager delivers patch actions here, and each one shows a tip view built from its
     * image, text and URL.
     */
    public ActionConfigContain.ActionObserver actionObserver = new ActionConfigContain.ActionObserver() {
        @Override
        public void onPieceAction(String image, String txt, String url) {
            new PatchActionTipView(SimpleMainActivity.this, image, txt, url).show();
        }
    };

    /**
     * Redraws the step line with the count the StepManager reports.
     */
    @Override
    public void onSyncStep(int step) {
        updateTodayStepView(step);
    }
}
