/*
 * A two-person walking screen: the peer's steps, pace and avatar sit on the left, the user's own
 * on the right, with the lead shown by a star and an "extra steps" label, a running elapsed-time
 * clock and task tags. The constructor inflates the layout and reads the account, and init must
 * run before any update method, because it binds the views and builds the animators. Step updates
 * go through addAnimQueue, and a Handler drains them one by one into the self or peer update
 * method, then recomputes the lead from the shared mySteps and peerSteps counters. beginShowTime
 * starts a self-rescheduling clock message, and clear stops both message loops and all animators.
 */
package com.tencent.qqsport.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.FaceZoomActivity;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.data.AbsTaskInfo;
import com.tencent.qqsport.manager.TogetherTaskListener;
import com.tencent.qqsport.ui.component.CustomTypefaceSpan;
import com.tencent.qqsport.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TogetherTaskView extends RelativeLayout implements Handler.Callback, View.OnClickListener, TogetherTaskListener {
    private static final String TAG = "TogetherTaskView";
    private final int WHAT_SHOW_TIME = 1;
    private final int WHAT_SHOW_ANIM = 2;
    TogetherLifeView lifeView;
    TextView timeView;
    TextView leftStepView;
    TextView rightStepView;
    TextView peerStepExtView;
    TextView myStepExtView;
    TextView peerStepFreq;
    TextView myStepFreq;
    ImageView leftFaceView;
    ImageView rightFaceView;
    ImageView leftStarView;
    ImageView rightStarView;
    ImageView backBtn;
    ImageView moreBtn;
    ObjectAnimator leftTextAnimation;
    AnimatorSet leftImgAnim;
    ObjectAnimator rightTextAnimation;
    AnimatorSet rightImgAnim;
    ImageView leftAnimView;
    ImageView rightAnimView;
    View tagViewLayout;
    TextView tagView1;
    TextView tagView2;
    TextView tagView3;
    TextView tagView4;

    private int mySteps = 0;
    private int peerSteps = 0;
    private int realMySteps = 0;
    private int realPeerSteps = 0;
    boolean isInit;
    private long peerUid;
    private long myUid;
    private int borderSize;
    private final int delay = 800;

    private int lastSelfAnimSteps;
    private int lastPeerAnimSteps;
    Activity activity;
    Context mContext;
    Account account;
    private float density;
    private int faceSize;
    int stepfontSize;
    boolean stepInit;
    Handler uiHandler;
    int walkOver;
    private long beginTime = 0;
    private String peerNickName;

    Typeface mCustomFont = null;
    final long INTREV_IIME = 900;

    public TogetherTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        account = AccountManager.getInstance().getAccount();
        density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding, e.g. density 3 gives 27 * 3 + 0.5 = 81.5, truncated
        // to 81 px.
        faceSize = (int) (27 * density + 0.5f);
        borderSize = (int) (1 * density + 0.5f);
        stepfontSize = (int) (16 * density + 0.5f);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.item_task_together, this);
        // The Handler is bound to the constructing thread's looper, which for a view is the UI
        // thread, so handleMessage can touch views directly.
        uiHandler = new Handler(this);
        if (account != null) {
            myUid = account.getUid();
        }
        mCustomFont = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", mContext);
    }

    public void init(Activity act, OnClickListener clickListener) {
        activity = act;
        backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(clickListener);
        moreBtn = (ImageView) findViewById(R.id.moreBtn);
        moreBtn.setOnClickListener(clickListener);
        lifeView = (TogetherLifeView) findViewById(R.id.lifeView);
        timeView = (TextView) findViewById(R.id.timeView);
        leftStepView = (TextView) findViewById(R.id.peerStepView);
        rightStepView = (TextView) findViewById(R.id.myStepView);
        peerStepExtView = (TextView) findViewById(R.id.peerStepExtView);
        myStepExtView = (TextView) findViewById(R.id.myStepExtView);
        peerStepFreq = (TextView) findViewById(R.id.peerStepFreq);
        myStepFreq = (TextView) findViewById(R.id.myStepFreq);
        leftFaceView = (ImageView) findViewById(R.id.leftFaceView);
        rightFaceView = (ImageView) findViewById(R.id.rightFaceView);
        leftFaceView.setOnClickListener(this);
        rightFaceView.setOnClickListener(this);
        leftStarView = (ImageView) findViewById(R.id.leftStarView);
        rightStarView = (ImageView) findViewById(R.id.rightStarView);
        leftAnimView = (ImageView) findViewById(R.id.leftAnimView);
        rightAnimView = (ImageView) findViewById(R.id.rightAnimView);
        tagViewLayout = findViewById(R.id.tagViewLayout);
        tagView1 = (TextView) findViewById(R.id.tagView1);
        tagView2 = (TextView) findViewById(R.id.tagView2);
        tagView3 = (TextView) findViewById(R.id.tagView3);
        tagView4 = (TextView) findViewById(R.id.tagView4);
        tagView1.setOnClickListener(clickListener);
        tagView2.setOnClickListener(clickListener);
        tagView3.setOnClickListener(clickListener);
        tagView4.setOnClickListener(clickListener);
        // Must follow the lookups above: the animators capture leftStepView, rightStepView and the
        // two anim image views, and updateSelfProfileUI loads into rightFaceView.
        initAnim();
        updateSelfProfileUI();
    }

    private void initAnim() {
        leftTextAnimation = ObjectAnimator.ofFloat(leftStepView, "alpha", 0.5f, 1.0f);
        leftTextAnimation.setDuration(delay);
        leftTextAnimation.setRepeatCount(1);
        // Repeat mode 2 is reverse, so with one repeat the pulse fades in to full alpha over 800
        // ms and then runs back the same way.
        leftTextAnimation.setRepeatMode(2);

        rightTextAnimation = ObjectAnimator.ofFloat(rightStepView, "alpha", 0.5f, 1.0f);
        rightTextAnimation.setDuration(delay);
        rightTextAnimation.setRepeatCount(1);
        rightTextAnimation.setRepeatMode(2);

        leftImgAnim = new AnimatorSet();
        // The left image slides 300 px toward the centre while fading in and out and shrinking to
        // half size, over 1 s after a 400 ms delay; the right one mirrors it with -300 px.
        ObjectAnimator objTraX = ObjectAnimator.ofFloat(leftAnimView, "translationX", 0.0f, 300.0f);
        ObjectAnimator objAlpha = ObjectAnimator.ofFloat(leftAnimView, "alpha", 0.0f, 1.0f, 0.0f);
        ObjectAnimator objScaleX = ObjectAnimator.ofFloat(leftAnimView, "scaleX", 1.0f, 0.5f);
        ObjectAnimator objScaleY = ObjectAnimator.ofFloat(leftAnimView, "scaleY", 1.0f, 0.5f);
        leftImgAnim.setDuration(1000L);
        leftImgAnim.setStartDelay(400L);
        leftImgAnim.playTogether(objTraX, objAlpha, objScaleX, objScaleY);


        rightImgAnim = new AnimatorSet();
        ObjectAnimator objTraX1 = ObjectAnimator.ofFloat(rightAnimView, "translationX", 0.0f, -300.0f);
        ObjectAnimator objAlpha1 = ObjectAnimator.ofFloat(rightAnimView, "alpha", 0.0f, 1.0f, 0.0f);
        ObjectAnimator objScaleX1 = ObjectAnimator.ofFloat(rightAnimView, "scaleX", 1.0f, 0.5f);
        ObjectAnimator objScaleY1 = ObjectAnimator.ofFloat(rightAnimView, "scaleY", 1.0f, 0.5f);
        rightImgAnim.setDuration(1000L);
        rightImgAnim.setStartDelay(400L);
        rightImgAnim.playTogether(objTraX1, objAlpha1, objScaleX1, objScaleY1);
        // The update methods start animations only while this flag is true, so no animation runs
        // before init or after clear.
        isInit = true;
    }

    public void beginShowTime(long beginTime) {
        this.beginTime = beginTime;
        long curtime = TimeUtil.getCurrentTimeStampInSec();
        // A begin time in the future is clamped to now, so the elapsed time shown by the clock
        // never starts negative.
        if (this.beginTime > curtime){
            this.beginTime = curtime;
        }
        uiHandler.sendEmptyMessage(WHAT_SHOW_TIME);
    }

    public void clear() {
        isInit = false;
        leftTextAnimation.cancel();
        rightTextAnimation.cancel();
        leftImgAnim.cancel();
        rightImgAnim.cancel();
        // Passing null removes every pending message, which stops the one-second clock loop and
        // any queued step playback.
        uiHandler.removeCallbacksAndMessages(null);
        lifeView.uninit();
    }

    private void setStepByFont(TextView view, int step) {
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(stepfontSize);
        String stepText = step + "步";
        SpannableString styledText = new SpannableString(stepText);
        // For 1234 the text is "1234步", of length 5, so unitSize is 4 and both spans cover only
        // the digits [0, 4); the trailing unit character keeps the view's default size and font.
        int unitSize = stepText.length() - 1;
        styledText.setSpan(sizeSpan, 0, unitSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (mCustomFont != null) {
            CustomTypefaceSpan span = new CustomTypefaceSpan(stepText, mCustomFont);
            styledText.setSpan(span, 0, unitSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(styledText);
    }

    /**
     * One pending step update; isSelf picks the self or peer update path, and walkOver is used
     * only on the peer path.
     */
    public static class StepInfo {
        public int steps;
        public int lifePoint;
        public int stepPerMinute;
        public int walkOver;
        public boolean isSelf;
        public boolean bAnim;

        public StepInfo(int steps, int lifePoint, int stepPerMinute, int walkOver, boolean isSelf, boolean bAnim) {
            this.steps = steps;
            this.lifePoint = lifePoint;
            this.stepPerMinute = stepPerMinute;
            this.walkOver = walkOver;
            this.isSelf = isSelf;
            this.bAnim = bAnim;
        }

        @Override
        public String toString() {
            return "[steps=" + steps + ",lifePoint=" + lifePoint + ",isSelf=" + isSelf + ",walkOver=" + walkOver + ",bAnim=" + bAnim + "]";
        }
    }

    /**
     * Guarded by synchronizing on the list itself, because addAnimQueue may be called from any
     * thread while the handler removes items on the UI thread.
     */
    List<StepInfo> stepInfoList = new ArrayList<>();

    // Queued step updates are played back one at a time, INTREV_IIME apart.
    public void addAnimQueue(StepInfo stepIfno) {
        synchronized (stepInfoList) {
            stepInfoList.add(stepIfno);
            // A message is posted only when none is pending; otherwise the running drain loop in
            // handleMessage picks the new item up, and no second loop is started.
            if (!uiHandler.hasMessages(WHAT_SHOW_ANIM)) {
                uiHandler.obtainMessage(WHAT_SHOW_ANIM).sendToTarget();
            }
        }
    }

    /**
     * Returns the displayed count, which only ever grows (see updateSelfTaskInfo); the "real"
     * counts below are separate values that only their setters write.
     */
    public int getMySteps() {
        return mySteps;
    }

    public int getPeerRealSteps() {
        return realPeerSteps;
    }

    public void setRealPeerSteps(int realSteps) {
        realPeerSteps = realSteps;
    }

    public int getMyRealSteps() {
        return realMySteps;
    }

    public void setRealMySteps(int realSteps) {
        realMySteps = realSteps;
    }

    public boolean isStepInit() {
        return stepInit;
    }

    public void setStepInit(boolean stepInit) {
        this.stepInit = stepInit;
    }

    public void updateSelfTaskInfo(boolean bAnim, int mySteps, int lifePoint, int stepPerMinute) {
        SLog.d(TAG, "updateSelfTaskInfo bAnim="+bAnim+",steps="+mySteps+",lifePoint="+lifePoint+",freq="+stepPerMinute);

        // The displayed own count never goes down: with 500 shown, an update of 480 is ignored and
        // 500 is re-rendered.
        if (mySteps > this.mySteps) {
            this.mySteps = mySteps;
        }
        setStepByFont(rightStepView, this.mySteps);
        // Pace is shown only when positive, and nothing here hides it again, so a later zero
        // leaves the last pace visible.
        if (stepPerMinute > 0) {
            myStepFreq.setVisibility(View.VISIBLE);
            myStepFreq.setText(stepPerMinute + "步/分");
        }
        // The animation replays only when the count has risen past the last animated value, so
        // repeated updates with the same count don't pulse again.
        if (bAnim && isInit && lastSelfAnimSteps < this.mySteps){
            lastSelfAnimSteps = this.mySteps;
            // Both animations wait 800 ms here; the image set's 400 ms delay from initAnim is
            // overridden.
            rightTextAnimation.setStartDelay((long) delay);
            rightImgAnim.setStartDelay((long) delay);

            rightTextAnimation.start();
            rightImgAnim.start();
        }
    }

    public void updatePeerTaskInfo(boolean bAnim, int peerSteps, int lifePoint, int stepPerMinute, int walkOver) {

        // Stored before anything else, and also passed to the life view below.
        this.walkOver = walkOver;

        // Unlike the own count, the peer count can go down; a negative value skips the step text
        // but still runs the pace, animation and life-progress steps.
        if (peerSteps > -1) {
            this.peerSteps = peerSteps;
            setStepByFont(leftStepView, this.peerSteps);
        }
        if (stepPerMinute > 0) {
            peerStepFreq.setVisibility(View.VISIBLE);
            peerStepFreq.setText(stepPerMinute + "步/分");
        }
        // The peer animations keep their initAnim delays: none for the text pulse and 400 ms for
        // the image.
        if (bAnim && isInit && lastPeerAnimSteps < this.peerSteps){
            lastPeerAnimSteps = this.peerSteps;
            leftTextAnimation.start();
            leftImgAnim.start();
        }
        // lifeView.updateProgress is called inside this log message, so the life view's progress
        // is updated only through this line.
        SLog.d(TAG, "updatePeerTaskInfo.." + "bAnim=" + bAnim + "，steps=" + peerSteps + "，freq=" + stepPerMinute + ",lifePoint="
                + lifePoint + ",walkOver=" + walkOver + ",mDegre=" + lifeView.updateProgress(lifePoint, walkOver));
    }

    public void updateStarView() {
        // A tie falls to the else branch, where the difference is 0 and the peer label is hidden.
        // Example: mine 1200 and peer 1000 give "多200步" on the right with the right star, and the
        // peer label and star are hidden.
        boolean bWin = mySteps > peerSteps;
        if (bWin) {
            peerStepExtView.setVisibility(View.INVISIBLE);
            leftStarView.setVisibility(View.GONE);
            int diff = mySteps - peerSteps;
            if (diff > 0) {
                myStepExtView.setVisibility(View.VISIBLE);
                rightStarView.setVisibility(View.VISIBLE);
                myStepExtView.setText("多" + diff + "步");
            } else {
                myStepExtView.setVisibility(View.INVISIBLE);
            }
        } else {
            myStepExtView.setVisibility(View.INVISIBLE);
            rightStarView.setVisibility(View.GONE);
            int diff = peerSteps - mySteps;
            if (diff > 0) {
                peerStepExtView.setVisibility(View.VISIBLE);
                leftStarView.setVisibility(View.VISIBLE);
                peerStepExtView.setText("多" + diff + "步");
            } else {
                peerStepExtView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void updateSelfProfileUI() {
        SLog.d(TAG, "updateSelfProfileUI...account=" + account);
        if (account != null && !TextUtils.isEmpty(account.account_headUrl)) {
            // The URL is kept on the view as a tag so onClick can open the enlarged face without
            // looking the account up again.
            rightFaceView.setTag(R.id.headerView, account.account_headUrl);
            // Circular crop with a border, the default face as placeholder and on error, and the
            // image sized down to faceSize square.
            RequestOptions mOptions = RequestOptions.bitmapTransform(new CircleBitmapTransform(borderSize));
            mOptions.placeholder(R.drawable.face_default).error(R.drawable.face_default).override(faceSize, faceSize);
            com.bumptech.glide.Glide.with(mContext).load(account.account_headUrl).apply(mOptions).into(rightFaceView);
        }
    }

    public void updatePeerProfileUI(long peerUid, String faceUrl, String nickName) {
        SLog.d(TAG, "updatePeerProfileUI...faceUrl=" + faceUrl + ",nickName=" + nickName);
        this.peerUid = peerUid;
        this.peerNickName = nickName;
        // An empty URL keeps whatever image and tag the left face already had.
        if (!TextUtils.isEmpty(faceUrl)) {
            leftFaceView.setTag(R.id.headerView, faceUrl);
            RequestOptions mOptions = RequestOptions.bitmapTransform(new CircleBitmapTransform(borderSize));
            mOptions.placeholder(R.drawable.face_default).error(R.drawable.face_default).override(faceSize, faceSize);
            com.bumptech.glide.Glide.with(mContext).load(faceUrl).apply(mOptions).into(leftFaceView);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case WHAT_SHOW_TIME:
                // Elapsed seconds since beginTime. Example: 3725 s gives second 5, minute 62, and
                // hour 1, which then reduces minute to 2, so the text ends "01:02:05".
                long time = TimeUtil.getCurrentTimeStampInSec() - beginTime;
                long second = time % 60;
                long minute = time / 60;
                long hour = minute / 60;
                if (minute > 0) {
                    minute = minute % 60;
                } else {
                    minute = 0;
                }
                String timeStrng = "";
                // Hours are padded to two digits only below 10; longer runs print the hour as is.
                if (hour < 10) {
                    timeStrng += "同行时长" + "0";
                } else {
                    timeStrng += "同行时长";
                }
                timeStrng += hour + ":";
                if (minute < 10) {
                    timeStrng += "0";
                }
                timeStrng += minute + ":";
                if (second < 10) {
                    timeStrng += "0";
                }
                timeStrng += second;
                timeView.setText(timeStrng);

                // Reschedules itself every second until clear removes the pending message.
                uiHandler.sendEmptyMessageDelayed(WHAT_SHOW_TIME, 1000);
                break;
            case WHAT_SHOW_ANIM:
                synchronized (stepInfoList) {
                    // Plays only the head of the queue, then schedules the next item only while
                    // more remain; once the list is empty the loop ends, and the next addAnimQueue
                    // starts it again.
                    if (stepInfoList.size() > 0) {
                        doStepAnim(stepInfoList.remove(0));
                    }
                    if (stepInfoList.size() > 0) {
                        uiHandler.sendEmptyMessageDelayed(WHAT_SHOW_ANIM, INTREV_IIME);
                    }
                }
                break;
        }
        return false;
    }

    private void doStepAnim(StepInfo stepIfno) {
        SLog.d(TAG, "doStepAnim stepInfo=" + stepIfno);
        if (stepIfno.isSelf) {
            updateSelfTaskInfo(stepIfno.bAnim, stepIfno.steps, stepIfno.lifePoint, stepIfno.stepPerMinute);
        } else {
            updatePeerTaskInfo(stepIfno.bAnim, stepIfno.steps, stepIfno.lifePoint, stepIfno.stepPerMinute, stepIfno.walkOver);
        }
        // The lead display is recomputed after every queued update, whichever side changed.
        updateStarView();
    }

    @Override
    public void onClick(View v) {
        // Only the two face views register this class as their listener; the other buttons and
        // tags use the listener passed to init.
        switch (v.getId()) {
            case R.id.leftFaceView:
            case R.id.rightFaceView:
                String faceUrl = (String) v.getTag(R.id.headerView);
                // A face whose image URL was never set opens nothing.
                if (!TextUtils.isEmpty(faceUrl)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, FaceZoomActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("key_action", 1);
                    intent.putExtra("key_face_url", faceUrl);
                    String nickName = "";
                    if (v.getId() == R.id.leftFaceView) {
                        // Both sides use the same extra key: the left face sends the peer's uid
                        // and nickname, the right one the user's own uid and account nickname.
                        intent.putExtra("key_peer_uid", peerUid);
                        nickName = peerNickName;
                    } else {
                        intent.putExtra("key_peer_uid", myUid);
                        if (account != null) {
                            nickName = account.account_nick;
                        }
                    }
                    // The nickname extra is left out when it is empty or null.
                    if (!TextUtils.isEmpty(nickName)) {
                        intent.putExtra("key_nick", nickName);
                    }

                    // Uses the activity given to init, so a click before init has no activity to
                    // start from.
                    activity.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onTaskAdd(AbsTaskInfo taskInfo) {
        tagViewLayout.setVisibility(View.VISIBLE);
        TextView tagView;
        TextView tagView_2;
        // The user's own tasks fill the right pair of tags (3 and 4), and anyone else's fill the
        // left pair (1 and 2).
        if (taskInfo.uid == myUid) {
            tagView = tagView3;
            tagView_2 = tagView4;
        } else {
            tagView = tagView1;
            tagView_2 = tagView2;
        }
        // Template 101 goes to the first tag of the pair and 102 to the second; any other template
        // makes the tag row visible but fills no tag.
        if (taskInfo.templateId == 101) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(taskInfo.titleName);
            // The task object is stored as the tag, so the click listener given to init can read
            // it back.
            tagView.setTag(taskInfo);
        } else if (taskInfo.templateId == 102) {
            tagView_2.setVisibility(View.VISIBLE);
            tagView_2.setText(taskInfo.titleName);
            tagView_2.setTag(taskInfo);
        }
    }
}
