/*
 * Shows a modal match dialog for one peer with a countdown of 3, 2, 1 and 0, one step per second.
 * On the tick after 0 it reports the start to the listener and dismisses itself. show stores the
 * group id, peer and listener, and registers a member observer. It asks the network for the peer's
 * city and fills in the nickname and avatar from cached member info or from later observer
 * callbacks. Cancelling reports to the listener once. Dismissing stops the countdown, removes the
 * observer and restores the default fields, so the same instance can be shown again.
 */
package com.tencent.qqsport.widget;

import Sport.WalkTogetherMateInfoResp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.WalkUserInfo;
import com.tencent.qqsport.manager.MemberManager;
import com.tencent.qqsport.network.wrap.TogetherPeerInfoReq;
import com.tencent.qqsport.util.UIUtils;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Description: 走路匹配对话框
 */
public class TogetherMatchDialog extends Dialog implements DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener, Handler.Callback {
    private static final String TAG = "TogetherMatchDialog";
    Context mContext;
    DisplayMetrics dm;
    MemberManager memberManager;
    MemberManager.MemberObserver memberObserver;
    private ImageView faceView;
    private TextView nickView, addrView, matchCountDownView;
    private String togetherGroupId;
    private long peerLongUid;
    private boolean isCancelTogether;
    private int faceSize, borderSize;
    Handler uiHandler;
    final int WHAT_MATCH_COUNT_DOWN = 0x01;
    private int matchCountDown;

    public interface MatchListener {
        void onStartTotegher(String tgId, long peer);
        void onCancelTogether(long peer);
    }

    MatchListener matchListener;

    public TogetherMatchDialog(Context context, int theme) {
        super(context, theme);
        memberManager = (MemberManager) QQSportApplication.getInstance().getManager(3);
        // Same defaults that resetParams restores after each dismiss.
        togetherGroupId = "0";
        peerLongUid = 0;
        isCancelTogether = false;
        matchCountDown = 3;
        // Registered only between show and dismiss; it updates the UI only from the first entry
        // whose uid matches the current peer.
        memberObserver = new MemberManager.MemberObserver() {
            @Override
            public void onGetMemberInfo(ArrayList<WalkUserInfo> userInfo) {
                for (WalkUserInfo info : userInfo) {
                    if (info.uid == peerLongUid) {
                        updateProfileUI(info);
                        break;
                    }

                }
            }
        };

        mContext = context;
        dm = mContext.getResources().getDisplayMetrics();
        // 65 dp avatar and 2 dp border, rounded to whole pixels.
        faceSize = (int)(dm.density * 65 + 0.5f);
        borderSize = (int)(dm.density * 2 + 0.5f);
        uiHandler = new Handler(this);
        init();
    }

    private void init() {
        // The views are looked up right after the layout is set; show uses them, so this must run
        // in the constructor.
        super.setContentView(R.layout.dialog_together_match);
        matchCountDownView = (TextView) findViewById(R.id.matchCountDownView);
        // If the font cannot be loaded, the countdown keeps the default typeface.
        Typeface tf = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", mContext);
        if (tf != null) {
            matchCountDownView.setTypeface(tf);
        }

        faceView = (ImageView) findViewById(R.id.faceView);
        nickView = (TextView) findViewById(R.id.nickView);
        addrView = (TextView) findViewById(R.id.addrView);
        // Shows the starting value 3 before the first tick.
        updateCountView();

        setOnDismissListener(this);
        setOnCancelListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Dims the screen behind the dialog to 0.8. A touch outside does not cancel it, but the
        // back key still cancels it and runs onCancel.
        wl.dimAmount = 0.8f;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(false);
    }

    private void resetParams() {
        togetherGroupId = "0";
        peerLongUid = 0;
        matchCountDown = 3;
        isCancelTogether = false;
        updateCountView();
    }

    public void show(String tgId, long peer, MatchListener listener) {
        // Registered before the lookups, so member info that arrives after the cache read is still
        // applied.
        memberManager.addObserver(memberObserver);

        togetherGroupId = tgId;
        peerLongUid = peer;
        matchListener = listener;
        nickView.setText(String.valueOf(peerLongUid));
        getPeerTogetherInfo();
        refreshPeerProfile();

        show();
        // The first tick comes one second after showing, so the listener is called about four
        // seconds after show.
        uiHandler.sendEmptyMessageDelayed(WHAT_MATCH_COUNT_DOWN, 1000);
    }

