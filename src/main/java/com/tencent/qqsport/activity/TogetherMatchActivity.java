/*
 * Runs the quick partner-matching screen. The user picks a preferred partner gender and, when a
 * specific gender is chosen, a type, then starts a match request that runs for at most 30 seconds
 * over a map backdrop with animations. The integer currMatchState changes only through
 * notifyMatchStateChange, which decides which views are visible and whether the countdown runs.
 * The cancel and back buttons, the timer, the back key and errors all return the screen to
 * MATCH_STATUS_NONE. A successful match does not come from the request's response but from a
 * group-invite event delivered to togetherEventObserver, which opens the match dialog. The
 * dialog's MatchListener callbacks then either start the walk or end it. Filter choices persist in
 * shared preferences under match.gender and match.age and are restored in onCreate.
 */
package com.tencent.qqsport.activity;

import Sport.CheckOrbitInfoRsp;
import Sport.OrbitEndRsp;
import Sport.OrbitOverview;
import Sport.UMStartMatchRsp;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.beacon.event.UserAction;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.event.EventManager;
import com.tencent.qqsport.event.TogetherEventContain;
import com.tencent.qqsport.fragment.TogetherMapContext;
import com.tencent.qqsport.manager.QQSportLocationManager;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.network.wrap.CancelMatchWrap;
import com.tencent.qqsport.network.wrap.MatchWrap;
import com.tencent.qqsport.network.wrap.OrbitEndWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.ui.component.AduitDialog;
import com.tencent.qqsport.util.DialogUtil;
import com.tencent.qqsport.util.PermissionUtils;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.widget.ActionSheet;
import com.tencent.qqsport.widget.CustomDialog;
import com.tencent.qqsport.widget.MatchingAnimView;
import com.tencent.qqsport.widget.MobileBindDialog;
import com.tencent.qqsport.widget.RadiusMask;
import com.tencent.qqsport.widget.TogetherMatchDialog;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class TogetherMatchActivity extends BaseActivity implements View.OnClickListener, MobileBindDialog.BindCallback, TogetherMatchDialog.MatchListener {
    /**
     * Values of currMatchState; notifyMatchStateChange treats anything other than 1 or 2 as idle.
     */
    public static final int MATCH_STATUS_NONE = 0;
    public static final int MATCH_STATUS_ING = 1;
    public static final int MATCH_STATUS_SUCC = 2;
    public static String TAG = TogetherMatchActivity.class.getSimpleName();

    /**
     * The index into this array is the gender code itself: 0 means any, and 1 or 2 select the male
     * or female tag list in changeTagActionSheet. The same index is stored as match.gender and
     * sent as targetSex.
     */
    private String[] genderArray = new String[]{"不限", "男", "女"};
    private String[] tagManArray = new String[]{"不限", "鲜肉", "型男", "大叔"};
    private String[] tagWomanArray = new String[]{"不限", "可爱", "知性", "成熟"};
    private String[] tagAllArray = new String[]{"不限"};
    /**
     * Tag list currently offered by the tag sheet, swapped by changeTagActionSheet; ageType is an
     * index into whichever array this points to.
     */
    String[] tagArray = tagAllArray;
    private int currMatchState = MATCH_STATUS_NONE;
    /**
     * Filter values sent with each match request; both start at 0, meaning no preference, until
     * onCreate restores saved choices.
     */
    private int targetSex = 0;
    private int ageType = 0;

    protected TogetherMapContext mapContext;

    private float density;
    protected MapView mapView;

    /**
     * Both are fetched when the activity object is constructed, before onCreate. A null account
     * makes onCreate finish at once, leaving most fields null and mMyIdentify at 0, which is why
     * onDestroy guards each cleanup step.
     */
    TogetherManager togetherManager = (TogetherManager) QQSportApplication.getInstance().getManager(5);
    Account account = AccountManager.getInstance().getAccount();
    TextView backBtn;
    TextView cancelBtn;
    TextView titleView;
    private TextView matchingTextView;
    private LinearLayout chooseGenderLay;
    private TextView chooseGenderTextView;
    private LinearLayout chooseTagLay;
    private TextView chooseTagTextView;
    private TextView matchingBtn;
    private ImageView earchAnimView;
    private AnimationDrawable matchingEachDrawable;
    private MatchingAnimView matchingAnimView;
    private View matchCenterLay;

    private ActionSheet genderActionSheet;
    private ActionSheet tagActionSheet;
    /**
     * Own uid, set from the account in onCreate; it stays 0 when onCreate exits early, and
     * onDestroy uses that to skip the cancel request.
     */
    protected long mMyIdentify;
    EventManager eventManager;
    CountDownTimer matchIngTimer;
    TogetherMatchDialog matchDialog;
    MobileBindDialog bindDialog;
    private CustomDialog recoveryDialog;

    /**
     * Time of the last accepted start tap, used by sendMatch to reject taps within 2 seconds.
     */
    private long lastClickTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_together_matching);
        // Without a logged-in account nothing else is set up; finish plus return stops before any
        // view or listener is bound.
        if (null == account) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mMyIdentify = account.getUid();
        eventManager = (EventManager) QQSportApplication.getInstance().getManager(1);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        mapView = (MapView) findViewById(R.id.map);
        // The map is only a backdrop here, so the logo position is set and zoom, scroll and tilt
        // gestures are all switched off.
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        uiSettings.setLogoPosition(0);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);

        // Map helper built with fixed settings and asked to locate the user; it is destroyed in
        // onDestroy.
        mapContext = new TogetherMapContext(mapView, 5f, 16, true, false, null);
        mapContext.location();

        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText("快速匹配同行伙伴");

        backBtn = (TextView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);

        matchingTextView = (TextView) findViewById(R.id.matchingTextView);
        // A 30-second countdown ticking every second. Entering MATCH_STATUS_ING starts it and the
        // other two states cancel it, so reaching onFinish means no invite arrived in time.
        matchIngTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, e.g. 29999 ms left shows 29s.
                matchingTextView.setText("匹配中..." + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Resets the screen to idle and tells the server to stop matching before the
                // no-match notice appears.
                cancelMatch();
                AduitDialog aduitDialog = new AduitDialog(TogetherMatchActivity.this, "温馨提示", "未匹配到合适的小伙伴~早上8点、中午12点、晚上7点，匹配成功的概率更高哦~", "知道了");
                aduitDialog.show();
            }
        };

        matchingAnimView = (MatchingAnimView) findViewById(R.id.matching_rotate_view);
        earchAnimView = (ImageView) findViewById(R.id.earchAnimView);
        // The cast requires the layout's image to hold an AnimationDrawable; it is started and
        // stopped together with the rotating view in notifyMatchStateChange.
        matchingEachDrawable = (AnimationDrawable) earchAnimView.getDrawable();

        chooseGenderLay = (LinearLayout) findViewById(R.id.chooseGenderLay);
        chooseGenderTextView = (TextView) findViewById(R.id.chooseGenderTextView);
        chooseTagLay = (LinearLayout) findViewById(R.id.chooseTagLay);
        chooseTagTextView = (TextView) findViewById(R.id.chooseTagTextView);
        matchingBtn = (TextView) findViewById(R.id.matchingBtn);
        matchCenterLay = findViewById(R.id.matchCenterLay);

        matchDialog = new TogetherMatchDialog(this, R.style.CustomDialog);

        int borderColor = Color.parseColor("#17192D");
        float solidWidth = 0;
        // Filled background whose last argument is 3 dp converted to pixels and rounded, e.g.
        // density 2.0 gives (int)(6.0 + 0.5) = 6. The same instance is set on both selector rows.
        RadiusMask mask = new RadiusMask(borderColor, Paint.Style.FILL, solidWidth, 255, (int) (3 * density + 0.5f));
        chooseGenderLay.setBackground(mask);
        chooseTagLay.setBackground(mask);

        chooseGenderLay.setOnClickListener(this);
        chooseTagLay.setOnClickListener(this);
        matchingBtn.setOnClickListener(this);

        // Applies the idle layout before any listener can fire, so the views start out consistent
        // with currMatchState.
        notifyMatchStateChange(MATCH_STATUS_NONE);
        // Registers for group quit and invite events; the observer is removed again in onDestroy.
        eventManager.addObserver(togetherEventObserver);

        genderActionSheet = ActionSheet.create(this);
        genderActionSheet.setMainTitle("同行对象性别");
        genderActionSheet.addCancelButton("取消");
        // The click handler uses which directly as both the genderArray index and the gender code.
        for (String gender : genderArray) {
            genderActionSheet.addButton(gender, 5);
        }
        genderActionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
            @Override
            public void OnClick(View clickedView, int which) {
                SLog.d(TAG, "genderActionSheet OnClick clickedView=" + clickedView + ",which=" + which);
                // Must run before the writes below, because it sets targetSex and, when the
                // gender changes, resets ageType to 0.
                changeTagActionSheet(which, 0);
                SharedPreferenceUtil.writeInt("match.gender", targetSex);
                SharedPreferenceUtil.writeInt("match.age", ageType);
                chooseGenderTextView.setText(genderArray[which]);
                genderActionSheet.hide();
            }
        });

        // Phone-binding prompt; this activity is its BindCallback, so onBind receives the outcome.
        bindDialog = new MobileBindDialog(this, R.style.CustomDialog);
        bindDialog.init(this);
        // Dialog offered when a match response reports a walk still in progress. Both button
        // handlers act only when the dialog's bind data is a CheckOrbitInfoRsp.
        recoveryDialog = DialogUtil.createCustomDialog(this, "同行正在进行中", "此前正在进行的同行尚未结束，是否恢复同行？", R.string.end, R.string.recoveryTogether, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Object bindData = recoveryDialog.getBindData();
                if (bindData instanceof CheckOrbitInfoRsp) {
                    CheckOrbitInfoRsp resp = (CheckOrbitInfoRsp) bindData;
                    OrbitOverview orbit_info = resp != null ? resp.orbit_info : null;
                    // Without orbit details there is nothing to restore, so the dialog closes
                    // after an error toast.
                    if (orbit_info == null) {
                        Toast.makeText(TogetherMatchActivity.this, "恢复同行失败，同行数据缺失！", Toast.LENGTH_SHORT).show();
                        recoveryDialog.dismiss();
                        return;
                    }
                    // Restores partner, step count, distance, group, orbit and start time into the
                    // manager. On true the dialog closes and the walk screen opens; on false the
                    // dialog stays open after the toast.
                    boolean stateOk = togetherManager.recoveryTogetherInfo(orbit_info.partner_uid, resp.cur_step, resp.cur_km, orbit_info.group_id, orbit_info.orbit_id, orbit_info.startTime);
                    if (stateOk) {
                        recoveryDialog.dismiss();
                        onStartTotegher(orbit_info.group_id, orbit_info.partner_uid);
                    } else {
                        Toast.makeText(TogetherMatchActivity.this, "恢复同行失败，同行数据异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Object bindData = recoveryDialog.getBindData();
                if (bindData instanceof CheckOrbitInfoRsp) {
                    CheckOrbitInfoRsp resp = (CheckOrbitInfoRsp) bindData;
                    OrbitOverview orbit_info = resp != null ? resp.orbit_info : null;
                    // Ends the unfinished orbit on the server when its details are present; the
                    // dialog is dismissed in every case.
                    if (orbit_info != null) {
                        sendEndTogether(orbit_info.orbit_id);
                    }
                }
                recoveryDialog.dismiss();
            }
        });

        // Restores the saved gender; the default 0 keeps the initial no-preference state. For a
        // saved gender of 2 and age 3, tagArray becomes the female list and the tag label shows
        // its entry at index 3.
        int sex = SharedPreferenceUtil.getInt("match.gender", 0);
        if (sex > 0 && sex <= genderArray.length) {
            chooseGenderTextView.setText(genderArray[sex]);
            ageType = SharedPreferenceUtil.getInt("match.age", 0);
            changeTagActionSheet(sex, ageType);
        }
    }

    @Override
    protected String getPageName() {
        return "TxMatchPage";
    }

    /**
     * Switches the tag list and tag row visibility to match a gender code and sets ageType, but
     * does nothing at all when sex equals the current targetSex. Codes 1 and 2 pick the male or
     * female list; any other value falls back to the single-entry list and hides the row. An age
     * of 0 or below, or one outside the list, resets to index 0.
     */
    private void changeTagActionSheet(int sex, int age) {
        if (this.targetSex != sex) {
            this.targetSex = sex;
            if (sex == 1) {
                tagArray = tagManArray;
                chooseTagLay.setVisibility(View.VISIBLE);
            } else if (sex == 2) {
                tagArray = tagWomanArray;
                chooseTagLay.setVisibility(View.VISIBLE);
            } else {
                tagArray = tagAllArray;
                chooseTagLay.setVisibility(View.GONE);
            }
            if (age <= 0 || age > tagArray.length) {
                this.ageType = 0;
                chooseTagTextView.setText(tagArray[0]);
            } else {
                this.ageType = age;
                chooseTagTextView.setText(tagArray[ageType]);
            }
        }
    }

    /**
     * The single place where the match state changes; each branch sets every affected view so the
     * screen follows currMatchState. ING starts the animations and the countdown. SUCC hides the
     * controls and stops the countdown. Any other value restores the idle controls and stops both
     * animations and the countdown.
     */
    private void notifyMatchStateChange(int matchState) {
        SLog.d(TAG, "notifyMatchStateChange matchState=" + matchState);
        currMatchState = matchState;
        if (matchState == MATCH_STATUS_ING) {
            backBtn.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            matchingAnimView.startCircleDown();
            matchingEachDrawable.start();
            chooseGenderLay.setVisibility(View.GONE);
            chooseTagLay.setVisibility(View.GONE);
            matchCenterLay.setVisibility(View.VISIBLE);
            matchingTextView.setVisibility(View.VISIBLE);
            matchIngTimer.start();
            matchingBtn.setBackgroundResource(R.drawable.btn_match_cancel);
            // While matching, the same button becomes the filter button; onClick treats any
            // non-idle tap on it as a cancel.
            matchingBtn.setText("筛选");
        } else if (matchState == MATCH_STATUS_SUCC) {
            backBtn.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            chooseGenderLay.setVisibility(View.GONE);
            chooseTagLay.setVisibility(View.GONE);
            matchCenterLay.setVisibility(View.GONE);
            matchingTextView.setVisibility(View.GONE);
            // The animations are left running here; only the idle branch stops them.
            matchIngTimer.cancel();
            matchingBtn.setVisibility(View.GONE);
        } else {
            matchingAnimView.stopCircleDown();
            matchingEachDrawable.stop();
            backBtn.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.GONE);
            chooseGenderLay.setVisibility(View.VISIBLE);
            // The tag row applies only when a specific gender is chosen.
            if (targetSex == 1 || targetSex == 2) {
                chooseTagLay.setVisibility(View.VISIBLE);
            } else {
                chooseTagLay.setVisibility(View.GONE);
            }
            matchCenterLay.setVisibility(View.VISIBLE);
            matchingTextView.setVisibility(View.GONE);
            matchIngTimer.cancel();
            matchingBtn.setVisibility(View.VISIBLE);
            matchingBtn.setBackgroundResource(R.drawable.btn_match_normal);
            matchingBtn.setText("开始匹配");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
            // Both header buttons cancel any running match and leave the screen; onDestroy also
            // calls cancelMatch because mMyIdentify is set.
            case R.id.cancelBtn: {
                UserAction.onUserAction("tx_match_cancel_click", true, -1, -1, null, false, false);
                cancelMatch();
                finish();
                break;
            }
            case R.id.chooseGenderLay: {
                genderActionSheet.show();
                break;
            }
            case R.id.chooseTagLay: {
                // The sheet is rebuilt on every tap because tagArray changes with the chosen
                // gender. The handler uses which directly as the tagArray index and as the saved
                // age value.
                tagActionSheet = ActionSheet.create(this);
                tagActionSheet.setMainTitle("同行对象类型");
                tagActionSheet.addCancelButton("取消");
                for (String tag : tagArray) {
                    tagActionSheet.addButton(tag, 5);
                }
                tagActionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
                    @Override
                    public void OnClick(View clickedView, int which) {
                        SLog.d(TAG, "tagActionSheet OnClick clickedView=" + clickedView + ",which=" + which);
                        ageType = which;
                        SharedPreferenceUtil.writeInt("match.age", ageType);
                        chooseTagTextView.setText(tagArray[which]);
                        tagActionSheet.hide();
                    }
                });
                tagActionSheet.show();
                break;
            }
            case R.id.matchingBtn: {
                // Proceeds unless the permission helper reports no permission. An idle tap starts
                // a match; in the matching state a tap cancels and brings back the filter
                // controls.
                if (PermissionUtils.requestPermission(this, PermissionUtils.ACCESS_FINE_LOCATION) != PermissionUtils.RESULT_NO_PERMISSION) {
                    if (currMatchState == MATCH_STATUS_NONE) {
                        sendMatch();
                    } else {
                        UserAction.onUserAction("tx_match_filter_click", true, -1, -1, null, false, false);
                        cancelMatch();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during matching cancels the match and consumes the key, keeping the user on this
        // screen; in other states the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && currMatchState == MATCH_STATUS_ING) {
            cancelMatch();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards each lifecycle step to the map view.
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A positive uid shows that onCreate got past the login check; only then is a cancel
        // request sent.
        if (mMyIdentify > 0) {
            cancelMatch();
        }
        if (eventManager != null) {
            eventManager.deleteObserver(togetherEventObserver);
        }
        // Drops the observer reference after it has been unregistered.
        togetherEventObserver = null;
        if (matchingAnimView != null) {
            matchingAnimView.clear();
        }
        if (matchDialog != null && matchDialog.isShowing()) {
            matchDialog.dismiss();
        }
        if (mapContext != null) {
            mapContext.onDestroy();
        }
    }

    /**
     * Receives group events for the current user; matches arrive here as invites rather than in
     * the start-match response.
     */
    TogetherEventContain.TogetherEventObserver togetherEventObserver = new TogetherEventContain.TogetherEventObserver() {
        @Override
        public void onGroupQuit(String groupId) {
            // Closes the match dialog only when the quitting group is the one it shows.
            if (matchDialog.isShowing() && groupId.equals(matchDialog.getTogetherGroupId())) {
                matchDialog.cancel();
            }
        }

        @Override
        public void onGroupInvite(String groupId, long orbitId, int fromType, Pair<Long, Long> members) {
            SLog.d(TAG, "onGroupInvite...groupId=" + groupId + ",fromType=" + fromType + ",members=" + members + ",currMatchState=" + currMatchState);
            // Only invites with fromType 2, a non-empty group id and a member pair are handled.
            if (TextUtils.isEmpty(groupId) || members == null || fromType != 2) {
                return;
            }
            long yourIdentify = 0;
            // Picks the peer from the pair, and ignores the invite if neither member is this user.
            // E.g. members (7, 42) with own uid 42 gives peer 7.
            if (members.first == mMyIdentify) {
                yourIdentify = members.second;
            } else if (members.second == mMyIdentify) {
                yourIdentify = members.first;
            } else {
                return;
            }
            // An invite after matching has stopped is declined through onCancelTogether, which
            // ends any stored orbit for that peer. During matching the dialog opens, and SUCC
            // stops the countdown.
            if (currMatchState != MATCH_STATUS_ING) { //非匹配状态
                onCancelTogether(yourIdentify); //没有匹配到好友，直接取消本次匹配
            } else {
                matchDialog.show(groupId, yourIdentify, TogetherMatchActivity.this);
                notifyMatchStateChange(MATCH_STATUS_SUCC);
            }
        }
    };

    @Override
    public void onStartTotegher(String groupId, long peerUid) {
        TogetherFragmentActivity.jumpTogetherActivity(this, 2, groupId, peerUid, 0);
        finish();
    }


    @Override
    public void onCancelTogether(long peerUid) {
        TogetherManager.TogetherInfo togetherInfo = togetherManager.matchTogetherInfo(peerUid);
        if (togetherInfo != null) {
            sendEndTogether(togetherInfo.orbitId);
            togetherManager.removeTogetherInfo(peerUid);
        }
        notifyMatchStateChange(MATCH_STATUS_NONE);
    }

    /**
     * Starts a match request after throttling and an optional one-time phone-binding prompt.
     */
    private void sendMatch() {
        long currentTime = System.currentTimeMillis();
        // Rejected taps do not update lastClickTime. With taps at 1000 and 2500 ms the second is
        // rejected, while a third at 3100 ms passes because 3100 - 1000 = 2100.
        if (currentTime - lastClickTime < 2000) {
            Toast.makeText(this, "您点击太快了，请休息一会！", Toast.LENGTH_SHORT).show();
            return;
        }
        lastClickTime = currentTime;

        // Own gender and age only feed the analytics event; the request carries the filter values
        // instead.
        Account account = AccountManager.getInstance().getAccount();
        int sex = 0, age = 0;
        if (account != null) {
            sex = account.gender;
            age = account.age;
        }
        Map<String, String> map = new HashMap<>();
        map.put("match_fliter_gender", String.valueOf(targetSex));
        map.put("match_fliter_type", String.valueOf(ageType));
        map.put("user_gender", String.valueOf(sex));
        map.put("user_age", String.valueOf(age));
        UserAction.onUserAction("tx_match_start_click", true, -1, -1, map, false, false);
        // Users without a bound phone see the bind dialog once. The flag is written before
        // returning, so the next tap skips the prompt and matches.
        if (account != null && TextUtils.isEmpty(account.bindMobile) && !SharedPreferenceUtil.getBoolean("notice.bind", false)) {
            bindDialog.show();
            SharedPreferenceUtil.writeBoolean("notice.bind", true);
            return;
        }

        // The state changes before the request is sent, so animations and the countdown start at
        // once and errCallback can reset them.
        notifyMatchStateChange(MATCH_STATUS_ING);
        final double latitude;
        final double longitude;
        String adcode = "";
        // Without a known last location the request goes out with 0, 0 and an empty city code.
        if (QQSportLocationManager.lastLocation != null) {
            latitude = QQSportLocationManager.lastLocation.getLatitude();
            longitude = QQSportLocationManager.lastLocation.getLongitude();
            adcode = QQSportLocationManager.lastLocation.getCityCode();
        } else {
            latitude = 0;
            longitude = 0;
        }
        SLog.d(TAG, "sendMatch...latitude=" + latitude + ",longitude=" + longitude + ",adcode=" + adcode + ",targetSex=" + targetSex + ",ageType=" + ageType + ",mMyIdentify=" + mMyIdentify);
        MatchWrap wrap = new MatchWrap();
        wrap.latitude = latitude;
        wrap.longitude = longitude;
        wrap.adcode = adcode;
        wrap.mMyIdentify = mMyIdentify;
        wrap.targetSex = targetSex;
        wrap.ageType = ageType;
        // Responses go to respCallback and failures to errCallback, both fields of this activity.
        wrap.execute().subscribe(respCallback, errCallback);
    }

    /**
     * Returns the UI to idle first, then sends a cancel request whose result and errors are both
     * ignored.
     */
    private void cancelMatch() {
        SLog.d(TAG, "cancelMatch...");
        notifyMatchStateChange(MATCH_STATUS_NONE);
        CancelMatchWrap wrap = new CancelMatchWrap();
        wrap.mMyIdentify = mMyIdentify;
        wrap.execute().subscribe(new Action1<ResultInfo>() {
            @Override
            public void call(ResultInfo resultInfo) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {

            }
        });
    }

    Action1<UMStartMatchRsp> respCallback = new Action1<UMStartMatchRsp>() {
        @Override
        public void call(UMStartMatchRsp rsp) {
            // Acts only on code 103003 with an orbit reporting is_walking == 1: matching stops and
            // the recovery dialog shows unless already visible. Any other response leaves matching
            // running, to end through an invite or the 30-second timer.
            if (rsp.match_result == 103003 && rsp.orbit_info != null && rsp.orbit_info.is_walking == 1) { //有未结束的同行
                notifyMatchStateChange(MATCH_STATUS_NONE);
                if (!recoveryDialog.isShowing()) {
                    recoveryDialog.setBindData(rsp.orbit_info);
                    recoveryDialog.show();
                }
            }
        }
    };

    Action1<Throwable> errCallback = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            // Turns the failure into a displayable message, resets to idle and shows the message.
            WnsErrorCode.ErrorInfo errInfo = WnsErrorCode.getWnsErrorInfo(e);
            notifyMatchStateChange(MATCH_STATUS_NONE);
            Toast.makeText(TogetherMatchActivity.this, errInfo.errMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onBind(int result, String msg) {
        // Only a result of 0 shows the success notice; other results change nothing.
        if (result == 0) {
            AduitDialog aduitDialog = new AduitDialog(this, "绑定手机 同行更安全", "恭喜验证成功！", "关闭");
            aduitDialog.show();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    /**
     * Sends a request ending the given orbit; the response and any error are ignored.
     */
    private void sendEndTogether(long orbitId) {
        SLog.d(TAG, "sendEndTogether...");
        OrbitEndWrap wrap = new OrbitEndWrap();
        wrap.orbit_id = orbitId;
        wrap.execute().subscribe(new Action1<OrbitEndRsp>() {
            @Override
            public void call(OrbitEndRsp orbitEndRsp) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {

            }
        });
    }
}
