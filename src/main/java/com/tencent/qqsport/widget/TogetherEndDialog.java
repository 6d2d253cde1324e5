/*
 * Shows a bottom-anchored dialog that summarises a walk the current user finished with one peer:
 * duration, step counts, cadence and distance text, plus tag and history actions. The constructor
 * converts its dp sizes to pixels, and init binds every view. show stores the peer, group and
 * orbit ids, fills the user's own avatar, sends the summary request and then displays the dialog.
 * A successful response reaches updateTogetherEndUI, which picks a title from the duration and
 * fills both sides, with the peer on the left and the current user on the right. Hosts pass in the
 * peer profile and the chosen tags through the public update methods.
 */
package com.tencent.qqsport.widget;

import Sport.GetSummaryInfoRsp;
import Sport.WalkSummaryInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.beacon.event.UserAction;
import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.LikeTagActivity;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.network.wrap.OrbitGetSummaryInfoWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.ui.component.CustomTypefaceSpan;
import com.tencent.qqsport.util.UIUtils;
import com.tencent.qqsport.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.Random;

import rx.functions.Action1;

/**
 * Serves as the single click listener for the close, back, tag and history views that init
 * registers, and onClick tells them apart by view id.
 */
public class TogetherEndDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "TogetherEndDialog";
    LinearLayout rootView;
    ImageView closeBtn;
    LayoutInflater layoutInflater;
    View tagLay;
    TextView titleView;
    TextView timeView;
    TextView showHisView;
    HorizontalLabelLayout labelLayout;
    TextView noTagView;
    TextView addTagView;
    View lowTimeView;
    View usedTagView;
    TextView backHomeBtn;
    TextView backHomeBtn2;
    /**
     * The three ids are set by show before the request reads them; myUid comes from the account in
     * init and stays 0 when no account is signed in.
     */
    long orbitId = 0, peer, myUid;
    String groupId = "";
    ImageView leftGenderView;
    ImageView leftFaceView;
    ImageView rightGenderView;
    ImageView rightFaceView;
    ImageView leftStarView;
    ImageView rightStarView;
    TextView peerStepView;
    TextView myStepView;
    TextView peerStepExtView;
    TextView myStepExtView;
    TextView peerStepFreq;
    TextView myStepFreq;
    TextView peerDistanceView;
    TextView selfDistanceView;
    Account account;
    Activity activity;
    TextView vsView;

    Random random;

    DisplayMetrics dm;
    /**
     * Pixel sizes are computed once in the constructor from the display density, so later layout
     * code never converts dp again.
     */
    private int faceSize, borderSize, stepfontSize;
    int itemHSpace, itemVSpace;

    public TogetherEndDialog(Activity context, int theme) {
        super(context, theme);
        this.activity = context;
        dm = activity.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 3, 40 * 3 + 0.5 =
        // 120.5 truncates to 120 px, and the border becomes 6 px.
        faceSize = (int) (40 * dm.density + 0.5f);
        borderSize = (int) (2 * dm.density + 0.5f);
        itemHSpace = (int) (18 * dm.density + 0.5f);
        itemVSpace = (int) (15 * dm.density + 0.5f);
        stepfontSize = (int) (16 * dm.density + 0.5f);
        layoutInflater = LayoutInflater.from(context);
        random = new Random();
        // init runs last because it reads dm and the spacing values, which must already be set.
        init();
    }

    private void init() {
        // setContentView must come before every findViewById below, or those lookups return null.
        super.setContentView(R.layout.dialog_together_end);
        // myUid is only filled when an account exists; updateSelfProfileUI later checks the same
        // field for null.
        account = AccountManager.getInstance().getAccount();
        if (account != null) {
            myUid = account.getUid();
        }

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of 0.8 darkens most of the activity behind the sheet.
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetAnimation);
        // Only touches outside the sheet are ignored here; dismissal otherwise goes through the
        // close and back buttons in onClick.
        setCanceledOnTouchOutside(false);
        vsView = (TextView) findViewById(R.id.vsView);
        Typeface tface = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", activity);
        // Any failure while styling the label is swallowed, so the dialog still opens; if the font
        // failed to load, the plain label is set with no typeface span.
        try {
            SpannableString spanString = new SpannableString("VS");
            if (tface != null) {
                spanString.setSpan(new CustomTypefaceSpan("VS", tface), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            vsView.setText(spanString);
        } catch (Throwable e) {
        }
        titleView = (TextView) findViewById(R.id.titleView);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.timeView);
        leftFaceView = (ImageView) findViewById(R.id.leftFaceView);
        rightFaceView = (ImageView) findViewById(R.id.rightFaceView);
        leftStarView = (ImageView) findViewById(R.id.leftStarView);
        rightStarView = (ImageView) findViewById(R.id.rightStarView);
        leftGenderView = (ImageView) findViewById(R.id.leftGenderView);
        rightGenderView = (ImageView) findViewById(R.id.rightGenderView);
        peerStepView = (TextView) findViewById(R.id.peerStepView);
        myStepView = (TextView) findViewById(R.id.myStepView);
        peerStepExtView = (TextView) findViewById(R.id.peerStepExtView);
        myStepExtView = (TextView) findViewById(R.id.myStepExtView);
        peerStepFreq = (TextView) findViewById(R.id.peerStepFreq);
        myStepFreq = (TextView) findViewById(R.id.myStepFreq);
        peerDistanceView = (TextView) findViewById(R.id.peerDistanceView);
        selfDistanceView = (TextView) findViewById(R.id.selfDistanceView);
        rootView = (LinearLayout) findViewById(R.id.rootLay);
        // The background is a filled shape with corners of about 3 dp, drawn at full alpha.
        RadiusMask rm = new RadiusMask(Color.parseColor("#1F2139"), Paint.Style.FILL, 0, 255, (int) (dm.density * 3 + 0.5f));
        rootView.setBackground(rm);

        tagLay = findViewById(R.id.tagLay);

        noTagView = (TextView) findViewById(R.id.noTagView);
        noTagView.setOnClickListener(this);

        lowTimeView = findViewById(R.id.lowTimeView);

        usedTagView = findViewById(R.id.usedTagView);
        addTagView = (TextView) findViewById(R.id.addTagView);
        addTagView.setOnClickListener(this);
        showHisView = (TextView) findViewById(R.id.showHisView);
        showHisView.setOnClickListener(this);
        backHomeBtn = (TextView) findViewById(R.id.backHomeBtn);
        backHomeBtn.setOnClickListener(this);
        backHomeBtn2 = (TextView) findViewById(R.id.backHomeBtn2);
        backHomeBtn2.setOnClickListener(this);
        labelLayout = (HorizontalLabelLayout) findViewById(R.id.labelLayout);
        labelLayout.setHorizontalSpacing(itemHSpace);
        labelLayout.setVerticalSpacing(itemVSpace);
    }

    /**
     * Use this overload rather than the inherited show(): the ids must be stored before
     * requestEndInfo reads them. The dialog appears at once with layout defaults, and the summary
     * fills in whenever the callback arrives.
     */
    public void show(long peer, String groupId, long orbitId) {
        UserAction.onUserAction("tx_finish_brief", true, -1, -1, null, false, false);
        this.peer = peer;
        this.groupId = groupId;
        this.orbitId = orbitId;
        updateSelfProfileUI();
        requestEndInfo();
        super.show();
    }

    /**
     * The current user always occupies the right-hand avatar; without an avatar URL it keeps
     * whatever the layout supplies.
     */
    private void updateSelfProfileUI() {
        SLog.d(TAG, "updateSelfProfileUI...account=" + account);
        if (account != null) {
            if (!TextUtils.isEmpty(account.account_headUrl)) {
                // Glide crops the image to a circle with a border of borderSize and scales it to
                // faceSize square, showing face_default while loading and on error.
                RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform(borderSize));
                options.placeholder(R.drawable.face_default);
                options.error(R.drawable.face_default);
                options.override(faceSize, faceSize);
                Glide.with(activity).load(account.account_headUrl).apply(options).into(rightFaceView);
            }
            // Gender 1 selects the male icon, and any other value, including 0, selects the female
            // one.
            rightGenderView.setImageResource(account.gender == 1 ? R.drawable.icon_s_male : R.drawable.icon_s_female);
        }
    }

    /**
     * Fills the left-hand peer avatar; the gender icon is only updated when faceUrl is non-empty,
     * so a missing URL leaves both views unchanged.
     */
    public void updatePeerProfileUI(String faceUrl, int gender) {
        SLog.d(TAG, "updatePeerProfileUI...faceUrl=" + faceUrl);
        if (!TextUtils.isEmpty(faceUrl)) {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform(borderSize));
            options.placeholder(R.drawable.face_default);
            options.error(R.drawable.face_default);
            options.override(faceSize, faceSize);
            Glide.with(activity).load(faceUrl).apply(options).into(leftFaceView);
            leftGenderView.setImageResource(gender == 1 ? R.drawable.icon_s_male : R.drawable.icon_s_female);
        }
    }

    private void updateTogetherEndUI(GetSummaryInfoRsp summaryInfo) {
        if (summaryInfo != null) {
            // tag_count is stored on both tag views; onClick reads it back from noTagView to
            // decide between editing and adding tags.
            noTagView.setTag(Integer.valueOf(summaryInfo.tag_count));
            addTagView.setTag(Integer.valueOf(summaryInfo.tag_count));
            // start_time arrives in seconds and is converted to milliseconds here only for the log
            // line.
            long begTime = summaryInfo.start_time * 1000l;
            long total = summaryInfo.walk_time;
            // walk_time is in seconds; for 3725 s, delta is 62 minutes, giving 1 hour 2 minutes on
            // the label.
            final long delta = total / 60;//分钟数
            SLog.d(TAG, "updateTogetherEndUI start_time=" + summaryInfo.start_time + ",walk_time=" + total + ",beginTime=" + begTime);

            long hours = delta / 60;
            // Clamping to 0 keeps a negative delta from producing a negative minutes value.
            long minutes = delta > 0 ? (delta % 60) : 0;
            timeView.setText("本次同行约" + hours + "小时" + minutes + "分钟");
            // Each threshold written as N*60-1 means "at least N minutes"; the chain runs from 40
            // minutes down to 30 seconds, and the first band that matches sets the title.
            if (total > 60 * 40 - 1) {
                noTagView.setVisibility(View.VISIBLE);
                titleView.setText("一路同行，难说再见");
            } else if (total > 60 * 30 - 1) {
                noTagView.setVisibility(View.VISIBLE);
                titleView.setText("完美的同行，相见恨晚");
            } else if (total > 60 * 20 - 1) {
                noTagView.setVisibility(View.VISIBLE);
                titleView.setText("茫茫人海中相遇同行，值得纪念");
            } else if (total > 60 * 10 - 1) {
                noTagView.setVisibility(View.VISIBLE);
                titleView.setText("遇见对的人不容易，建议保持联系");
            } else if (total > 60 * 5 - 1) {
                noTagView.setVisibility(View.VISIBLE);
                titleView.setText("很难得的相遇，有机会再一起同行吧");
            } else if (total > 179) {
                noTagView.setVisibility(View.VISIBLE);
                titleView.setText("渐入佳境却突然结束，有点可惜");
            } else if (total > 59) {
                noTagView.setVisibility(View.VISIBLE);
                titleView.setText("同行时间不长，告别来的太快");
            } else if (total > 29) {
                noTagView.setVisibility(View.VISIBLE);
                titleView.setText("同行时间有点短，再找找合适的人吧");
            } else {
                lowTimeView.setVisibility(View.VISIBLE);
                titleView.setText("刚开始就结束了，重新找个同伴吧");
            }

            // host_info is the current user and partner_info the peer; a missing side falls back
            // to 0 steps and empty strings.
            WalkSummaryInfo selfSummaryInfo = summaryInfo.host_info;
            WalkSummaryInfo peerSummaryInfo = summaryInfo.partner_info;

            int selfStep = 0, selfFreq = 0, peerStep = 0, peerFreq = 0;
            String selfKm = "", selfUserPass = "";
            String peerKm = "", peerUserPass = "";
            if (selfSummaryInfo != null) {
                selfStep = selfSummaryInfo.partner_steps;
                selfFreq = selfSummaryInfo.step_per_minute;
                selfKm = selfSummaryInfo.calorie;
                selfUserPass = selfSummaryInfo.pass_user;
            }
            if (peerSummaryInfo != null) {
                peerStep = peerSummaryInfo.partner_steps;
                peerFreq = peerSummaryInfo.step_per_minute;
                peerKm = peerSummaryInfo.calorie;
                peerUserPass = peerSummaryInfo.pass_user;
            }
            // The comparison is strict, so a tie goes to the else branch, where diff is 0 and no
            // star or difference text appears.
            boolean isSelfWin = selfStep > peerStep;

            AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan(stepfontSize);

            Typeface tface = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", activity);

            String text = peerStep + "步";
            SpannableString spanString = new SpannableString(text);
            // The size and font spans cover every character except the trailing step unit; for
            // "850步", whose length is 4, the span covers indices 0 to 3, so only the digits are
            // enlarged.
            spanString.setSpan(bigSpan, 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (tface != null) {
                spanString.setSpan(new CustomTypefaceSpan(text, tface), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            peerStepView.setText(spanString);

            text = selfStep + "步";
            spanString = new SpannableString(text);
            spanString.setSpan(bigSpan, 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (tface != null) {
                spanString.setSpan(new CustomTypefaceSpan(text, tface), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            myStepView.setText(spanString);

            ForegroundColorSpan redSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.match_font_title_color_yellow));
            if (isSelfWin) {
                // For self 1200 and peer 1000 steps, diff is 200, so the right star and the
                // difference text become visible.
                int diff = selfStep - peerStep;
                if (diff > 0) {
                    myStepExtView.setVisibility(View.VISIBLE);
                    rightStarView.setVisibility(View.VISIBLE);
                    myStepExtView.setText("多" + diff + "步");
                }
            } else {
                int diff = peerStep - selfStep;
                if (diff > 0) {
                    peerStepExtView.setVisibility(View.VISIBLE);
                    leftStarView.setVisibility(View.VISIBLE);
                    peerStepExtView.setText("多" + diff + "步");
                }
            }
            // Only the current user's line carries the pass_user suffix, and redSpan colours
            // exactly that suffix.
            text = selfFreq + "步/分 " + selfUserPass;
            spanString = new SpannableString(text);
            // With selfFreq 110 and a 3-character pass_user, the text has length 10 and the span
            // covers indices 7 to 10; an empty pass_user gives a zero-length span.
            spanString.setSpan(redSpan, text.length() - selfUserPass.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myStepFreq.setText(spanString);
            peerStepFreq.setText(peerFreq + "步/分");
            // The distance views show the calorie strings from the response as received, with no
            // formatting.
            peerDistanceView.setText(peerKm);
            selfDistanceView.setText(selfKm);
        }
    }

    private void requestEndInfo() {
        OrbitGetSummaryInfoWrap rq = new OrbitGetSummaryInfoWrap();
        rq.group_id = groupId;
        rq.orbit_id = orbitId;
        // A non-null response fills the summary, and a null one shows a retry toast; either way
        // the dialog stays open with its defaults.
        rq.execute().subscribe(new Action1<GetSummaryInfoRsp>() {
                           @Override
                           public void call(GetSummaryInfoRsp rsp) {
                               if (rsp != null) {
                                   updateTogetherEndUI(rsp);
                               } else {
                                   Toast.makeText(activity, "获取同行信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                               }
                           }
                       }, new Action1<Throwable>() {
                           @Override
                           public void call(Throwable e) {
                               // The throwable is mapped to a displayable error message, and that
                               // message is shown as a short toast.
                               WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(e);
                               Toast.makeText(activity, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
                           }
                       }
        );
    }

    /**
     * Switches the dialog into its tagged state by hiding both the prompt and the short-walk
     * views, then adds one inflated label per tag in list order; a null list only changes
     * visibility.
     */
    public void updateTagView(ArrayList<String> tagList) {
        noTagView.setVisibility(View.GONE);
        lowTimeView.setVisibility(View.GONE);
        usedTagView.setVisibility(View.VISIBLE);
        tagLay.setVisibility(View.VISIBLE);
        if (tagList != null) {
            for (String tag : tagList) {
                TextView actv = (TextView) layoutInflater.inflate(R.layout.item_label, null);
                actv.setText(tag);
                labelLayout.addView(actv);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn:
                UserAction.onUserAction("tx_finish_brief_close_click", true, -1, -1, null, false, false);
                dismiss();
                break;
            case R.id.backHomeBtn2:
            case R.id.backHomeBtn: {
                UserAction.onUserAction("tx_finish_brief_square_click", true, -1, -1, null, false, false);
                dismiss();
                break;
            }
            case R.id.noTagView:
            case R.id.addTagView: {
                boolean isUpdate = false;
                // The tag is only set once the summary arrives, so a click before that leaves
                // isUpdate false and opens the add flow.
                if (noTagView.getTag() instanceof Integer) {
                    int tagCount = (Integer) noTagView.getTag();
                    isUpdate = tagCount > 0;
                }
                UserAction.onUserAction("tx_finish_brief_add_tag_click", true, -1, -1, null, false, false);
                Intent intent = new Intent(activity, LikeTagActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("key_peer_uid", peer);
                if (!isUpdate) {
                    // key_action 1 is only sent when no tags exist yet; when editing, the extra is
                    // omitted.
                    intent.putExtra("key_action", 1);
                }
                // The request is started through the host activity, so its onActivityResult
                // receives the result with request code 1.
                activity.startActivityForResult(intent, 1);
                break;
            }
            case R.id.showHisView: {
                // The history page is keyed only by groupId, which show must have set beforehand.
                String htmlUrl = "https://walk.example/page/fellow/track?gid=" + groupId;
                WebViewActivity.openUrl(activity, htmlUrl);
                break;
            }
            default:
                break;
        }
    }
}
