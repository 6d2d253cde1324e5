/*
 * Shows one peer user's profile on a swipeable card: avatar, nickname, age, city, today's steps, a
 * text or voice signature, tags, like count, running totals and a seven-day step chart. init()
 * binds every child view, animation and the chart manager, so it has to run before replace() or
 * any refresh method. replace() stores the TogetherUserInfo as the view's own tag, resets the
 * card, requests the tag list and fills the fields. Tag and seven-day results arrive
 * asynchronously through Rx subscriptions and are checked against the bound uid, so a reply meant
 * for an earlier user is dropped. Voice playback goes through the MediaUtil instance, whose
 * listener calls onVoiceStatus, and that re-runs fill() to start or clear the wave animation.
 */
package com.tencent.qqsport.widget;

import Sport.DaySteps;
import Sport.Steps7DayQueryRsp;
import Sport.WalkTogetherUserTagListResp;
import Sport.WalkUserTag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.tencent.qqsport.activity.EditTagActivity;
import com.tencent.qqsport.activity.MyTagActivity;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.data.StepCountData;
import com.tencent.qqsport.data.TogetherUserInfo;
import com.tencent.qqsport.data.WalkUserTagInfo;
import com.tencent.qqsport.fragment.TogetherFragment;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.media.MediaUtil;
import com.tencent.qqsport.network.wrap.Step7DayWrap;
import com.tencent.qqsport.network.wrap.TagListWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.step.StepInfo;
import com.tencent.qqsport.ui.component.CustomTypefaceSpan;
import com.tencent.qqsport.ui.component.DynamicLineChartManager;
import com.tencent.qqsport.util.StringUtil;
import com.tencent.qqsport.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Handles clicks on its own inner controls (record toggle, back button, tag chips, signature),
 * while the clickListener passed to init() receives the card-level actions: close, avatar, like
 * count, statistics and the walk-together button.
 */
public class TogetherSwipeCard extends UnTouchLayout implements View.OnClickListener {
    private static final String TAG = "TogetherSwipeCard";
    ImageView faceView;
    ImageView genderView;
    TextView nickView;
    TextView ageView;
    TextView addrView;
    TextView stepView;
    TextView togetherBtn;
    TextView textSignView;
    View voiceSignView;
    ImageView voiceAnimView;
    TextView voiceDurationView;
    private Switch set7DaySwitch;
    private View statisItem;
    private TextView togetherTotalView, cityTotalView, distanceTotalView;

    HorizontalLabelLayout labelLayout;
    View tagLay;
    protected Context mContext;
    protected float density;
    protected int faceSize;
    protected int borderSize;

    TextView recordView;
    View baseDateLay;
    View step7DayLay;
    ImageView stepBackBtn;
    TextView daySteps;

    private TextView likeCountView;
    private ImageView closeBtn;
    private RelativeLayout setting7dayLay;

    /**
     * myUid is compared with peerUid or the bound user's id to tell whether the card shows the
     * viewer's own profile; that decides the "add tag" chip and the arrow on the distance total.
     */
    private long myUid;
    private long peerUid;
    /**
     * Bit flags tested against TogetherUserInfo.intracTag; in this class only LIKE_BIT is checked,
     * in refreshRedDot().
     */
    public static final int LIKE_BIT = 1;
    public static final int FIGHT_BIT = (1 << 1);
    public static final int SAYHI_BIT = (1 << 2);
    public static final int textSelecColor = Color.parseColor("#FF6D6A");
    public static final int textDefColor = Color.parseColor("#FFFFFF");
    int itemHSpace;
    int itemVSpace;
    int tagChooseColor = Color.parseColor("#1EEADB");
    int tagUnChooseColor = Color.parseColor("#FFFFFF");
    Animation leftInAnim, leftOutAnim, rightInAnim, rightOutAnim;
    private OnClickListener clickListener;
    Activity activity = null;
    TogetherManager togetherManager;
    /**
     * Parallel lists: index i of the time list is the label for the step count at index i of the
     * count list, and both are cleared before each refill.
     */
    private List<String> mTrendTimeList = new ArrayList<>();
    private List<Integer> mTrendCountList = new ArrayList<>();
    LineChart mLineChartTrend;
    DynamicLineChartManager mAllChartManager;
    MediaUtil mediaUtil;
    /**
     * Playback callbacks from MediaUtil. onStop clears the status for whatever id MediaUtil
     * reports, and onVoiceStatus ignores that id unless it is the user bound right now.
     */
    MediaUtil.EventListener mediaEventListener = new MediaUtil.EventListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop(int arg0) {
            // 语音停止播放后，重置状态
            onVoiceStatus(mediaUtil.getMsgId(), 0);
        }

