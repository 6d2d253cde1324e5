/*
 * Shows an incoming walk-together invitation as a bottom-anchored dialog with the peer's profile,
 * a small fixed map of their position, and an optional signature and tag section. show() clears
 * the previous state, stores the invite and peer ids, hands the caller's listener to the reject
 * and submit buttons, starts a 60-second countdown through Handler messages, and fires two
 * asynchronous requests whose callbacks fill the views. The shared peerUid field lets the
 * callbacks drop answers that belong to an earlier peer. The "more" toggle swaps the map for the
 * signature and tag section. Dismissing clears any pending countdown message.
 */
package com.tencent.qqsport.widget;

import Sport.WalkTogetherMateInfoResp;
import Sport.WalkTogetherUserTagListResp;
import Sport.WalkUserTag;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.WalkUserTagInfo;
import com.tencent.qqsport.fragment.TogetherMapContext;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.media.MediaUtil;
import com.tencent.qqsport.network.wrap.TagListWrap;
import com.tencent.qqsport.network.wrap.TogetherPeerInfoReq;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.ui.component.CustomTypefaceSpan;
import com.tencent.qqsport.util.StringUtil;
import com.tencent.qqsport.util.UIUtils;
import com.tencent.tencentmap.mapsdk.maps.BaseMapView;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 一起走邀请提示框
 */
public class TogetherInviteDialog extends Dialog implements DialogInterface.OnDismissListener, Handler.Callback, View.OnClickListener {

    private final static String TAG = "TogetherInviteDialog";
    Activity mContext;
    TextView moreView;
    TextView rejectBtn;
    TextView submitBtn;
    View togetherBtnLay;

    ImageView faceView;
    TextView nickView;
    ImageView genderView;
    TextView ageView;
    TextView addrView;
    TextView stepView;
    TextView inviteTitleView;
    TextView textSignView;
    View voiceSignView;
    View tagLay;
    View signLay;

    protected int faceSize;
    protected int borderSize;

    int itemHSpace, itemVSpace;
    HorizontalLabelLayout labelLayout;
    BaseMapView mapView;
    TogetherMapContext mapContext;
    ImageView voiceAnimView;
    TextView voiceDurationView;

    private boolean expanded;
    protected float density;

    public final int WHAT_COUNTDOWN_PEER_INVITE = 2;
    private Handler handler;

    private long inviteId;
    private long peerUid;

    /**
     * Countdown length in milliseconds; 60000 gives a first label of "拒绝(60s)".
     */
    private final long millisInFuture = 60000L;

    MediaUtil mediaUtil;

    /**
     * Looked up from the application-wide manager registry by index.
     */
    TogetherManager togetherManager = (TogetherManager) QQSportApplication.getInstance().getManager(5);

    /**
     * Everything the dialog needs is built here, so show() can be called several times on one
     * instance.
     */
    public TogetherInviteDialog(Activity context, int theme) {
        super(context, theme);
        this.mContext = context;
        handler = new Handler(this);
        init();
    }

    /**
     * Inflates the layout, styles the window as a bottom sheet, finds all views and prepares the
     * map; it runs once, from the constructor.
     */
    private void init() {
        super.setContentView(R.layout.dialog_invite);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of 0.8 darkens the activity behind the dialog strongly.
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);  //设置dialog显示在底部
        window.setWindowAnimations(R.style.ActionSheetAnimation);
        // A stray tap outside must not close the dialog; it closes only through a button, the back
        // key or the countdown.
        setCanceledOnTouchOutside(false);
        density = mContext.getResources().getDisplayMetrics().density;
        mediaUtil = MediaUtil.getInstance();

        // Converts dp to pixels, rounded to nearest; at density 2.0, 18 dp becomes (int)(36 + 0.5)
        // = 36 px.
        itemHSpace = (int) (18 * density + 0.5f);
        itemVSpace = (int) (15 * density + 0.5f);
        faceSize = (int) (40 * density + 0.5f);
        borderSize = (int) (1 * density + 0.5f);