    private void updateCountView() {
        String countStr = String.valueOf(matchCountDown);
        matchCountDownView.setText(countStr);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // A Dialog also dismisses after cancel, so this cleanup runs both after the countdown ends
        // and after a cancel.
        uiHandler.removeMessages(WHAT_MATCH_COUNT_DOWN);
        memberManager.deleteObserver(memberObserver);
        resetParams();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The flag and the cleared listener both keep a cancelled match from starting, and they
        // make sure the cancel is reported only once.
        isCancelTogether = true;
        uiHandler.removeMessages(WHAT_MATCH_COUNT_DOWN);
        if (matchListener != null) {
            matchListener.onCancelTogether(peerLongUid);
            matchListener = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_MATCH_COUNT_DOWN:
                // Ticks lower the count to 2, 1 and 0 and display each value; the fourth tick
                // reaches -1.
                matchCountDown--;
                if (matchCountDown < 0) {
                    // At -1 no further tick is queued, whether or not the listener is called.
                    if (matchListener != null && !isCancelTogether) {
                        matchListener.onStartTotegher(togetherGroupId, peerLongUid);
                        // dismiss runs onDismiss, which removes the observer and resets the
                        // fields.
                        dismiss();

                    }
                } else {
                    updateCountView();
                    uiHandler.sendEmptyMessageDelayed(WHAT_MATCH_COUNT_DOWN, 1000);
                }
                break;
        }
        return false;
    }

    private void getPeerTogetherInfo() {
        SLog.d(TAG, "getPeerTogetherInfo...peerLongUid=" + peerLongUid);
        final TogetherPeerInfoReq req = new TogetherPeerInfoReq();
        req.peer = peerLongUid;
        // The success path hands off to onGetPeerTogetherInfo, which posts the UI update onto
        // uiHandler's thread.
        req.execute().subscribe(new Action1<WalkTogetherMateInfoResp>() {
            @Override
            public void call(WalkTogetherMateInfoResp resp) {
                SLog.d(TAG, "getPeerTogetherInfo respCallback，resp=" + resp);
                onGetPeerTogetherInfo(resp);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // On failure the error is only logged, and addrView keeps the text it already had.
                SLog.e(TAG, "getPeerTogetherInfo errCallback err callback", e, null);
            }
        });
    }


    public String getTogetherGroupId() {
        return togetherGroupId;
    }


    public void onGetPeerTogetherInfo(final WalkTogetherMateInfoResp resp) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Replies for a peer other than the current one are dropped, and an empty city
                // leaves the address unchanged.
                if (resp.mate_uid == peerLongUid) {
                    String city = resp.city_name;
                    if (!TextUtils.isEmpty(city)) {
                        addrView.setText(city);
                    }
                }
            }
        });
    }

    public void refreshPeerProfile() {
        SLog.d(TAG, "refreshPeerProfile...peer=" + peerLongUid);
        nickView.setText(String.valueOf(peerLongUid));
        // A cache miss leaves the uid shown as the nickname until the observer delivers the member
        // info.
        WalkUserInfo userInfo = memberManager.getMemberInfo(peerLongUid);
        if (userInfo != null) {
            updateProfileUI(userInfo);
        }
    }

    private void updateProfileUI(WalkUserInfo userInfo) {
        SLog.d(TAG, "updateProfileUI...userInfo=" + userInfo);
        // Gender 1 selects the male icon; any other value selects the female icon.
        int resId = userInfo.gender == 1 ? R.drawable.icon_s_male : R.drawable.icon_s_female;
        nickView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        if (!TextUtils.isEmpty(userInfo.nick)) {
            nickView.setText(userInfo.nick);
        }

        if (!TextUtils.isEmpty(userInfo.head)) {
            // The avatar is cropped by CircleBitmapTransform with the given border, sized to
            // faceSize square, and shows face_default while loading or on error.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform(borderSize));
            options.placeholder(R.drawable.face_default).error(R.drawable.face_default).override(faceSize, faceSize);
            Glide.with(mContext).load(userInfo.head).apply(options)
                    .into(faceView);
        }
    }
}
