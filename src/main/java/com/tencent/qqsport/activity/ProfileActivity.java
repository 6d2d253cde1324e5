/*
 * Shows one user's walking profile: a header with face, nickname, gender, age, city and today's
 * steps, a text or voice signature, up to five tags, and a seven-day step line chart. onCreate
 * binds the views and starts two independent requests, one for the card info and one for the tag
 * list. The card response builds a fresh TogetherUserInfo and overlays nickname, face, age and
 * gender from the local account (own page) or the member cache (someone else's page). It renders
 * the result through notifyDataChanged and fill, then may fetch the seven-day steps. Whether the
 * page is one's own is decided throughout by comparing myUid with peerUid from the launching
 * intent. The shared togetherUserInfo stays null until the first card response, so rendering paths
 * either check for null or are only reachable after it exists.
 */
package com.tencent.qqsport.activity;

import Sport.DaySteps;
import Sport.Steps7DayQueryRsp;
import Sport.WalkCardInfo;
import Sport.WalkTogetherCardInfoResp;
import Sport.WalkTogetherInfo;
import Sport.WalkTogetherUserTagListResp;
import Sport.WalkUserTag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.utils.Utils;
import com.tencent.beacon.event.UserAction;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.data.StepCountData;
import com.tencent.qqsport.data.TogetherUserInfo;
import com.tencent.qqsport.data.WalkUserInfo;
import com.tencent.qqsport.data.WalkUserTagInfo;
import com.tencent.qqsport.fragment.TogetherFragment;
import com.tencent.qqsport.manager.MemberManager;
import com.tencent.qqsport.manager.QQSportLocationManager;
import com.tencent.qqsport.media.MediaUtil;
import com.tencent.qqsport.network.wrap.CardInfoWrap;
import com.tencent.qqsport.network.wrap.Step7DaySwitchWrap;
import com.tencent.qqsport.network.wrap.Step7DayWrap;
import com.tencent.qqsport.network.wrap.TagListWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.reddot.RedDotManager;
import com.tencent.qqsport.setting.CenterUserHelper;
import com.tencent.qqsport.step.StepInfo;
import com.tencent.qqsport.step.StepManager;
import com.tencent.qqsport.ui.component.CustomTypefaceSpan;
import com.tencent.qqsport.ui.component.DynamicLineChartManager;
import com.tencent.qqsport.util.StringUtil;
import com.tencent.qqsport.util.UIUtils;
import com.tencent.qqsport.widget.CircleBitmapTransform;
import com.tencent.qqsport.widget.HorizontalLabelLayout;
import com.tencent.qqsport.widget.LikeTagRedDotView;
import com.tencent.qqsport.widget.RadiusMask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ProfileActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static String TAG = "ProfileActivity";

    /**
     * Day labels formatted MM.dd for the seven-day chart; kept index-aligned with mTrendCountList,
     * and both are cleared and refilled together on each non-empty step response.
     */
    private List<String> mTrendTimeList = new ArrayList<>();

    /**
     * Step counts for the same days, in the same order; also the input to the Y-axis bounds.
     */
    private List<Integer> mTrendCountList = new ArrayList<>();

    RedDotManager redDotManager = RedDotManager.getInstance();

    /**
     * Screen density, used in onCreate to turn dp sizes into pixels.
     */
    protected float density;
    protected int borderSize;
    protected int faceSize;
    int itemHSpace, itemVSpace;

    /**
     * Whose profile is shown, taken from the launching intent; compared with myUid to choose
     * own-page behaviour such as the share switch, the add-tag chip and the local step count and
     * city.
     */
    private long peerUid;
    private long myUid;
    /**
     * Current profile model; null until the first card response arrives, then replaced wholesale
     * by each later response.
     */
    TogetherUserInfo togetherUserInfo;

    StepManager stepManager;
    MemberManager memberManager;

    TextView daySteps;

    ImageView faceView;
    ImageView genderView;
    TextView nickView;
    TextView ageView;
    TextView addrView;
    TextView stepView;

    TextView textSignView;
    View voiceSignView;
    ImageView voiceAnimView;
    TextView voiceDurationView;

    TextView editBtn;

    Switch set7DaySwitch;

    View tagLikeLay;
    TextView likeMeCountView;
    TextView tagRedDotView;
    LikeTagRedDotView likeTagRedDotView;

    View tagLay;
    HorizontalLabelLayout labelLayout;

    Account account;
    MediaUtil mediaUtil;

    /**
     * Playback callbacks for the voice signature. onStop resets the stored state to not playing
     * and re-renders; onError shows a toast and routes through onStop so the animation is also
     * cleared.
     */
    MediaUtil.EventListener mediaEventListener = new MediaUtil.EventListener() {
        @Override
        public void onStop(int id) {
            SLog.d(TAG, "onStop...");
            onVoiceStatus(0);
        }
        
        @Override
        public void onStart() {
            SLog.d(TAG, "onStart...");
        }

        @Override
        public void onError() {
            SLog.d(TAG, "onError...");
            Toast.makeText(ProfileActivity.this, "语音文件不存在或已损坏！", Toast.LENGTH_SHORT).show();
            onStop(2);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // The observer is registered before the login check below, so even the early-finish path
        // leaves it registered until onDestroy removes it.
        stepManager = (StepManager) QQSportApplication.getInstance().getManager(4);
        memberManager = (MemberManager) QQSportApplication.getInstance().getManager(3);
        memberManager.addObserver(memberObserver);

        findViewById(R.id.backBtn).setOnClickListener(this);

        set7DaySwitch = (Switch) findViewById(R.id.set7DaySwitch);

        // The layout's cancel button is repurposed as the edit-profile entry; onClick routes its
        // id to HealthActivity.
        editBtn = (TextView) findViewById(R.id.cancelBtn);
        editBtn.setVisibility(View.VISIBLE);
        editBtn.setText("编辑资料");
        editBtn.setOnClickListener(this);

        account = AccountManager.getInstance().getAccount();
        // Without a logged-in account there is no uid to compare against, so the page closes; the
        // return keeps the rest of setup, including the network requests, from running.
        if (account == null) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // A missing extra yields 0, which is then requested like any other uid.
        peerUid = getIntent().getLongExtra("key_peer_uid", 0);
        myUid = account.getUid();

        mediaUtil = MediaUtil.getInstance();

        daySteps = (TextView) findViewById(R.id.daySteps);

        density = getResources().getDisplayMetrics().density;

        // dp to px with rounding; e.g. at density 2.75, 18dp gives 49.5 + 0.5 = 50px and 15dp
        // gives 41.25 + 0.5, truncated to 41px.
        itemHSpace = (int) (18 * density + 0.5f);
        itemVSpace = (int) (15 * density + 0.5f);

        faceSize = (int) (40 * density + 0.5f);
        borderSize = (int) (1 * density + 0.5f);
        faceView = (ImageView) findViewById(R.id.faceView);
        faceView.setOnClickListener(this);
        genderView = (ImageView) findViewById(R.id.genderView);
        nickView = (TextView) findViewById(R.id.nickView);
        ageView = (TextView) findViewById(R.id.ageView);
        addrView = (TextView) findViewById(R.id.addrView);
        stepView = (TextView) findViewById(R.id.stepView);

        textSignView = (TextView) findViewById(R.id.textSignView);
        textSignView.setOnClickListener(this);

        voiceSignView = findViewById(R.id.voiceSignView);
        voiceSignView.setOnClickListener(this);
        voiceAnimView = (ImageView) findViewById(R.id.voiceAnimView);
        voiceDurationView = (TextView) findViewById(R.id.voiceDurationView);

        tagLikeLay = findViewById(R.id.tagLikeLay);
        tagLikeLay.setOnClickListener(this);

        likeMeCountView = (TextView) findViewById(R.id.likeMeCountView);
        tagRedDotView = (TextView) findViewById(R.id.tagRedDotView);

        // Binds the like-tag entry to the red-dot path ID_LIKE_TAG; tapping tagLikeLay later
        // cancels that same path.
        likeTagRedDotView = new LikeTagRedDotView();
        likeTagRedDotView.init(tagLikeLay, likeMeCountView, tagRedDotView);
        likeTagRedDotView.setPathId("ID_LIKE_TAG");
        redDotManager.registerRedDotButton(likeTagRedDotView);

        tagLay = findViewById(R.id.tagLay);
        labelLayout = (HorizontalLabelLayout) findViewById(R.id.labelLayout);
        labelLayout.setHorizontalSpacing(itemHSpace);
        labelLayout.setVerticalSpacing(itemVSpace);

        RadiusMask maskGender = new RadiusMask(Color.parseColor("#FFD460"), Paint.Style.FILL, 0, 0xFF, 9 * density + 0.5f);
        RadiusMask maskAddr = new RadiusMask(Color.parseColor("#FFD460"), Paint.Style.FILL, 0, 0xFF, 9 * density + 0.5f);
        ageView.setBackground(maskGender);
        addrView.setBackground(maskAddr);

        // The chart and its manager are fields declared further down, next to getCardInfo; the
        // manager is reset and refilled on each non-empty seven-day response.
        mLineChartTrend = (LineChart) findViewById(R.id.stepLineChart);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Utils.convertDpToPixel(14f));

        // The chart shows this text while it holds no data; refresh7DaySteps replaces it depending
        // on whether the records are visible.
        mLineChartTrend.setNoDataText("暂无运动记录");
        mLineChartTrend.setPaint(paint, 7);

        mAllChartManager = new DynamicLineChartManager(this, mLineChartTrend, "all");

        // Card info and tags load in parallel and independently; true asks the card callback to
        // follow up with the seven-day query, which needs the card's noDisplay flag first.
        getCardInfo(true);

        refreshTag();

        SLog.d(TAG, "onCreate...account=" + account);
    }

    /**
     * Overlays identity fields onto the card model, which the card response does not fill. On
     * one's own page they come from the local account and user helper. On another user's page they
     * come from memberManager, and stay unset when it has no entry yet; memberObserver fills them
     * in later. Does nothing before the card arrives, e.g. on the first onResume.
     */
    private void updateBaseUI() {
        if (togetherUserInfo != null) {
            if (myUid == peerUid) {
                togetherUserInfo.nick = CenterUserHelper.getInstance().getNickName();
                togetherUserInfo.faceUrl = account.account_headUrl;
                togetherUserInfo.age = account.age;
                togetherUserInfo.gender = account.gender;
            } else {
                WalkUserInfo walkUserInfo = memberManager.getMemberInfo(peerUid);
                if (walkUserInfo != null) {
                    togetherUserInfo.nick = walkUserInfo.nick;
                    togetherUserInfo.faceUrl = walkUserInfo.head;
                    togetherUserInfo.gender = walkUserInfo.gender;
                    togetherUserInfo.age = walkUserInfo.age;
                }
            }
        }
    }

    /**
     * Receives batches of member info; only the entry for peerUid matters, and it is applied and
     * rendered immediately. Before the card exists the entry is dropped here, but updateBaseUI
     * asks memberManager again once the card arrives.
     */
    MemberManager.MemberObserver memberObserver = new MemberManager.MemberObserver() {
        @Override
        public void onGetMemberInfo(ArrayList<WalkUserInfo> walkUserInfos) {
            for (WalkUserInfo info : walkUserInfos) {
                if (info.uid == peerUid) {
                    // the card info may not have arrived yet
                    if (togetherUserInfo == null) {
                        break;
                    }
                    togetherUserInfo.faceUrl = info.head;
                    togetherUserInfo.nick = info.nick;
                    togetherUserInfo.gender = info.gender;
                    togetherUserInfo.age = info.age;
                    notifyDataChanged();
                    break;
                }
            }
        }
    };

    /**
     * Renders the whole header and signature from the model; called by notifyDataChanged and
     * onVoiceStatus. Returns early once the activity is destroyed, because asynchronous callbacks
     * can still arrive then and Glide rejects a destroyed activity.
     */
    public void fill(final TogetherUserInfo togetherUserInfo, int faceSize, int borderSize) {
        SLog.d(TAG, "fill togetherUserInfo=" + togetherUserInfo);
        if (isDestroyed()) {
            return;
        }

        String ssoid = String.valueOf(togetherUserInfo.userId);
        String nick = togetherUserInfo.nick;
        String face = togetherUserInfo.faceUrl;
        // An empty nickname falls back to the numeric user id as text.
        nick = !TextUtils.isEmpty(nick) ? nick : ssoid;

        nickView.setText(nick);
        // Only gender 1 gets the male icon; every other value, including an unset one, shows the
        // female icon.
        genderView.setImageResource(togetherUserInfo.gender == 1 ? R.drawable.icon_s_male : R.drawable.icon_s_female);

        // Glide loads the face clipped to a circle, faceSize pixels square, showing the default
        // face while loading or on failure; with no URL the default is set directly.
        if (!TextUtils.isEmpty(face)) {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform(borderSize));
            options.placeholder(R.drawable.face_default).error(R.drawable.face_default)
                    .override(faceSize, faceSize);
            Glide.with(this).load(face).apply(options).into(faceView);
        } else {
            faceView.setImageResource(R.drawable.face_default);
        }

        // An age of 0 or below is treated as unknown and hides the badge.
        if (togetherUserInfo.age > 0) {
            ageView.setVisibility(View.VISIBLE);
            ageView.setText(togetherUserInfo.age + "岁");
        } else {
            ageView.setVisibility(View.GONE);
        }

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources()
                .getColor(R.color.white));
        Typeface typeface = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", this);
        SpannableString spannableString;
        if (!TextUtils.isEmpty(togetherUserInfo.cityName)) {
            addrView.setText(togetherUserInfo.cityName);
            String cityname;
            // Strips everything up to and including the first 省; e.g. 广东省深圳市 becomes 深圳市, while a
            // name without it is used whole. addrView above still shows the full name.
            int index = togetherUserInfo.cityName.indexOf("省");
            cityname = index > -1 ? togetherUserInfo.cityName.substring(index + 1, togetherUserInfo.cityName.length()) : togetherUserInfo.cityName;
            String text = "今日在" + cityname + "走了";
            spannableString = new SpannableString(text + togetherUserInfo.stepCountToday + "步");
            // The span covers only the digits: with the prefix 今日在深圳市走了 (8 chars) and 1234 steps
            // the text is 13 chars long, so the span runs from 8 to 12 and leaves 步 unstyled.
            spannableString.setSpan(foregroundColorSpan, text.length(), spannableString.length() - "步".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The font file may fail to load, in which case only the colour span is applied.
            if (typeface != null) {
                spannableString.setSpan(new CustomTypefaceSpan(text + togetherUserInfo.stepCountToday + "步", typeface), text.length(), spannableString.length() - "步".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stepView.setText(spannableString);
        } else {
            // Without a city the line leaves out the place; the span arithmetic is the same, just
            // with a 4-char prefix.
            addrView.setText("未知城市");
            String text = "今日走了";
            spannableString = new SpannableString(text + togetherUserInfo.stepCountToday + "步");
            spannableString.setSpan(foregroundColorSpan, text.length(), spannableString.length() - "步".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (typeface != null) {
                spannableString.setSpan(new CustomTypefaceSpan(text + togetherUserInfo.stepCountToday + "步", typeface), text.length(), spannableString.length() - "步".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stepView.setText(spannableString);
        }

        // hasContent records whether either signature is shown, so the placeholder prompt appears
        // only when both are empty.
        boolean hasContent = false;
        // A running animation is stopped and returned to its first frame before the signature is
        // laid out, then restarted below only when voiceStatus is 1; this is what makes a stop
        // callback visibly end it.
        AnimationDrawable mAnim = (AnimationDrawable) voiceAnimView.getDrawable();
        if (mAnim != null) {
            if (mAnim.isRunning()) {
                mAnim.stop();
                mAnim.selectDrawable(0);
            }
        }

        if (TextUtils.isEmpty(togetherUserInfo.textSign)) {
            textSignView.setVisibility(View.GONE);
        } else {
            hasContent = true;
            textSignView.setText(togetherUserInfo.textSign);
            textSignView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(togetherUserInfo.voiceSignUrl)) {
            voiceSignView.setVisibility(View.GONE);
        } else {
            hasContent = true;
            // The duration is parsed out of the voice URL's parameters rather than read from the
            // audio.
            long duration = StringUtil.getVoiceDurationByParams(togetherUserInfo.voiceSignUrl);
            voiceDurationView.setText(String.valueOf(duration));
            voiceSignView.setVisibility(View.VISIBLE);
            if (togetherUserInfo.voiceStatus == 1) {
                if (mAnim != null) {
                    mAnim.start();
                }
            }
        }

        // The prompt reuses textSignView; tapping it does nothing in onClick, which acts only on
        // voiceSignView.
        if (!hasContent) {
            textSignView.setVisibility(View.VISIBLE);
            textSignView.setText("说点什么，让同行的人更了解你吧");
        }
    }

    /**
     * Upper bound for the chart's Y axis, rounded up with headroom from the largest count; an
     * empty list or all counts at 100 or below give 100. E.g. 12345 gives (1 + 2) × 10000 = 30000;
     * 3456 gives (3 + 3) × 1000 = 6000; exactly 10000 falls into the thousands branch, giving (10
     * + 3) × 1000 = 13000; 700 gives 1000 and 200 gives 500.
     */
    private int findMaxMeanStep(List<Integer> cout) {
        int maxStep = 0;
        for (int i = 0; i < cout.size(); i++) {
            if (cout.get(i) > maxStep) {
                maxStep = cout.get(i);
            }
        }
        if (maxStep > 10000) {
            return (maxStep / 10000 + 2) * 10000;
        } else if (maxStep > 1000) {
            return (maxStep / 1000 + 3) * 1000;
        } else if (maxStep > 500) {
            return 1000;
        } else if (maxStep > 100) {
            return 500;
        }
        return 100;
    }

    /**
     * Lowest count, used as the Y-axis minimum; 0 for null or empty input. E.g. [4200, 0, 9100]
     * gives 0 and [4200, 3100] gives 3100.
     */
    private int findMinMeanStep(List<Integer> cout) {
        int min = 0;
        if (cout != null) {
            int size = cout.size();
            min = size > 0 ? cout.get(0) : 0;
            for (int i = 0; i < size; i++) {
                min = cout.get(i) < min ? cout.get(i) : min;
            }
        }
        return min;
    }

    /**
     * Re-applies the identity overlay and re-renders on each return, which picks up nickname or
     * face changes made in other screens for one's own page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SLog.d(TAG, "onResume...");
        updateBaseUI();
        notifyDataChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any playing voice signature is stopped when the page leaves the foreground.
        mediaUtil.stop(1);
        SLog.d(TAG, "onPause...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with addObserver in onCreate; without it the manager would keep a reference to
        // this activity and keep calling into it.
        memberManager.deleteObserver(memberObserver);
        SLog.d(TAG, "onDestroy...");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.backBtn:
                this.finish();
                break;
            // Opens the zoomed face view; an empty string is passed when no URL is known.
            case R.id.faceView:
                if (togetherUserInfo != null) {
                    String faceUrl = "";
                    if (!TextUtils.isEmpty(togetherUserInfo.faceUrl)) {
                        faceUrl = togetherUserInfo.faceUrl;
                    }

                    Intent intent = new Intent(this, FaceZoomActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("key_face_url", faceUrl);
                    intent.putExtra("key_peer_uid", peerUid);
                    startActivity(intent);
                }
                break;
            case R.id.textSignView:
            // Only the voice view acts here, as a toggle: when the player's current id equals this
            // user's id the tap stops playback, otherwise it starts the signature and marks the
            // view as playing.
            case R.id.voiceSignView:
                if (togetherUserInfo != null) {
                    if (id == R.id.voiceSignView) {
                        if (!TextUtils.isEmpty(togetherUserInfo.voiceSignUrl)) {
                            UserAction.onUserAction("hp_me_whats_up_click",true, -1, -1,null,false, false);
                            if (mediaUtil.getMsgId() == togetherUserInfo.userId) {
                                mediaUtil.stop(1);
                            } else {
                                mediaUtil.play(togetherUserInfo.voiceSignUrl, mediaEventListener, togetherUserInfo.userId);
                                // Marks the view as playing right away so fill starts the
                                // animation; the listener's onStop sets it back to 0.
                                onVoiceStatus(1);
                            }
                        }
                    }
                }
                break;
            // Tag chips share this id and carry their WalkUserTagInfo as the view tag (see
            // addTagView).
            case R.id.checkTag:
                WalkUserTagInfo tagInfo = (WalkUserTagInfo) v.getTag();
                tagClick(tagInfo);
                break;
            case R.id.cancelBtn:
                UserAction.onUserAction("my_profile_page_click",true, -1, -1,null,false, false);
                Intent intentHealth = new Intent(this, HealthActivity.class);
                // The result comes back in onActivityResult, which reloads the card without
                // re-querying the chart.
                startActivityForResult(intentHealth, TogetherFragment.REQUEST_CODE_EDIT_PROFILE);
                break;
            case R.id.tagLikeLay:
                UserAction.onUserAction("new_add_tag_record_click",true, -1, -1,null,false, false);
                // Clears the red dot before opening the record page.
                redDotManager.tryCancelRedDot("ID_LIKE_TAG");
                Intent intent = new Intent(this, TagRecordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Item type 2 is the add chip made by refreshTag and opens the tag editor; real tags (type 1)
     * and the count summary (type 3) open the tag list for peerUid. Both paths use the edit-tag
     * request code, so a successful return reloads the tags.
     */
    private void tagClick(WalkUserTagInfo tagInfo) {
        if (tagInfo != null) {
            if (tagInfo.itemType == 2) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("all_tag_visit_channel", "0");
                UserAction.onUserAction("all_tag_page", true, -1, -1, params, false, false);
                Intent intent = new Intent(this, EditTagActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, TogetherFragment.REQUEST_CODE_EDIT_TAG);
            } else {
                UserAction.onUserAction("add_tag_record_click",true, -1, -1,null,false, false);
                Intent intent = new Intent(this, MyTagActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("key_peer_uid", peerUid);
                startActivityForResult(intent, TogetherFragment.REQUEST_CODE_EDIT_TAG);
            }
        }
    }

    /**
     * Stores the playback state and re-renders so fill starts or stops the animation. Expects
     * togetherUserInfo to exist; its callers, voice taps and player callbacks, only run once a
     * voice URL from the card is shown.
     */
    public void onVoiceStatus(int status) {
        SLog.d(TAG, "onVoiceStatus...voiceStatus=" + status);
        togetherUserInfo.voiceStatus = status;
        fill(togetherUserInfo, faceSize, borderSize);
    }

    /**
     * Inflates one chip with no parent, so its layout params come from labelLayout when it is
     * added. The shared id routes clicks to the checkTag case, and the model rides along as the
     * view tag. Only the add chip (type 2) gets the icon_add drawable on its left.
     */
    private void addTagView(String name, boolean midLine, WalkUserTagInfo tagInfo) {
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_label, null);
        textView.setText(name);
        textView.setId(R.id.checkTag);
        textView.setTag(tagInfo);
        textView.setOnClickListener(this);
        if (tagInfo.itemType == 2) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);
        }
        labelLayout.addView(textView);
    }

    /**
     * No message is handled; returning false lets the Handler fall through to its own
     * handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int msgId = msg.what;
        return false;
    }

    DynamicLineChartManager mAllChartManager;
    LineChart mLineChartTrend;

    /**
     * Fetches the card for peerUid and rebuilds the model from it. The response supplies the
     * counts, share flag, signatures and walk state; identity comes from updateBaseUI. Today's
     * steps and city are only set on one's own page, so on another user's page the step line shows
     * whatever TogetherUserInfo holds by default.
     */
    public void getCardInfo(final boolean bRefresh7Day) {
        SLog.d(TAG, "getCardInfo peerUid=" + peerUid);
        CardInfoWrap wrap = new CardInfoWrap();
        wrap.peerUid = peerUid;

        wrap.execute().subscribe(new Action1<WalkTogetherCardInfoResp>() {
            @Override
            public void call(WalkTogetherCardInfoResp walkTogetherCardInfoResp) {
                SLog.d(TAG, "getCardInfo respCallback...rsp=" + walkTogetherCardInfoResp);
                // A new object per response means a voiceStatus from an earlier card is not
                // carried over.
                togetherUserInfo = new TogetherUserInfo();
                togetherUserInfo.userId = peerUid;
                // Today's steps and city are filled from local sources only for one's own page.
                if (peerUid == myUid) {
                    togetherUserInfo.stepCountToday = stepManager.getTodayStep();
                    togetherUserInfo.cityName = QQSportLocationManager.getCity();
                }

                WalkCardInfo cardInfo = walkTogetherCardInfoResp.card_info;
                togetherUserInfo.praiseCount = cardInfo.like_cnt;
                togetherUserInfo.noDisplay = cardInfo.no_display;
                togetherUserInfo.intracTag = cardInfo.intract_tag;

                WalkTogetherInfo togetherInfo = walkTogetherCardInfoResp.walk_info;
                togetherUserInfo.totalTogether = togetherInfo.walk_cnt;
                togetherUserInfo.totalCity = togetherInfo.city_cnt;
                togetherUserInfo.totalDistance = togetherInfo.total_distance;

                togetherUserInfo.voiceSignUrl = walkTogetherCardInfoResp.voice_res;
                togetherUserInfo.textSign = walkTogetherCardInfoResp.text_res;
                togetherUserInfo.isInWalk = walkTogetherCardInfoResp.in_walk;

                // Identity must be overlaid before rendering, otherwise the header would show the
                // numeric id in place of the nickname.
                updateBaseUI();

                notifyDataChanged();

                if (bRefresh7Day) {
                    refresh7DaySteps();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures only show the mapped error text; togetherUserInfo keeps its previous
                // value, which is null on the first load, so the header stays unfilled.
                SLog.e(TAG, "getCardInfo errCallback err callback", throwable, null);
                //网络错误的时候的弹toast提示
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                Toast.makeText(ProfileActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets up the share switch and the chart. The query is skipped only when viewing someone else
     * whose records are hidden; one's own page always queries, whatever the switch state.
     */
    public void refresh7DaySteps() {
        SLog.d(TAG, "refresh7DaySteps togetherUserInfo=" + togetherUserInfo);
        if (togetherUserInfo != null) {
            boolean isSelf = (myUid == togetherUserInfo.userId);
            if (isSelf) {
                set7DaySwitch.setVisibility(View.VISIBLE);
                // Synced silently (false), so showing the stored state does not fire
                // onCheckedChanged and send a setting request.
                changeSwitch(togetherUserInfo.noDisplay != 1, false);
            } else {
                set7DaySwitch.setVisibility(View.GONE);
            }

            //如果不是自己，就要判断是不是显示
            if (togetherUserInfo.noDisplay == 1 && !isSelf) {
                mLineChartTrend.setNoDataText("Ta的运动记录暂未公开");
            } else {
                mLineChartTrend.setNoDataText("");
                Step7DayWrap wrap = new Step7DayWrap();
                wrap.uid = togetherUserInfo.userId;

                wrap.execute().subscribe(new Action1<Steps7DayQueryRsp>() {
                    @Override
                    public void call(Steps7DayQueryRsp response) {
                        // Server days are converted to StepInfo and then to StepCountData, in
                        // server order, which becomes the chart's left-to-right order.
                        List<DaySteps> stepList = response.day_steps;
                        final List<StepInfo> result = new ArrayList<>();
                        for (DaySteps daySteps : stepList) {
                            StepInfo stepInfo = new StepInfo(daySteps.day_time, daySteps.steps, daySteps.reached);
                            result.add(stepInfo);
                            SLog.i(TAG, "get7DaySteps success result :" + daySteps.steps + " #" + daySteps.day_time + " " + daySteps.reached);
                        }
                        // An empty list leaves the previous chart and the average text untouched.
                        if (result.size() < 1) {
                            SLog.d(TAG, "get7DaySteps Empty result");
                        } else {
                            SLog.d(TAG, "get7DaySteps success");
                            // Clearing both lists and the chart first keeps entries from an
                            // earlier response from doubling up.
                            mTrendCountList.clear();
                            mTrendTimeList.clear();
                            mAllChartManager.reset();

                            int sumCount, size;
                            size = result.size();
                            sumCount = 0;
                            for (int i = 0; i < size; i++) {
                                StepCountData stepCountData = new StepCountData();
                                stepCountData.mTime = result.get(i).mTimeStamp;
                                stepCountData.mCount = result.get(i).mSteps;
                                stepCountData.mReachGoal = result.get(i).mReachGoal;

                                sumCount += stepCountData.mCount;

                                mTrendCountList.add(stepCountData.mCount);
                                String timeShow = TimeUtil.getTimeStrByStamp("MM.dd", stepCountData.mTime);
                                SLog.d(TAG, "stepCountData i=" + i + ",steps=" + stepCountData.mTime + ",time=" + timeShow);
                                mTrendTimeList.add(timeShow);
                            }

                            mAllChartManager.setLabelCount(7);
                            // Axis from the helper bounds; e.g. counts from 3200 to 8700 give a
                            // range of 3200 to (8 + 3) × 1000 = 11000, with 5 passed alongside.
                            mAllChartManager.setYAxis(findMaxMeanStep(mTrendCountList), findMinMeanStep(mTrendCountList), 5);
                            mAllChartManager.setYAxisWithMarker();
                            for (int i = 0; i < mTrendCountList.size(); i++) {
                                mAllChartManager.addTrendEntry(mTrendCountList.get(i), mTrendTimeList.get(i));
                            }

                            // Integer average; size is at least 1 in this branch. E.g. 1000 + 2000
                            // + 4000 over 3 days shows 日均2333步.
                            daySteps.setText("日均" + (sumCount / size) + "步");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //网络错误的时候的弹toast提示
                        WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                        Toast.makeText(ProfileActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the tag row. Existing chips are removed before the request, so on failure or an
     * ignored response the row stays empty.
     */
    public void refreshTag() {
        SLog.d(TAG, "refreshTag...");
        labelLayout.removeAllViews();
        TagListWrap wrap = new TagListWrap();
        wrap.peerUid = peerUid;

        wrap.execute().subscribe(new Action1<WalkTogetherUserTagListResp>() {
            @Override
            public void call(WalkTogetherUserTagListResp response) {
                boolean hasTagDefine = true;
                if (response != null) {
                    List<WalkUserTagInfo> tagInfos = new ArrayList<>();
                    List<WalkUserTag> tagList = response.mate_tags;
                    long mateUid = response.mate_uid;

                    SLog.d(TAG, "respCallback...peerUid=" + peerUid + ",mateUid=" + mateUid);
                    // A response for a different uid is ignored without a message.
                    if (peerUid == mateUid) {
                        // show at most 5 tags
                        int index = 0;
                        // The index check ends the loop once five tags are added; e.g. with eight
                        // tags, five chips are shown.
                        for (WalkUserTag tag : tagList) {
                            tagInfos.add(WalkUserTagInfo.parse(tag, 1));
                            index++;
                            if (index > 4) {
                                break;
                            }
                        }

                        int tagCount = tagInfos.size();
                        SLog.d(TAG, "respCallback...tagInfos size=" + tagCount);
                        if (tagCount > 0) {
                            tagLay.setVisibility(View.VISIBLE);
                            for (WalkUserTagInfo tagInfo : tagInfos) {
                                String tagName;
                                // The like count is appended after a space only when it is
                                // positive.
                                if (tagInfo.likeCount > 0) {
                                    tagName = tagInfo.tagName + " " + tagInfo.likeCount;
                                } else {
                                    tagName = tagInfo.tagName;
                                }
                                addTagView(tagName, tagInfo.tagMe == 1, tagInfo);
                            }
                        }

                        boolean isSelf = (myUid == peerUid);
                        // With more than five tags a summary chip of type 3 shows the full count,
                        // e.g. 共8个标签 for eight.
                        if (tagList.size() > 5) {
                            WalkUserTagInfo tagInfo = new WalkUserTagInfo("共" + tagList.size() + "个标签", 3);
                            addTagView(tagInfo.tagName, false, tagInfo);
                        }
                        // One's own page offers an add chip while fewer than five tags are shown;
                        // this also makes the row visible when there are none.
                        if (isSelf && tagCount < 5) {
                            tagLay.setVisibility(View.VISIBLE);
                            WalkUserTagInfo tagInfo = new WalkUserTagInfo("添加标签", 2);
                            addTagView(tagInfo.tagName, false, tagInfo);
                        }
                    }
                } else {
                    hasTagDefine = false;
                }
                // Only a null response reports failure here; an empty list or a mismatched uid
                // stays silent.
                if (!hasTagDefine) {
                    Toast.makeText(ProfileActivity.this, "获取标签失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //网络错误的时候的弹toast提示
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                Toast.makeText(ProfileActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Single rendering entry point for callers that may run before the card arrives.
     */
    public void notifyDataChanged() {
        SLog.d(TAG, "notifyDataChanged peerUid=" + peerUid + ",togetherUserInfo=" + togetherUserInfo);
        if (togetherUserInfo != null) {
            fill(togetherUserInfo, faceSize, borderSize);
        }
    }

    @Override
    protected String getPageName() {
        return "PersonalPage";
    }

    /**
     * Only successful edits trigger reloads: tag edits rebuild the row, and profile edits reload
     * the card without re-querying the chart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SLog.d(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TogetherFragment.REQUEST_CODE_EDIT_TAG) {
                refreshTag();
            } else if (requestCode == TogetherFragment.REQUEST_CODE_EDIT_PROFILE) {
                getCardInfo(false);
            }
        }

    }

    /**
     * Sets the switch state with or without notifying. With setBySystem false the listener is
     * detached around setChecked so the change sends no request, then reattached; with true the
     * listener stays attached and fires if the state actually changes.
     */
    private void changeSwitch(boolean isOpen, boolean setBySystem) {
        if (setBySystem) {
            set7DaySwitch.setOnCheckedChangeListener(this);
            set7DaySwitch.setChecked(isOpen);
        } else {
            set7DaySwitch.setOnCheckedChangeListener(null);
            set7DaySwitch.setChecked(isOpen);
            set7DaySwitch.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Only user toggles reach here, since the programmatic syncs in this class detach the listener
     * first. Each toggle logs an event and sends the new setting.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        SLog.d(TAG, "onCheckedChanged isChecked=" + checked);

        Map<String, String> params = new HashMap<String, String>();
        params.put("share_sports_record_type",checked ? "1" : "0");
        UserAction.onUserAction("hp_me_sports_record_share_click",true, -1, -1,params,false, false);

        // noDisplay is 1 when sharing is switched off
        set7DaySteps(checked ? 0 : 1);
    }

    /**
     * Sends the sharing setting. On a non-zero result code or an error the switch is put back
     * silently: noDisplay 1 (switched off) restores it to on, and 0 restores it to off.
     */
    public void set7DaySteps(final int noDisplay) {
        Step7DaySwitchWrap wrap = new Step7DaySwitchWrap();
        wrap.noDisplay = noDisplay;

        wrap.execute().subscribe(new Action1<ResultInfo>() {
            @Override
            public void call(ResultInfo resultInfo) {
                SLog.d(TAG, "set7DaySteps noDisplay=" + noDisplay + ",resultInfo=" + resultInfo);
                // The switch already shows the requested state, so success needs no UI update.
                if (resultInfo.resultCode != 0) {
                    changeSwitch(noDisplay != 0, false);
                    Toast.makeText(ProfileActivity.this, "设置失败，错误码：" + resultInfo.resultCode, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                changeSwitch(noDisplay != 0, false);
            }
        });
    }
}