        moreView = (TextView) findViewById(R.id.moreView);
        moreView.setOnClickListener(this);
        inviteTitleView = (TextView) findViewById(R.id.inviteTitleView);
        faceView = (ImageView) findViewById(R.id.faceView);
        genderView = (ImageView) findViewById(R.id.genderView);
        nickView = (TextView) findViewById(R.id.nickView);
        ageView = (TextView) findViewById(R.id.ageView);
        addrView = (TextView) findViewById(R.id.addrView);
        stepView = (TextView) findViewById(R.id.stepView);
        togetherBtnLay = findViewById(R.id.togetherBtnLay);
        rejectBtn = (TextView) findViewById(R.id.rejectBtn);
        submitBtn = (TextView) findViewById(R.id.submitBtn);
        signLay = findViewById(R.id.signLay);
        textSignView = (TextView) findViewById(R.id.textSignView);
        voiceSignView = findViewById(R.id.voiceSignView);
        voiceAnimView = (ImageView) findViewById(R.id.voiceAnimView);
        voiceDurationView = (TextView) findViewById(R.id.voiceDurationView);
        tagLay = findViewById(R.id.tagLay);
        labelLayout = (HorizontalLabelLayout) findViewById(R.id.labelLayout);
        labelLayout.setHorizontalSpacing(itemHSpace);
        labelLayout.setVerticalSpacing(itemVSpace);

