/*
 * Shows a modal dialog that waits for a peer to accept a walk-together invite. It fills in the
 * peer's profile, rotates two asset images in a banner, and counts down the time left to answer.
 * The caller is expected to call show(userId) first, because setPeerInfo and updateModel read the
 * peer id it stores. updateModel(MODEL_SELF_INVITE) starts the countdown, and handleMessage
 * re-posts a tick to itself once per second until the time runs out. A cancel, a timeout or a
 * reject reported through updateModel then ends the invite by finishing the host activity.
 */
package com.tencent.qqsport.widget;

import Sport.WalkTogetherMateInfoResp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.beacon.event.UserAction;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.manager.TogetherManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TogetherSelfInviteDialog extends Dialog implements Handler.Callback, View.OnClickListener {
    private static final String TAG = "TogetherSelfInviteDialog";
    public final int WHAT_COUNTDOWN_SELF_INVITE = 1;

    /**
     * Host activity, used to load images with Glide, show toasts and be finished when the invite
     * ends.
     */
    Activity activity;
    Banner banner;
    String[] images;
    String[] titles;
    private ImageView genderView;
    private TextView nickView;
    private TextView ageView;
    private TextView addrView;
    private TextView titleView;
    private TextView cancelBtn;
    private ImageView faceView;
    private Handler handler;
    /**
     * Id of the invited user, set by show(long); used to look up the stored invite state and to
     * cancel it.
     */
    private long peer;
    /**
     * Zero means no invite id has been set, so cancelInvite does not call the manager.
     */
    private long inviteId;
    private float density;
    private int faceSize;
    private int borderSize;
    TogetherManager togetherManager = (TogetherManager) QQSportApplication.getInstance().getManager(5);
    /**
     * Full answer window of 60000 ms; countdowns are capped to this value.
     */
    private final long millisInFuture = 1*60*1000;
    /**
     * Last state accepted by updateModel; cancel, timeout and reject are only acted on while this
     * equals MODEL_SELF_INVITE.
     */
    private int currModel = 1;

    public TogetherSelfInviteDialog(Activity context, int theme) {
        super(context, theme);
        super.setContentView(R.layout.dialog_self_invite);
        activity = context;
        Window window = getWindow();
        WindowManager.LayoutParams windowAttr = window.getAttributes();
        windowAttr.dimAmount = 0.8f;
        window.setAttributes(windowAttr);
        setCanceledOnTouchOutside(false);
        density =  context.getResources().getDisplayMetrics().density;
        // Converts 63dp to pixels, rounding half up; at density 3.0 this is 189.5, stored as 189.
        faceSize = (int)((63)*density+0.5f);
        borderSize = (int)(2*density+0.5f);
        handler = new Handler(this);

        faceView = (ImageView)findViewById(R.id.faceView);
        genderView = (ImageView)findViewById(R.id.genderView);
        nickView = (TextView)findViewById(R.id.nickView);
        ageView = (TextView)findViewById(R.id.ageView);
        addrView = (TextView)findViewById(R.id.addrView);
        titleView = (TextView)findViewById(R.id.titleView);
        cancelBtn = (TextView)findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);

        RadiusMask ageBgDrawable = new RadiusMask(Color.parseColor("#FFD460"), Paint.Style.FILL, 0, 255, 9*density+0.5f);
        RadiusMask addrBgDrawable = new RadiusMask(Color.parseColor("#FFD460"), Paint.Style.FILL, 0, 255, 9*density+0.5f);

        ageView.setBackground(ageBgDrawable);
        addrView.setBackground(addrBgDrawable);

        images = new String[]{"file:///android_asset/f001.png",
                "file:///android_asset/f002.png"};
        titles = new String[]{"","","",};
        banner = findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(Arrays.asList(images));
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置标题集合
        banner.setBannerTitles(Arrays.asList(titles));
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(6);


    }

    /**
     * The back key both closes the dialog and cancels the invite, like the cancel button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelInvite();
    }

    /**
     * Stops the countdown so no tick updates the title or fires a timeout after the dialog is
     * gone.
     */
    @Override
    public void dismiss() {
        removeCountDown();
        super.dismiss();
    }

    private void removeCountDown() {
        handler.removeMessages(WHAT_COUNTDOWN_SELF_INVITE);
    }

    /**
     * Stores the peer before showing, since later calls rely on it, then starts the banner
     * auto-play.
     */
    public void show(long userId) {
        peer = userId;
        show();
        banner.start();
    }

    public void setInviteId(long inviteId) {
        this.inviteId = inviteId;
    }

    public long getInviteId() {
        return inviteId;
    }

    /**
     * Fills the profile views; a null peerInfo leaves them unchanged. Any gender value other than
     * 1 shows the female icon. Age and city are hidden when they are not positive or are empty.
     * The avatar request only runs when a head URL is present.
     */
    public void setPeerInfo(WalkTogetherMateInfoResp peerInfo) {
        SLog.d(TAG, "setPeerInfo...peer="+peer+",peerInfo="+peerInfo);
        if(peerInfo != null) {
            String peerCityName;
            int gender = -1;
            String nickName = String.valueOf(peer);
            String headUrl = null;
            int age = 0;
            if (peerInfo != null) {
                gender = peerInfo.gender;
                nickName = peerInfo.nick_name;
                age = peerInfo.age;
                headUrl = peerInfo.head_url;
            }
            peerCityName = peerInfo != null ? peerInfo.city_name : null;
            genderView.setImageResource(gender == 1 ? R.drawable.icon_s_male : R.drawable.icon_s_female);
            nickView.setText(nickName);

            if (age > 0) {
                ageView.setVisibility(View.VISIBLE);
                ageView.setText(age + "岁");
            } else {
                ageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(peerCityName)) {
                addrView.setText(peerCityName);
                addrView.setVisibility(View.VISIBLE);
            } else {
                addrView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(headUrl)) {
                RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform(borderSize));
                options.placeholder(R.drawable.face_default).error(R.drawable.face_default).override(faceSize, faceSize);
                Glide.with(activity).load(headUrl).apply(options).into(faceView);
            }
        }
    }

    /**
     * Every call clears any pending countdown tick first, so calling it again with
     * MODEL_SELF_INVITE restarts the timer instead of adding a second one. The terminal states
     * only act when the current model is MODEL_SELF_INVITE; otherwise they return without changing
     * currModel.
     */
    public void updateModel(int newModel) {
        SLog.d(TAG, "updateModel...model="+newModel+",currModel="+currModel);
        removeCountDown();
        long millisInFuture = this.millisInFuture;
        switch(newModel){
            case TogetherManager.MODEL_SELF_INVITE: //等待对方接受
                TogetherManager.TogetherInfo info = togetherManager.matchTogetherInfo(peer);
                // Resumes from the stored start time. If the invite was updated 20000 ms ago,
                // 60000 - 20000 = 40000 ms remain. A future updateTime is clamped to 60000 and an
                // elapsed window is clamped to 0, which makes the first tick time out.
                if(info != null && info.model == TogetherManager.MODEL_SELF_INVITE) {
                    millisInFuture -= (System.currentTimeMillis()-info.updateTime);
                    if(millisInFuture > this.millisInFuture){
                        millisInFuture = this.millisInFuture;
                    }else if(millisInFuture < 0){
                        millisInFuture = 0;
                    }
                }
                handler.obtainMessage(WHAT_COUNTDOWN_SELF_INVITE, millisInFuture).sendToTarget();
                break;
            case TogetherManager.MODEL_SELF_INVITE_CANCEL: //自己取消邀请
                // After this case runs, currModel becomes the cancel state, so a repeated cancel
                // or a late timeout is ignored.
                if(currModel == TogetherManager.MODEL_SELF_INVITE){
                    UserAction.onUserAction("tx_invite_cancel_click",true,-1,-1,null,false,false);
                    Toast.makeText(activity, "你已取消对Ta的邀请", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }else{
                    return;
                }
                break;
            case TogetherManager.MODEL_SELF_INVITE_TIMEOUT: //超时未响应
                if(currModel == TogetherManager.MODEL_SELF_INVITE) {
                    HashMap map=new HashMap();
                    map.put("invite_fail_type",String.valueOf(0));
                    UserAction.onUserAction("tx_invite_fail",true,-1,-1,map,false,false);
                    Toast.makeText(activity, "对方可能不在线，换个人同行吧", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }else{
                    return;
                }
                break;
            case TogetherManager.MODEL_PEER_INVITE_REJECT: //对方拒绝
                if(currModel == TogetherManager.MODEL_SELF_INVITE) {
                    HashMap map=new HashMap();
                    map.put("invite_fail_type",String.valueOf(1));
                    UserAction.onUserAction("tx_invite_fail",true,-1,-1,map,false,false);
                    Toast.makeText(activity, "对方拒绝了同行邀请", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }else{
                    return;
                }
                break;
        }
        currModel = newModel;
    }

    /**
     * The manager is only told when an invite id exists, but the dialog always moves to the cancel
     * state.
     */
    public void cancelInvite() {
        if(inviteId != 0) {
            togetherManager.cancelInvite(inviteId, peer);
        }
        updateModel(TogetherManager.MODEL_SELF_INVITE_CANCEL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancelBtn:
                cancelInvite();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case WHAT_COUNTDOWN_SELF_INVITE:
                long millisInFuture = (long)msg.obj;
                long second = millisInFuture/1000;
                // Zero or negative time left cancels the invite with the manager, without checking
                // inviteId, and reports the timeout.
                if(millisInFuture < 1){
                    //超时自动取消邀请
                    togetherManager.cancelInvite(inviteId, peer);
                    updateModel(TogetherManager.MODEL_SELF_INVITE_TIMEOUT);
                } else {
                    titleView.setText("邀请已发送，等待Ta接受(" + second + "s)…");
                    Message newMsg = new Message();
                    newMsg.what = WHAT_COUNTDOWN_SELF_INVITE;
                    newMsg.obj = millisInFuture - 1000;
                    handler.sendMessageDelayed(newMsg, 1000);
                }
                break;
        }
        return false;
    }

    /**
     * Inner class so that it can load banner images through the enclosing dialog's activity; the
     * path is expected to be a String URL.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.color_hei).error(R.drawable.url_image_failed);
            Glide.with(activity).load((String)path).apply(options).into(imageView);
        }
    }
}
