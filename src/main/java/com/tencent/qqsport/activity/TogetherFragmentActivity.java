/*
 * Hosts one conversation fragment, group or one-to-one, in main_content. jumpTogetherActivity
 * packs session type, session id, peer uid and action into extras. onCreate checks for a signed-in
 * account, sets up the layout and permissions, then calls route, which reads those extras to
 * choose and attach the fragment; onNewIntent runs route again for a reused instance. Back presses
 * and activity results are forwarded to the hosted fragments, and replaceToFormal swaps in a new
 * group fragment on request.
 */
package com.tencent.qqsport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.fragment.BaseTogetherFragment;
import com.tencent.qqsport.fragment.TogetherC2CFragment;
import com.tencent.qqsport.fragment.TogetherGroupFragment;
import com.tencent.qqsport.util.PermissionUtils;
import com.tencent.qqsport.widget.AndroidBug5497Workaround;

import java.util.List;

/**
 * 走动一起PK 界面
 */
public class TogetherFragmentActivity extends BaseFragmentActivity {

    /**
     * Set in onCreate only when an account exists; route and replaceToFormal depend on it.
     */
    private FragmentManager mFragmentManager = null;
    /**
     * The signed-in user's uid: it is passed to every fragment and compared with the peer uid to
     * block a one-to-one session with oneself.
     */
    protected long mMyIdentify;

    public static final int SESSION_TYPE_NONE = 0;//异常会话类型
    public static final int SESSION_TYPE_C2C = 1;//c2c
    public static final int SESSION_TYPE_GROUP = 2;//群聊
    public static final int ACTION_INVITE = 1;//邀请的action
    public static final int REQUEST_LIKE_TAG = 1;//点赞的请求码
    public static final int REQUEST_ADD_TAG = 2;//添加标签的请求码
    private static final String TAG = "TogetherFragmentActivity";

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is reused and the screens
     * above it are removed. The reused instance gets onNewIntent, which routes the new extras.
     */
    public static void jumpTogetherActivity(Activity activity, int sessionType, String sessionID, long peerUid, int fromAction) {
        SLog.d(TAG, "jumpTogetherActivity...activity=" + activity + ",sessionType=" + sessionType + ",sessionId="
                + sessionID + ",peerUid=" + peerUid + ",action=" + fromAction);
        Intent intent = new Intent(activity, TogetherFragmentActivity.class);
        intent.putExtra("key_session_type", sessionType);
        intent.putExtra("key_session_id", sessionID);
        intent.putExtra("key_peer_uid", peerUid);
        intent.putExtra("key_action", fromAction);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SLog.d(TAG, "onCreate...");
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            this.setContentView(R.layout.activity_together_index);
            mFragmentManager = getSupportFragmentManager();
            mMyIdentify = account.getUid();
            AndroidBug5497Workaround.assistActivity(this);
            PermissionUtils.requestMultiPermissions(this, new int[]{6, 0, 4});
            route(savedInstanceState);
        }
    }

    @Override
    protected void onPause() {
        SLog.d(TAG, "onPause...");
        super.onPause();
    }

    private void route(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Missing extras read as SESSION_TYPE_NONE, null and 0, and each of these fails the check
        // below, ending in the parameter-error toast and finish.
        int sessionType = intent.getIntExtra("key_session_type", SESSION_TYPE_NONE);
        String sessionId = intent.getStringExtra("key_session_id");
        long peerUid = intent.getLongExtra("key_peer_uid", 0);
        SLog.d(TAG, "route mMyIdentify=" + mMyIdentify + ",sessionType=" + sessionType + ",sessionId=" + sessionId + ",peerUid=" + peerUid);
        if ((sessionType == SESSION_TYPE_GROUP || sessionType == SESSION_TYPE_C2C)
                &&
                peerUid != 0 && !TextUtils.isEmpty(sessionId)) {
            // Only a one-to-one session is refused when the peer is the user; a group session may
            // carry the user's own uid as its peer.
            if (peerUid == mMyIdentify && sessionType == SESSION_TYPE_C2C) {
                Toast.makeText(this, "不能跟自己聊天！", Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            }

            SLog.d(TAG, "route sessionType=" + sessionType + ",sessionId=" + sessionId + ",peerUid=" + peerUid);
            FragmentTransaction trans = mFragmentManager.beginTransaction();
            if (sessionType == SESSION_TYPE_GROUP) {
                // On a fresh start or a new intent the fragment is put in main_content under a
                // tag. After recreation, the fragment manager has already restored whatever
                // main_content held, also a group fragment that replaceToFormal put there, so it
                // is found by the container and shown, and no second copy is added.
                if (savedInstanceState == null) {
                    BaseTogetherFragment fragment = TogetherGroupFragment.newInstance(TIMConversationType.Group, sessionId, peerUid, mMyIdentify);
                    // replace removes whatever main_content held, so a new intent swaps the
                    // fragment rather than stacking a second one.
                    trans.replace(R.id.main_content, fragment, "groupFragment").commit();
                } else {
                    BaseTogetherFragment oldFragment = (BaseTogetherFragment) mFragmentManager.findFragmentById(R.id.main_content);
                    trans.show(oldFragment).commit();
                }
            } else {
                if (savedInstanceState == null) {
                    BaseTogetherFragment fragment = TogetherC2CFragment.newInstance(TIMConversationType.C2C, sessionId, peerUid, mMyIdentify);
                    trans.replace(R.id.main_content, fragment, "c2cFragment").commit();
                } else {
                    BaseTogetherFragment c2cFragment = (BaseTogetherFragment) mFragmentManager.findFragmentById(R.id.main_content);
                    trans.show(c2cFragment).commit();
                }
            }
        } else {
            Toast.makeText(this, "会话参数错误!", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    /**
     * commitAllowingStateLoss lets this run even after state has been saved, at the cost that such
     * a late swap can be lost if the activity is recreated. No tag is given, so the fragment is
     * later found only through its container.
     */
    public void replaceToFormal(String sessionID, long peerUid) {
        TogetherGroupFragment fragment = TogetherGroupFragment.newInstance(TIMConversationType.Group, sessionID, peerUid, mMyIdentify);
        mFragmentManager.beginTransaction().replace(R.id.main_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        SLog.d(TAG, "onBackPressed...");
        List<Fragment> fragments = mFragmentManager.getFragments();
        boolean goon = true;
        // Fragments are asked in list order; the first one that returns true takes the press and
        // the rest are not asked. Only when none takes it does the activity handle back itself.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseTogetherFragment) {
                if (((BaseTogetherFragment) fragment).onBackPressed()) {
                    goon = false;
                    break;
                }
            }
        }
        if (goon) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SLog.d(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        List<Fragment> fragments = mFragmentManager.getFragments();
        // Every fragment receives every result whatever its request code, so each fragment has to
        // ignore codes it did not start, such as REQUEST_LIKE_TAG or REQUEST_ADD_TAG.
        if (fragments != null && fragments.size() >= 1) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SLog.d(TAG, "onResume...");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SLog.d(TAG, "onNewIntent...");
        // setIntent must come first because route reads getIntent; passing null makes route take
        // the fresh-start branch and replace the fragment.
        setIntent(intent);
        route(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SLog.d(TAG, "onStop...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SLog.d(TAG, "onDestroy...");
    }

}