        // Two separate drawables are made because a Drawable instance keeps its own bounds, and
        // sharing one between two views of different sizes would make them fight over it.
        RadiusMask maskDrawable = new RadiusMask(Color.parseColor("#FFD460"), Paint.Style.FILL, 0, 255, 9 * density + 0.5f);
        RadiusMask maskDrawable2 = new RadiusMask(Color.parseColor("#FFD460"), Paint.Style.FILL, 0, 255, 9 * density + 0.5f);
        // setBackground only exists from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            ageView.setBackground(maskDrawable);
            addrView.setBackground(maskDrawable2);
        } else {
            ageView.setBackgroundDrawable(maskDrawable);
            addrView.setBackgroundDrawable(maskDrawable2);
        }

        mapView = (BaseMapView) findViewById(R.id.peerMapView);
        // The preview map is made static: no zoom buttons and no zoom or scroll gestures, so
        // touches don't move it.
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        uiSettings.setLogoPosition(0);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        mapContext = new TogetherMapContext(mapView, 5, 9, true, false, null);
        // The map view is started once here; onResume and onPause below must be forwarded by the
        // host activity so the map follows its lifecycle.
        mapView.onStart();
    }

    /**
     * Call order matters: reset() first clears any running countdown so two never tick at once,
     * then the ids are stored before the requests read peerUid.
     */
    public void show(long inviteId, long peerUid, View.OnClickListener onClickListener) {
        reset();
        this.inviteId = inviteId;
        this.peerUid = peerUid;
        rejectBtn.setOnClickListener(onClickListener);
        submitBtn.setOnClickListener(onClickListener);
        show();

        // The remaining time travels as a boxed Long in msg.obj, which handleMessage casts back.
        handler.obtainMessage(WHAT_COUNTDOWN_PEER_INVITE, millisInFuture).sendToTarget();

        refreshPeerTogetherInfo();
        refreshTag();
    }

    /**
     * Puts every view back to its empty, collapsed state; setting peerUid to 0 also makes any
     * profile response still in flight for the previous peer be ignored.
     */
    public void reset() {
        peerUid = 0;
        handler.removeCallbacksAndMessages(null);
        labelLayout.removeAllViews();
        nickView.setText("");
        ageView.setVisibility(View.GONE);
        addrView.setText("");
        faceView.setImageResource(R.drawable.face_default);
        stepView.setText("");
        inviteTitleView.setText("");
        expanded = false;
        // With expanded false this shows the map and hides the signature and tag section.
        toggerMore();
        resetMedia();
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    /**
     * Back cancels the dialog and then clicks the reject button, so the caller's listener treats
     * it the same as a rejection.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        rejectBtn.performClick();
    }

    public long getPeerUid() {
        return peerUid;
    }

    public long getInviteId() {
        return inviteId;
    }

    public void resetMedia() {
        mediaUtil.stop(1);
    }

    /**
     * Inflated with no parent so labelLayout applies its own layout params; every label shares the
     * same id and carries its info object as the view tag.
     */
    private void addTagView(String tagName, WalkUserTagInfo info){
        TextView text = (TextView)LayoutInflater.from(mContext).inflate(R.layout.item_label, null);
        text.setText(tagName);
        text.setId(R.id.checkTag);
        text.setTag(info);
        labelLayout.addView(text);
    }

    /**
     * Asks the server for the peer's tags and turns up to five of them into labels, plus a summary
     * label when there are more.
     */
    public void refreshTag() {
        SLog.d(TAG, "refreshTag...");
        labelLayout.removeAllViews();
        TagListWrap tagListWrap = new TagListWrap();
        tagListWrap.peerUid = peerUid;
        tagListWrap.execute().subscribe(new Action1<WalkTogetherUserTagListResp>() {
            @Override
            public void call(WalkTogetherUserTagListResp userTagListResp) {
                if (userTagListResp != null) {
                    List<WalkUserTagInfo> tagInfos = new ArrayList<>();
                    List<WalkUserTag> tagList = userTagListResp.mate_tags;
                    long mateUid = userTagListResp.mate_uid;
                    SLog.d(TAG, "respCallback...peerUid=" + peerUid + ",mateUid=" + mateUid);
                    // Responses for any other user are dropped, so tags from an earlier invite
                    // can't appear under a new peer.
                    if (peerUid == mateUid) {
                        // show at most the first five tags
                        int i = 0;
                        for (WalkUserTag walkUserTag : tagList) {
                            // The counter stops the loop once five tags have been taken.
                            if (i > 4) {
                                break;
                            }
                            i++;
                            tagInfos.add(WalkUserTagInfo.parse(walkUserTag, 1));
                        }
                        int size = tagInfos.size();
                        SLog.d(TAG, "respCallback...tagInfos size=" + size);
                        if (size > 0) {
                            for (WalkUserTagInfo infos : tagInfos) {
                                // A tag with likes shows its count after a space, e.g. "跑步 3";
                                // with zero likes only the name is shown.
                                String tagName = infos.likeCount > 0 ? infos.tagName + " " + infos.likeCount : infos.tagName;
                                addTagView(tagName, infos);
                            }
                            // With 8 tags, five labels are shown and then a sixth reading "共8个标签";
                            // with exactly 5 no summary is added.
                            if (tagList.size() > 5) {
                                WalkUserTagInfo tagInfo = new WalkUserTagInfo("共" + tagList.size() + "个标签", 3);
                                addTagView(tagInfo.tagName, tagInfo);
                            }
                        }
                    }
                } else {
                    // A null response counts as failure and only shows a toast; the label area
                    // stays empty.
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
     * Fetches the peer's profile and location, moves the map marker and fills the profile views.
     */
    public void refreshPeerTogetherInfo() {
        SLog.d(TAG, "refreshPeerTogetherInfo...peerLongUid=" + peerUid);
        TogetherPeerInfoReq req = new TogetherPeerInfoReq();
        // The uid at request time is captured so the callback can tell whether the dialog has
        // since been reset or reused for someone else.
        final long reqUid = peerUid;
        req.peer = peerUid;
        req.detail=1;
        req.execute()
                .subscribe(new Action1<WalkTogetherMateInfoResp>() {
                    @Override
                    public void call(WalkTogetherMateInfoResp resp) {
                        SLog.d(TAG, "respCallback...resp=" + resp);
                        // A stale response is discarded before it can overwrite the views of the
                        // current peer.
                        if (reqUid != peerUid) {
                            return;
                        }
                        double latitude = resp.latitude;
                        double longitude = resp.longitude;
                        mapContext.updateLocMarkerPos(latitude, longitude);
                        fill(resp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged; the views keep the defaults set by reset().
                        SLog.e(TAG, "errCallback err callback", throwable, null);
                    }
                });
    }

    /**
     * Writes a profile response into the views; falls back to the uid when there is no nickname
     * and to the default face when there is no avatar URL.
     */
    public void fill(WalkTogetherMateInfoResp resp) {
        String pId = String.valueOf(peerUid);
        String nick = resp.nick_name;
        String faceUrl = resp.head_url;
        String cityName = resp.city_name;
        int stepCountToday = resp.today_step;
        String textSign=resp.text_res;
        String voiceSignUrl = resp.voice_res;
        SLog.d(TAG, "fill nick=" + nick + ",faceUrl=" + faceUrl
                + ",cityName=" + cityName + ",stepCountToday=" + stepCountToday +
                ",textSign=" + textSign + ",voiceSignUrl=" + voiceSignUrl);

        if (TextUtils.isEmpty(nick)) {
            nick = pId;
        }

        inviteTitleView.setText(nick + "  向你发起同行邀请…");
        nickView.setText(nick);
        // Gender value 1 picks the male icon; any other value picks the female icon.
        genderView.setImageResource(resp.gender == 1 ? R.drawable.icon_s_male : R.drawable.icon_s_female);

        if (!TextUtils.isEmpty(faceUrl)) {
            // The avatar is cut to a circle with a border of borderSize and decoded at faceSize
            // square; the default face covers both loading and failure.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform(borderSize));
            options
                    .placeholder(R.drawable.face_default)
                    .error(R.drawable.face_default)
                    .override(faceSize, faceSize);
            Glide.with(mContext)
                    .load(faceUrl)
                    .apply(options)
                    .into(faceView);
        } else {
            faceView.setImageResource(R.drawable.face_default);
        }

        // A non-positive age hides the age badge rather than showing "0岁".
        if (resp.age > 0) {
            ageView.setVisibility(View.VISIBLE);
            ageView.setText(resp.age + "岁");
        }else{
            ageView.setVisibility(View.GONE);
        }
        ForegroundColorSpan whiteColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
        Typeface mDigitTypeFace = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", mContext);

        if (!TextUtils.isEmpty(cityName)) {
            addrView.setText(cityName);
            // Only the step line drops everything through the first "省"; the address badge keeps
            // the full name. For "广东省深圳市" the line reads "今日在深圳市走了8000步".
            int start = cityName.indexOf("省");
            if (start > -1) {
                cityName = cityName.substring(start + 1, cityName.length());
            }
            String stepStr = "今日在" + cityName + "走了";
            SpannableString stepSS = new SpannableString(stepStr + stepCountToday + "步");
            // The span covers only the digits: for the example, stepStr has 8 characters and the
            // whole text 13, so white is applied to [8, 12), leaving "步" untouched.
            stepSS.setSpan(whiteColorSpan, stepStr.length(), stepSS.length() - "步".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The digit font is optional; without it the number is still coloured white.
            if (mDigitTypeFace != null) {
                CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(stepStr + stepCountToday + "步", mDigitTypeFace);
                stepSS.setSpan(typefaceSpan, stepStr.length(), stepSS.length() - "步".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stepView.setText(stepSS);
        } else {
            addrView.setText("未知城市");
            SpannableString stepSS = new SpannableString("今日走了" + stepCountToday + "步");
            stepSS.setSpan(whiteColorSpan, "今日走了".length(), stepSS.length() - "步".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (mDigitTypeFace != null) {
                CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("今日走了" + stepCountToday + "步", mDigitTypeFace);
                stepSS.setSpan(typefaceSpan, "今日走了".length(), stepSS.length() - "步".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stepView.setText(stepSS);
        }

        // A voice animation left running from the previous peer is stopped and rewound to its
        // first frame.
        AnimationDrawable before = (AnimationDrawable)voiceAnimView.getDrawable();
        if (before != null && before.isRunning()) {
            before.stop();
            before.selectDrawable(0);
        }

        // The signature block is visible when there is a text or a voice signature, or both.
        int visibility = View.GONE;
        if (TextUtils.isEmpty(textSign)) {
            textSignView.setVisibility(View.GONE);
        } else {
            textSignView.setText(textSign);
            textSignView.setVisibility(View.VISIBLE);
            visibility = View.VISIBLE;
        }

        if (TextUtils.isEmpty(voiceSignUrl)) {
            voiceSignView.setVisibility(View.GONE);
        } else {
            // The duration shown is read from the parameters of the voice URL itself.
            long duration = StringUtil.getVoiceDurationByParams(voiceSignUrl);
            voiceDurationView.setText(String.valueOf(duration));
            voiceSignView.setVisibility(View.VISIBLE);
            visibility = View.VISIBLE;
        }

        // While collapsed the block stays hidden even with content, so a late response can't
        // reveal it; expanding later shows it.
        if(!expanded){
            visibility = View.GONE;
        }
        signLay.setVisibility(visibility);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_COUNTDOWN_PEER_INVITE:
                // countdown on the reject button, ticking once per second until dismissal
                long time = (Long) msg.obj;
                long seconds = time / 1000;
                if (time < 1) {
                    dismiss();
                } else {
                    rejectBtn.setText("拒绝" + "(" + seconds + "s)");

                    Message msg1 = new Message();
                    msg1.what = WHAT_COUNTDOWN_PEER_INVITE;
                    msg1.obj = time - 1000;
                    handler.sendMessageDelayed(msg1, 1000);
                }
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moreView:
                expanded = !expanded;
                toggerMore();
                break;
        }
    }

    /**
     * Expanded shows the signature and tag section in place of the map and flips the arrow and
     * label to "收起"; collapsed restores the map and "更多".
     */
    private void toggerMore() {
        if (expanded) {
            signLay.setVisibility(View.VISIBLE);
            tagLay.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.triangle_little_up, 0);
            moreView.setText("收起");
        } else {
            signLay.setVisibility(View.GONE);
            tagLay.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
            moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.triangle_little_down, 0);
            moreView.setText("更多");
        }
    }

    @Override
    public void dismiss() {
        // A countdown tick arriving after the activity has been destroyed does nothing here
        // (below API 17, which lacks isDestroyed, a finishing activity counts as gone).
        if (Build.VERSION.SDK_INT >= 17 ? !mContext.isDestroyed() : !mContext.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        handler.removeCallbacksAndMessages(null);
    }
}
