/*
 * Overlay banner that shows one task at a time. Through AbsTaskInfo's setters it fills the
 * background, title, subtitle and face. It sets avatar and nickname from MemberManager and hides
 * itself 5 seconds later. init must run after inflation and before any show, since it binds the
 * child views and registers the member observer. addAnimToQueue posts a delayed show through a
 * Handler. clear drops pending messages and the observer.
 */
package com.tencent.qqsport.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.AbsTaskInfo;
import com.tencent.qqsport.data.WalkUserInfo;
import com.tencent.qqsport.manager.MemberManager;

import java.util.ArrayList;

public class TogetherAnimView extends RelativeLayout implements Handler.Callback {

    private static final String TAG = "TogetherAnimView";
    Context mContext;

    ImageView animTemplateBg;
    ImageView faceView;
    TextView nickView;
    TextView animTitleView;
    TextView animSubTitleView;

    Handler uiHandler;
    /**
     * Message codes dispatched in handleMessage.
     */
    private final int WHAT_HIDE = 1;
    private final int WHAT_ANIM = 2;

    /**
     * Delays in milliseconds: 5000 before hiding, 8000 before a queued show.
     */
    final long INTREV_IIME_5 = 5000;
    final long INTREV_IIME_8 = 8000;

    private float density;

    private int faceSize, borderSize;

    /**
     * Fetched as a field initializer during construction, so the application instance must already
     * exist.
     */
    MemberManager memberManager = (MemberManager) QQSportApplication.getInstance().getManager(3);

    Activity activity;

    /**
     * Task on screen; updateProfileUI and the observer accept only member info with this task's
     * uid.
     */
    AbsTaskInfo currTaskInfo;

    public TogetherAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        density = getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.item_anim_together, this);
        // Handler(Callback) binds to the constructing thread's looper and routes messages to
        // handleMessage below.
        uiHandler = new Handler(this);
        setBackgroundColor(getResources().getColor(R.color.theme_bg));
        faceSize = (int) (60 * density + 0.5f);
        borderSize = (int) (2 * density + 0.5f);
    }

    public void init(Activity activity) {
        this.activity = activity;
        animTemplateBg = (ImageView) findViewById(R.id.animTemplateBg);
        faceView = (ImageView) findViewById(R.id.faceView);
        nickView = (TextView) findViewById(R.id.nickView);
        animTitleView = (TextView) findViewById(R.id.animTitleView);
        animSubTitleView = (TextView) findViewById(R.id.animSubTitleView);
        memberManager.addObserver(memberObserver);
    }

    private void updateProfileUI(WalkUserInfo userInfo) {
        SLog.d(TAG, "updatePeerProfileUI...userInfo=" + userInfo);
        // Member info is used only when its uid matches the current task. Otherwise the nick view
        // falls back to the task's uid. An empty avatar URL leaves faceView as the task set it.
        if (userInfo != null && currTaskInfo != null && currTaskInfo.uid == userInfo.uid) {
            String avatarURL = userInfo.head;
            if (!TextUtils.isEmpty(avatarURL)) {
                // Circular crop with a border, face_default as placeholder and error image, loaded
                // at faceSize square.
                RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform(borderSize));
                options.placeholder(R.drawable.face_default).error(R.drawable.face_default).override(faceSize, faceSize);
                Glide.with(mContext)
                        .load(avatarURL)
                        .apply(options)
                        .into(faceView);

            }
            String nick = userInfo.nick;
            if (TextUtils.isEmpty(nick)) {
                // An empty nick shows the uid instead, e.g. uid 1024 shows "1024".
                nick = String.valueOf(userInfo.uid);
            }
            nickView.setText(nick);
        } else if (currTaskInfo != null) {
            nickView.setText(String.valueOf(currTaskInfo.uid));
        }
    }

    /**
     * Each call schedules its own show 8 s from now, not after the previous one, so two calls 1 s
     * apart show 1 s apart. Null is ignored.
     */
    public void addAnimToQueue(AbsTaskInfo taskInfo) {
        SLog.d(TAG, "addAnimToQueue taskInfo=" + taskInfo);
        if (taskInfo != null) {
            Message msg = new Message();
            msg.what = WHAT_ANIM;
            msg.obj = taskInfo;
            uiHandler.sendMessageDelayed(msg, INTREV_IIME_8);
        }
    }

    public void show(AbsTaskInfo taskInfo) {
        SLog.d(TAG, "show taskInfo=" + taskInfo);
        // A null task clears currTaskInfo but leaves visibility and any pending hide as they are.
        currTaskInfo = taskInfo;
        if (taskInfo != null) {
            // Restarts the hide timer so the view stays up for 5 s after the latest show.
            uiHandler.removeMessages(WHAT_HIDE);
            uiHandler.sendEmptyMessageDelayed(WHAT_HIDE, INTREV_IIME_5);
            taskInfo.setBg(animTemplateBg).setFaceView(faceView).setTitle(animTitleView).setSubTitle(animSubTitleView);
            // If no member info is cached, the nick view shows the task's uid until the observer
            // delivers a match.
            WalkUserInfo userInfo = memberManager.getMemberInfo(taskInfo.uid);
            updateProfileUI(userInfo);

            setVisibility(VISIBLE);
        }
    }

    public void clear() {
        // A null token removes every pending message, so queued tasks are never shown.
        uiHandler.removeCallbacksAndMessages(null);
        memberManager.deleteObserver(memberObserver);
        setVisibility(GONE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_HIDE:
                setVisibility(GONE);
                break;
            case WHAT_ANIM:
                show((AbsTaskInfo) msg.obj);
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing by
        // default.
        return false;
    }

    MemberManager.MemberObserver memberObserver = new MemberManager.MemberObserver(){
        @Override
        public void onGetMemberInfo(ArrayList<WalkUserInfo> list) {
           // Only the first entry whose uid matches the current task updates the view.
           if(currTaskInfo!=null){
               for(WalkUserInfo userInfo : list){
                   if(userInfo.uid==currTaskInfo.uid){
                       updateProfileUI(userInfo);
                       break;
                   }
               }
           }
        }
    };
}