        @Override
        public void onError() {
            Toast.makeText(mContext, "语音文件不存在或已损坏！", Toast.LENGTH_SHORT).show();
            // Errors take the same path as a normal stop, so the wave animation is cleared after
            // the toast.
            onStop(2);
        }
    };

    public TogetherSwipeCard(Context context) {
        this(context, null);
    }

    public TogetherSwipeCard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TogetherSwipeCard(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        togetherManager = (TogetherManager) (QQSportApplication.getInstance()).getManager(5);
    }

    /**
     * Must run after the layout children exist, because every findViewById result is cast and used
     * at once. The card's own listener goes to recordView, stepBackBtn, textSignView and
     * voiceSignView; the external clickListener goes to likeCountView, statisItem, closeBtn and
     * faceView, and fill() later attaches it to togetherBtn.
     */
    public void init(Activity activity, long myUid, SwipeCardListener swipeCardListener, OnClickListener clickListener) {
        this.activity = activity;
        this.myUid = myUid;
        this.swipeCardListener = swipeCardListener;
        this.clickListener = clickListener;
        mediaUtil = MediaUtil.getInstance();
        leftInAnim = AnimationUtils.loadAnimation(activity, R.anim.card_enter_left);
        leftOutAnim = AnimationUtils.loadAnimation(activity, R.anim.card_exit_left);
        rightInAnim = AnimationUtils.loadAnimation(activity, R.anim.card_enter_right);
        rightOutAnim = AnimationUtils.loadAnimation(activity, R.anim.card_exit_right);

        baseDateLay = findViewById(R.id.baseDateLay);
        step7DayLay = findViewById(R.id.step7DayLay);
        recordView = (TextView) findViewById(R.id.recordView);
        recordView.setOnClickListener(this);
        stepBackBtn = (ImageView) findViewById(R.id.stepBackBtn);
        stepBackBtn.setOnClickListener(this);
        daySteps = (TextView) findViewById(R.id.daySteps);

        likeCountView = (TextView) findViewById(R.id.likeCountView);
        likeCountView.setOnClickListener(clickListener);
        statisItem = findViewById(R.id.statisItem);
        togetherTotalView = (TextView) findViewById(R.id.togetherTotalView);
        cityTotalView = (TextView) findViewById(R.id.cityTotalView);
        distanceTotalView = (TextView) findViewById(R.id.distanceTotalView);
        statisItem.setOnClickListener(clickListener);
        density = getResources().getDisplayMetrics().density;
        // dp to px with rounding, e.g. at density 3.0: 18 * 3 + 0.5 = 54.5, cast to 54; at density
        // 1.5: 27.5, cast to 27.
        itemHSpace = (int) (18 * density + 0.5f);
        itemVSpace = (int) (15 * density + 0.5f);
        faceSize = (int) (40 * density + 0.5f);
        borderSize = (int) (1 * density + 0.5f);

        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(clickListener);
        faceView = (ImageView) findViewById(R.id.faceView);
        faceView.setOnClickListener(clickListener);
        genderView = (ImageView) findViewById(R.id.genderView);
        nickView = (TextView) findViewById(R.id.nickView);
        ageView = (TextView) findViewById(R.id.ageView);
        addrView = (TextView) findViewById(R.id.addrView);
        stepView = (TextView) findViewById(R.id.stepView);
        togetherBtn = (TextView) findViewById(R.id.togetherBtn);
        textSignView = (TextView) findViewById(R.id.textSignView);
        textSignView.setOnClickListener(this);
        voiceSignView = findViewById(R.id.voiceSignView);
        voiceSignView.setOnClickListener(this);
        voiceAnimView = (ImageView) findViewById(R.id.voiceAnimView);
        voiceDurationView = (TextView) findViewById(R.id.voiceDurationView);
        tagLay = findViewById(R.id.tagLay);
        labelLayout = (HorizontalLabelLayout) findViewById(R.id.labelLayout);
        labelLayout.setHorizontalSpacing(itemHSpace);
        labelLayout.setVerticalSpacing(itemVSpace);
        // Each view gets its own mask, because a Drawable holds a single set of bounds. The corner
        // radius is 9dp converted to px.
        RadiusMask mask = new RadiusMask(Color.parseColor("#FFD460"), Paint.Style.FILL, 0, 255, density * 9 + 0.5f);
        RadiusMask addrMask = new RadiusMask(Color.parseColor("#FFD460"), Paint.Style.FILL, 0, 255, density * 9 + 0.5f);
        // View.setBackground exists from API 16; older devices take the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            ageView.setBackground(mask);
            addrView.setBackground(addrMask);
        } else {
            ageView.setBackgroundDrawable(mask);
            addrView.setBackgroundDrawable(addrMask);
        }
        setting7dayLay = (RelativeLayout) findViewById(R.id.setting7dayLay);
        set7DaySwitch = (Switch) findViewById(R.id.set7DaySwitch);

        mLineChartTrend = (LineChart) findViewById(R.id.stepLineChart);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Utils.convertDpToPixel(14));
        // Default empty-chart message; refresh7DaySteps replaces it with the hidden-records text
        // or a blank.
        mLineChartTrend.setNoDataText("暂无运动记录");
        mLineChartTrend.setPaint(paint, 7);
        mAllChartManager = new DynamicLineChartManager(mContext, mLineChartTrend, "all");
    }

    /**
     * The bound user is kept as the view's tag, so this is null until the first replace().
     */
    public TogetherUserInfo getCurrUser() {
        TogetherUserInfo togetherUserInfo = (TogetherUserInfo) getTag();
        SLog.d(TAG, "getCurrUser togetherUserInfo=" + togetherUserInfo);
        return togetherUserInfo;
    }

    /**
     * Returns the bound user only when its id equals the given uid, otherwise null. Async
     * responses and external refresh calls use it so that data for a card already replaced is
     * ignored.
     */
    private TogetherUserInfo matchCurrUser(long peerUid) {
        TogetherUserInfo currUser = (TogetherUserInfo) getTag();
        SLog.d(TAG, "matchCurrUser peerUid=" + peerUid + ",togetherUserInfo=" + currUser);
        if (currUser != null && currUser.userId == peerUid) {
            return currUser;
        }
        return null;
    }

    /**
     * The order matters. peerUid is set first because refreshTag() reads it. Child tags carry the
     * uid (like count, statistics) or the user object (walk button, avatar), so the external
     * clickListener can tell which user was clicked. setTag() must come before
     * notifyDataChanged(), which matches against the tag.
     */
    public void replace(TogetherUserInfo togetherUserInfo) {
        SLog.d(TAG, "replace togetherUserInfo=" + togetherUserInfo);
        peerUid = togetherUserInfo.userId;
        likeCountView.setTag(peerUid);
        statisItem.setTag(peerUid);
        togetherBtn.setTag(togetherUserInfo);//绑定数据
        faceView.setTag(R.id.headerView, togetherUserInfo);
        TogetherUserInfo prevUser = getCurrUser();
        // The tag still holds the previous user here, so its voiceStatus is cleared and the wave
        // animation will not show as running if that object is bound again.
        if (prevUser != null) {
            prevUser.voiceStatus = 0;
        }
        setTag(togetherUserInfo);
        // reset() clears labelLayout and hides tagLay; refreshTag() then shows the tags again once
        // its response arrives.
        reset();
        refreshTag();//刷新标签
        notifyDataChanged(peerUid);
    }

    /**
     * 重置数据
     */
    private void reset() {
        // Returns the card to its front face: base data visible, seven-day panel hidden, chart and
        // tags empty, settings row hidden, and voice playback stopped.
        enableTogetherBtn(true);
        ageView.setVisibility(View.GONE);
        labelLayout.removeAllViews();
        tagLay.setVisibility(GONE);
        baseDateLay.setVisibility(VISIBLE);
        step7DayLay.setVisibility(GONE);
        // Clears the previous user's chart; replace() does not request new seven-day data, so the
        // chart stays empty until refresh7DaySteps() is called.
        reset7DayData();
        setting7dayLay.setVisibility(GONE);
        resetMedia();
    }

    /**
     * 重置运动数据
     */
    private void reset7DayData() {
        // Empties the average label, both trend lists and the chart so that none of the previous
        // user's points remain.
        daySteps.setText("");
        mTrendCountList.clear();
        mTrendTimeList.clear();
        SLog.d(TAG, "reset mLineChartTrend=" + mLineChartTrend);
        mAllChartManager.reset();
    }

    public void resetMedia() {
        // Delegates to the MediaUtil instance obtained in init(), so resetMedia() must not be
        // called before init().
        mediaUtil.stop(1);
    }

    /**
     * All chips share the id R.id.checkTag, so onClick routes every chip to tagClick(), which
     * reads the WalkUserTagInfo back from the view tag.
     */
    private void addTagView(String text, boolean isMe, WalkUserTagInfo walkUserTagInfo) {
        TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_label, null);
        tagView.setText(text);
        tagView.setId(R.id.checkTag);
        tagView.setTag(walkUserTagInfo);
        tagView.setOnClickListener(this);
        // 2: "add tag" item
        if (walkUserTagInfo.itemType == 2) {
            tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);

        }
        labelLayout.addView(tagView);
    }

    /**
     * Top of the y axis with headroom above the largest count. Examples: 12345 gives (1 + 2) *
     * 10000 = 30000; exactly 10000 falls to the thousands branch, giving (10 + 3) * 1000 = 13000;
     * 3500 gives (3 + 3) * 1000 = 6000; 800 gives 1000; 300 gives 500; 50, or an empty list, gives
     * 100.
     */
    private int findMaxMeanStep(List<Integer> dataA) {
        final int size = dataA.size();
        int max = 0;
        for (int i = 0; i < size; i++) {
            if (dataA.get(i) > max) {
                max = dataA.get(i);
            }
        }

        if (max > 10000) {
            max = (max / 10000 + 2) * 10000;
        } else if (max > 1000) {
            max = (max / 1000 + 3) * 1000;
        } else if (max > 500) {
            max = 1000;
        } else if (max > 100) {
            max = 500;
        } else {
            max = 100;
        }

        return max;
    }

    /**
     * Smallest count in the list, or 0 for a null or empty list. The loop checks index 0 again,
     * which leaves the result unchanged.
     */
    private int findMinMeanStep(List<Integer> dataA) {
        int min = 0;
        if (dataA != null) {
            final int size = dataA.size();
            if (size > 0) {
                min = dataA.get(0);
            }

            for (int i = 0; i < size; i++) {
                min = (dataA.get(i) < min) ? dataA.get(i) : min;
            }
        }

        return min;
    }

    /**
     * Type of the swipeCardListener field that init() stores.
     */
    public interface SwipeCardListener {
        void on7DaySwitchChange(int on);
    }

    SwipeCardListener swipeCardListener;
    /**
     * Clears the chart first, then either shows the "records not public" text when noDisplay is 1
     * without sending a request, or requests seven days of steps for the bound uid.
     */
    public void refresh7DaySteps() {
        reset7DayData();
        TogetherUserInfo currUser = getCurrUser();
        if (currUser != null) {
            SLog.d(TAG, "refresh7DaySteps togetherUserInfo=" + currUser);
            if (currUser.noDisplay == 1){
                mLineChartTrend.setNoDataText("Ta的运动记录暂未公开");
            }else {
                // With a blank no-data text the chart shows no message while the request is
                // pending, and it stays blank if the response holds no days.
                mLineChartTrend.setNoDataText("");
                Step7DayWrap wrap = new Step7DayWrap();
                wrap.uid = currUser.userId;
                wrap.execute().subscribe(new Action1<Steps7DayQueryRsp>() {
                    @Override
                    public void call(Steps7DayQueryRsp steps7DayQueryRsp) {
                        // query_uid is matched against the bound user, so a reply that arrives
                        // after the card was replaced is dropped.
                        TogetherUserInfo currUser = matchCurrUser(steps7DayQueryRsp.query_uid);
                        if (currUser != null) {
                            List<DaySteps> resultData = steps7DayQueryRsp.day_steps;
                            ArrayList<StepInfo> result = new ArrayList<>();
                            for (DaySteps dSteps : resultData) {
                                result.add(new StepInfo(dSteps.day_time, dSteps.steps, dSteps.reached));
                                SLog.i(TAG, "get7DaySteps success result :" + dSteps.steps + " #" + dSteps.day_time + " " + dSteps.reached);
                            }
                            if (result.size() < 1) {
                                SLog.d(TAG, "get7DaySteps Empty result");
                            } else {
                                SLog.d(TAG, "get7DaySteps success");
                                // Cleared again here because two overlapping refreshes would
                                // otherwise both append their days to the same lists and chart.
                                mTrendCountList.clear();
                                mTrendTimeList.clear();
                                mAllChartManager.reset();
                                int size = result.size();
                                int totalSteps = 0;
                                for (int i = 0; i < size; i++) {
                                    StepCountData stepCountData = new StepCountData();
                                    stepCountData.mTime = result.get(i).mTimeStamp;
                                    stepCountData.mCount = result.get(i).mSteps;
                                    stepCountData.mReachGoal = result.get(i).mReachGoal;
                                    totalSteps += stepCountData.mCount;
                                    mTrendCountList.add(stepCountData.mCount);
                                    // Each day's label uses the "MM.dd" pattern, e.g. a day on
                                    // March 5 becomes "03.05".
                                    String time = TimeUtil.getTimeStrByStamp("MM.dd", stepCountData.mTime);
                                    SLog.d(TAG, "stepCountData i=" + i + ",steps=" + stepCountData.mTime + ",time=" + time);
                                    mTrendTimeList.add(time);
                                }
                                // Entries are added in list order, so chart x index i lines up
                                // with label i.
                                for (int i = 0; i < mTrendCountList.size(); i++) {
                                    mAllChartManager.addTrendEntry(mTrendCountList.get(i), mTrendTimeList.get(i));
                                }
                                mAllChartManager.setLabelCount(7);
                                // Y bounds come from the helpers above, e.g. counts [4200, 8000,
                                // 12500] give a maximum of 30000 and a minimum of 4200.
                                mAllChartManager.setYAxis(findMaxMeanStep(mTrendCountList), findMinMeanStep(mTrendCountList), 5);
                                mAllChartManager.setYAxisWithMarker();
                                mAllChartManager.setTrendFormater();
                                // Integer average; size is at least 1 in this branch, so there is
                                // no division by zero. Example: 24700 steps over 7 days shows
                                // 3528.
                                daySteps.setText("日均" + (totalSteps / size) + "步");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request failures are mapped to a message by WnsErrorCode and shown as a
                        // toast; the chart stays cleared.
                        WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                        Toast.makeText(mContext, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Clears the labels and fetches the tag list for peerUid. At most five tags are shown. A
     * summary chip is added when the user has more than five, and an "add" chip when the card is
     * the viewer's own and fewer than five are shown.
     */
    public void refreshTag() {
        SLog.d(TAG, "refreshTag...");
        labelLayout.removeAllViews();
        TagListWrap tagListWrap = new TagListWrap();
        tagListWrap.peerUid = peerUid;
        tagListWrap.execute().subscribe(new Action1<WalkTogetherUserTagListResp>() {
            @Override
            public void call(WalkTogetherUserTagListResp walkTogetherUserTagListResp) {

                if (walkTogetherUserTagListResp != null) {
                    List<WalkUserTagInfo> tagInfos = new ArrayList<>();
                    List<WalkUserTag> mate_tags = walkTogetherUserTagListResp.mate_tags;

                    long mateUid = walkTogetherUserTagListResp.mate_uid;
                    SLog.d(TAG, "respCallback...peerUid=" + peerUid + ",mateUid=" + mateUid);

                    //防止串数据
                    if (peerUid == mateUid) {
                        // count is increased after each add, and the loop breaks once it passes 4,
                        // i.e. right after the fifth tag.
                        int count = 0;
                        for (WalkUserTag userTag : mate_tags) {
                            WalkUserTagInfo tagInfo = WalkUserTagInfo.parse(userTag, 1);
                            tagInfos.add(tagInfo);
                            count++;
                            if (count > 4)
                                break;
                        }
                        int size = tagInfos.size();
                        SLog.d(TAG, "respCallback...tagInfos size=" + size);
                        if (size > 0) {
                            tagLay.setVisibility(VISIBLE);
                            for (WalkUserTagInfo tagInfo : tagInfos) {
                                // A tag with likes shows the count after a space, e.g. "name 3";
                                // with zero likes only the name is shown.
                                String text = tagInfo.likeCount > 0 ? tagInfo.tagName + " " + tagInfo.likeCount : tagInfo.tagName;
                                addTagView(text, tagInfo.tagMe == 1, tagInfo);
                            }
                        }
                        //添加标签
                        boolean needAdd = myUid == peerUid;
                        // Because tagInfos holds at most five entries, canAdd is false whenever
                        // five tags are shown, so no "add" chip appears in that case.
                        boolean canAdd = size < 5;

                        // Item type 3 is a summary chip, e.g. 8 tags shows five chips plus
                        // "共8个标签". Tapping it takes the non-add branch of tagClick(). With exactly
                        // five tags, neither the summary chip nor the add chip appears.
                        if (mate_tags.size() > 5) {
                            WalkUserTagInfo tagInfo = new WalkUserTagInfo("共" + mate_tags.size() + "个标签", 3);
                            addTagView(tagInfo.tagName, false, tagInfo);
                        }

                        if (needAdd && canAdd) {
                            tagLay.setVisibility(VISIBLE);
                            WalkUserTagInfo tagInfo1 = new WalkUserTagInfo("添加标签", 2);
                            addTagView(tagInfo1.tagName, false, tagInfo1);
                        }
                    }
                } else {
                    // A null response with no error gets its own toast; the labels stay empty.
                    Toast.makeText(mContext, "获取标签失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                Toast.makeText(mContext, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Updates the like count and its selected style from the bound user; it does nothing if
     * peerUid is not bound. Example: intracTag 5 (LIKE_BIT | SAYHI_BIT) gives 5 & 1 = 1, so the
     * red liked style is used.
     */
    public void refreshRedDot(long peerUid) {
        TogetherUserInfo currUser = matchCurrUser(peerUid);
        SLog.d(TAG, "refreshTopView peerUid=" + peerUid + ",togetherUserInfo=" + currUser);
        if (currUser != null) {
            likeCountView.setText(String.valueOf(currUser.praiseCount));
            if ((currUser.intracTag & LIKE_BIT) == LIKE_BIT) {//点赞
                likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_likes_selected, 0, 0, 0);
                likeCountView.setTextColor(textSelecColor);
                likeCountView.setBackgroundResource(R.drawable.btn_tag_red);
            } else {
                likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_likes, 0, 0, 0);
                likeCountView.setTextColor(textDefColor);
                likeCountView.setBackgroundResource(R.drawable.btn_tag_def);
            }
        }
    }

    public void refreshStatistics(long peerUid) {
        // The right-hand drawable is cleared first, so the arrow set for an own card does not
        // carry over to another user.
        distanceTotalView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        TogetherUserInfo currUser = matchCurrUser(peerUid);
        SLog.d(TAG, "refreshStatistics peerUid=" + peerUid + ",togetherUserInfo=" + currUser);
        if (currUser != null) {
            boolean isSelf = myUid == currUser.userId;
            if (isSelf) {
                distanceTotalView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_next_page, 0);
            }
            ForegroundColorSpan fcsWhite = new ForegroundColorSpan(getResources().getColor(R.color.white));
            Typeface typeface = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", mContext);

            // The prefix "累计同行" is 4 characters and "次" is 1, so the span [4, length - 1) covers
            // only the number, e.g. "累计同行12次" has length 7 and the span is [4, 6) = "12".
            String togetherText = "累计同行" + currUser.totalTogether + "次";
            SpannableString spannableString = new SpannableString(togetherText);
            spannableString.setSpan(fcsWhite, 4, spannableString.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The typeface can be null, in which case the number gets only the white colour span.
            if (typeface != null)
                spannableString.setSpan(new CustomTypefaceSpan(togetherText, typeface), 4, spannableString.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            togetherTotalView.setText(spannableString);

            String cityText = currUser.totalCity + "个城市";
            SpannableString spannableString2 = new SpannableString(cityText);
            // "个城市" is 3 characters, so [0, length - 3) covers the leading number.
            spannableString2.setSpan(fcsWhite, 0, spannableString2.length() - 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (typeface != null)
                spannableString2.setSpan(new CustomTypefaceSpan(cityText, typeface), 0, spannableString2.length() - 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cityTotalView.setText(spannableString2);

            // totalDistance is divided by 1000 before display; "公里" is 2 characters, so [0, length
            // - 2) covers the number.
            String distanceText = currUser.totalDistance / 1000 + "公里";
            SpannableString spannableString3 = new SpannableString(distanceText);
            spannableString3.setSpan(fcsWhite, 0, spannableString3.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (typeface != null)
                spannableString3.setSpan(new CustomTypefaceSpan(distanceText, typeface), 0, spannableString3.length() - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            distanceTotalView.setText(spannableString3);
        }
    }

    /**
     * fill() passes isInWalk == 0, so a user already in a walk gets a disabled button with the
     * in-progress label.
     */
    public void enableTogetherBtn(boolean enable) {
        SLog.d(TAG, "enableTogetherBtn enable=" + enable);
        togetherBtn.setEnabled(enable);
        if (enable) {
            togetherBtn.setBackgroundResource(R.drawable.btn_match_normal);
            togetherBtn.setText("与TA同行");
        } else {
            togetherBtn.setBackgroundResource(R.drawable.btn_match_cancel);
            togetherBtn.setText("同行进行中");
        }
    }

    /**
     * Re-fills the fields only when peerUid is the bound user; replace() calls it right after
     * setting the tag, so that call always matches.
     */
    public void notifyDataChanged(long peerUid) {
        TogetherUserInfo currUser = matchCurrUser(peerUid);
        SLog.d(TAG, "notifyDataChanged peerUid=" + peerUid + ",togetherUserInfo=" + currUser);
        if (currUser != null) {
            fill(mContext, currUser, faceSize, borderSize);
        }
    }

    /**
     * An empty nick falls back to the uid as text. Gender 1 gets the male icon and every other
     * value the female icon. The avatar is loaded by Glide as a circle with a border of
     * borderSize, sized to faceSize, with the default face as placeholder and on error. Age is
     * hidden when it is 0 or less.
     */
    public void fill(Context context, TogetherUserInfo user, int faceSize, int borderSize) {
        SLog.d(TAG, "fill togetherUserInfo=" + user);
        String id = String.valueOf(user.userId);
        String nickStr = user.nick;
        String faceUrl = user.faceUrl;
        if (TextUtils.isEmpty(nickStr)) {
            nickStr = id;
        }
        nickView.setText(nickStr);
        genderView.setImageResource(user.gender == 1 ? R.drawable.icon_s_male : R.drawable.icon_s_female);
        if (!TextUtils.isEmpty(faceUrl)) {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform(borderSize));
            options.placeholder(R.drawable.face_default)
                    .error(R.drawable.face_default)
                    .override(faceSize, faceSize);
            Glide.with(context)
                    .load(faceUrl)
                    .apply(options)
                    .into(faceView);
        } else {
            faceView.setImageResource(R.drawable.face_default);
        }
        if (user.age > 0) {
            ageView.setVisibility(View.VISIBLE);
            ageView.setText(user.age + "岁");
        } else {
            ageView.setVisibility(View.GONE);
        }
        ForegroundColorSpan fcsWhite = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
        Typeface typeface = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", context);
        if (!TextUtils.isEmpty(user.cityName)) {
            addrView.setText(user.cityName);
            String city = "";
            // Text after "省" is kept as the city, e.g. "广东省深圳市" gives "深圳市"; a name without "省" is
            // used whole.
            int index = user.cityName.indexOf("省") > -1 ? user.cityName.indexOf("省") + 1 : -1;
            if (index > -1) {
                city = user.cityName.substring(index, user.cityName.length());
            } else {
                city = user.cityName;
            }
            String stepText = "今日在" + city + "走了";
            SpannableString spannableString = new SpannableString(stepText + user.stepCountToday + "步");
            // The span runs from the end of the prefix to just before "步", so only today's step
            // count is drawn in white and in the custom font.
            spannableString.setSpan(fcsWhite, stepText.length(), spannableString.length() - "步".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (typeface != null)
                spannableString.setSpan(new CustomTypefaceSpan(stepText + user.stepCountToday + "步", typeface), stepText.length(), spannableString.length() - "步".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stepView.setText(spannableString);
        } else {
            addrView.setText("未知城市");
            String stepText = "今日走了";
            SpannableString spannableString = new SpannableString(stepText + user.stepCountToday + "步");
            spannableString.setSpan(fcsWhite, stepText.length(), spannableString.length() - "步".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (typeface != null)
                spannableString.setSpan(new CustomTypefaceSpan(stepText + user.stepCountToday + "步", typeface), stepText.length(), spannableString.length() - "步".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stepView.setText(spannableString);
        }
        // The walk button listener is attached here, not in init(), so it is set again on every
        // fill().
        togetherBtn.setOnClickListener(clickListener);
        boolean hasSignContent = false;
        // whats_up_type is "1" for a text signature and "2" for voice; voice overwrites text when
        // both exist, and "0" is used when there is neither. The event is sent on every fill(),
        // including the refills triggered by onVoiceStatus.
        Map<String, String> dataMap = new HashMap<>();
        if (TextUtils.isEmpty(user.textSign)) {
            textSignView.setVisibility(GONE);
        } else {
            hasSignContent = true;
            dataMap.put("whats_up_type", "1");
            textSignView.setText(user.textSign);
            textSignView.setVisibility(View.VISIBLE);
        }

        // The cast requires voiceAnimView's drawable to be an AnimationDrawable or null.
        AnimationDrawable drawable = (AnimationDrawable) voiceAnimView.getDrawable();
        // 控件复用，涉及到动画相关的属性，需先重置状态，再按业务处理
        if (null != drawable && drawable.isRunning()) {
            // 默认是关键帧动画，需手动重置状态
            // stop() 不负责重置状态
            drawable.stop();
            drawable.selectDrawable(0);
        }
        if (TextUtils.isEmpty(user.voiceSignUrl)) {
            voiceSignView.setVisibility(GONE);
        } else {
            hasSignContent = true;
            dataMap.put("whats_up_type", "2");
            long voiceDuration = StringUtil.getVoiceDurationByParams(user.voiceSignUrl);
            voiceDurationView.setText(String.valueOf(voiceDuration));
            voiceSignView.setVisibility(VISIBLE);
            // voiceStatus 1 is set by onVoiceStatus(id, 1) just before play, so this refill starts
            // the wave animation; status 0 leaves it reset to frame 0 by the block above.
            if (user.voiceStatus == 1) {
                if (null != drawable) {
                    drawable.start();
                }
            }
        }
        // With neither signature set, the text view is reused for a default line, so the card
        // never shows an empty signature area.
        if(!hasSignContent){
            textSignView.setVisibility(VISIBLE);
            textSignView.setText("漫漫长路，一起同行吧~");
        }

        if (dataMap.size() < 1) {
            dataMap.put("whats_up_type", "0");
        }
        enableTogetherBtn(user.isInWalk == 0);

        UserAction.onUserAction("tx_infocard_click", true, -1, -1, dataMap, false, false);
    }

    @Override
    public void onClick(View view) {
        // recordView slides the base panel out to the left and the seven-day panel in from the
        // right side; stepBackBtn reverses both. Neither branch requests step data.
        switch (view.getId()) {
            case R.id.recordView:
                UserAction.onUserAction("tx_square_infocard_sport_record_click", true, -1, -1, null, false, false);
                baseDateLay.setVisibility(GONE);
                baseDateLay.startAnimation(leftOutAnim);
                step7DayLay.setVisibility(VISIBLE);
                step7DayLay.startAnimation(leftInAnim);
                break;
            case R.id.stepBackBtn:
                baseDateLay.setVisibility(VISIBLE);
                baseDateLay.startAnimation(rightInAnim);
                step7DayLay.setVisibility(GONE);
                step7DayLay.startAnimation(rightOutAnim);
                break;
            // Every tag chip carries this id, as set in addTagView().
            case R.id.checkTag:
                WalkUserTagInfo tagInfo = (WalkUserTagInfo) view.getTag();
                tagClick(tagInfo);
                break;
            // A click on the text signature falls through here but does nothing; only the voice
            // view starts or stops playback.
            case R.id.textSignView:
            case R.id.voiceSignView:
                TogetherUserInfo mUserInfo = getCurrUser();
                if (mUserInfo != null && view.getId() == R.id.voiceSignView) {
                    UserAction.onUserAction("tx_square_infocard_voiceplay_click", true, -1, -1, null, false, false);
                    if (!TextUtils.isEmpty(mUserInfo.voiceSignUrl)) {
                        // MediaUtil's current id is compared with this user's id. A match means
                        // this voice is playing, so it is stopped; otherwise the status is set to
                        // 1 first so the animation starts, and the user id is passed as the
                        // message id, which onStop later reports back.
                        if (mediaUtil.getMsgId() == mUserInfo.userId) {
                            mediaUtil.stop(1);
                        } else {
                            onVoiceStatus(mUserInfo.userId, 1);
                            mediaUtil.play(mUserInfo.voiceSignUrl, mediaEventListener, mUserInfo.userId);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Item type 2 (the add chip) opens EditTagActivity. Every other type, including real tags and
     * the summary chip, opens MyTagActivity with the peer uid. Both use the same request code
     * through the host activity, so the result returns to that activity.
     */
    private void tagClick(WalkUserTagInfo tagInfo) {
        if (tagInfo != null) {
            int tagType = tagInfo.itemType;
            if (tagType == 2) {
                Intent intent3 = new Intent(activity, EditTagActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivityForResult(intent3, TogetherFragment.REQUEST_CODE_EDIT_TAG);
            } else {
                Intent intent = new Intent(activity, MyTagActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("key_peer_uid", peerUid);
                activity.startActivityForResult(intent, TogetherFragment.REQUEST_CODE_EDIT_TAG);
            }
        }
    }

    /**
     * Ignored unless userId is the user currently bound, so a callback for a card that was swiped
     * away changes nothing. A match re-runs fill() so the animation follows the new status.
     */
    public void onVoiceStatus(long userId, int voiceStatus) {
        TogetherUserInfo currUser = getCurrUser();
        if (currUser != null && currUser.userId == userId) {
            // The status is stored on the user object itself, so it stays until replace() clears
            // it or the listener reports a stop.
            currUser.voiceStatus = voiceStatus;
            fill(mContext, currUser, faceSize, borderSize);
        }
    }
}
