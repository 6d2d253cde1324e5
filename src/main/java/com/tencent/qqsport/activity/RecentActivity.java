/*
 * Shows the signed-in user's one-to-one conversations as a swipeable list and keeps that list
 * current. initRecentUser reads the IM SDK conversation list on a ThreadManager worker, filters
 * it, and posts the result to uiHandler as a WHAT_GET_RECENT_USER_COMPLETE message, so
 * handleMessage refreshes the adapter on the main thread. The list is reloaded on resume, on
 * MessageManager new-message events and on every TogetherManager callback. MemberManager
 * member-info events only rebind the visible rows, through updateSingleRow. The observers and the
 * together listener registered in onCreate are removed in onDestroy.
 */
package com.tencent.qqsport.activity;

import Sport.OrbitInviteRsp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.account.AccountUtil;
import com.tencent.qqsport.adapter.RecentAdapter;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.thread.ThreadManager;
import com.tencent.qqsport.data.WalkUserInfo;
import com.tencent.qqsport.im.model.AbsMessage;
import com.tencent.qqsport.im.model.RecentUser;
import com.tencent.qqsport.manager.MemberManager;
import com.tencent.qqsport.manager.MessageManager;
import com.tencent.qqsport.manager.TogetherInterface;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.ui.recent.BaseRecentItemBuilder;
import com.tencent.qqsport.widget.SwipeEvent;
import com.tencent.qqsport.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler.Callback carries worker results to the main thread, SwipeEvent.ShowRCallback receives
 * swipe events from the list, and TogetherInterface delivers invite and group events that trigger
 * reloads.
 */
public class RecentActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, TogetherInterface, SwipeEvent.ShowRCallback {
    public static String TAG = "RecentActivity";
    TogetherManager togetherManager;
    Handler uiHandler;
    MessageManager msgManage;
    MemberManager memberManager;
    /**
     * Code the worker in initRecentUser puts on its Message and that handleMessage matches; both
     * sides must use the same value.
     */
    final int WHAT_GET_RECENT_USER_COMPLETE = 1;

    View titleLay;
    TextView titleView;
    TextView backBtn;
    SwipeListView listView;
    RecentAdapter adapter;
    /**
     * Number of header rows subtracted from a visible list position to get the adapter index;
     * nothing here adds a header, so it stays 0 and list and adapter positions coincide.
     */
    int headerCount = 0;

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        setContentView(R.layout.activity_recent);

        // Without a signed-in account the screen closes before any manager, view or observer is
        // set up, which is why onDestroy checks the managers for null.
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            finish();
            return ;
        }
        SLog.d(TAG, "onCreate...account=" + account);

        // Managers are looked up by key from the application; each cast assumes that key returns
        // that manager type.
        togetherManager = (TogetherManager) QQSportApplication.getInstance().getManager(5);
        msgManage = (MessageManager) QQSportApplication.getInstance().getManager(2);
        memberManager = (MemberManager) QQSportApplication.getInstance().getManager(3);

        // Built on the main thread with this as its Callback, so handleMessage runs on the UI
        // thread whatever thread sends the message.
        uiHandler = new Handler(this);
        titleLay = findViewById(R.id.titleLay);
        titleView = (TextView) titleLay.findViewById(R.id.titleView);
        titleView.setText("同行列表");

        backBtn = (TextView) titleLay.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);

        listView = (SwipeListView) findViewById(R.id.listView);
        SwipeEvent swipeEvent = new SwipeEvent(this, listView, this);
        listView.setSwipeEvent(swipeEvent);

        adapter = new RecentAdapter(this, this);
        listView.setAdapter(adapter);

        // The first load is started before the observers are registered; events that arrive later
        // start their own reloads.
        initRecentUser();
        msgManage.addObserver(messageObserver);
        memberManager.addObserver(memberObserver);
        togetherManager.registeTogetherListener(this);
    }

    /**
     * Rebuilds the whole list off the main thread. Each call posts a separate task, so a burst of
     * events produces several full reloads, each refreshing the adapter in turn when its message
     * arrives.
     */
    private void initRecentUser() {
        ThreadManager.getsInstance().post(new Runnable() {
            @Override
            public void run() {
                List<TIMConversation> list = TIMManagerExt.getInstance().getConversationList();
                SLog.d(TAG, "initRecentUser list=" + list.size());
                List<RecentUser> result = new ArrayList<RecentUser>();
                for(TIMConversation conversation : list) {
                    String peerUid = conversation.getPeer();
                    TIMConversationType conversationType = conversation.getType();
                    SLog.d(TAG, "initRecentUser conversation type=" + conversationType + ",peerUid=" + peerUid);
                    // Skips system and group conversations, admin peers and empty peers, so only
                    // one-to-one chats with ordinary users remain.
                    if (conversationType == TIMConversationType.System
                            || conversationType == TIMConversationType.Group) {
                        continue;
                    }
                    if (AccountUtil.isAdmin(peerUid)) {
                        continue;
                    }
                    if (TextUtils.isEmpty(peerUid)) {
                        continue;
                    }
                    RecentUser tmp = new RecentUser();
                    tmp.peer = conversation.getPeer();
                    // The string peer is kept for opening the chat, and its decimal value becomes
                    // peerUid, which updateSingleRow matches against member-info uids.
                    tmp.peerUid = Long.parseLong(tmp.peer);
                    result.add(tmp);
                }
                SLog.d(TAG, "initRecentUser result=" + result.size());
                // Each call builds its own result list and hands it to the UI thread through
                // Message.obj.
                Message message = new Message();
                message.what = WHAT_GET_RECENT_USER_COMPLETE;
                message.obj = result;
                uiHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SLog.d(TAG, "onResume...");
        // Also runs right after onCreate on first start, so the list is loaded twice at launch:
        // once from onCreate and once here.
        initRecentUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SLog.d(TAG, "onPause...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SLog.d(TAG, "onDestroy...");
        // Covers the early finish in onCreate, where the managers were never assigned.
        if (msgManage != null) {
            msgManage.deleteObserver(messageObserver);
        }

        if (memberManager != null) {
            memberManager.deleteObserver(memberObserver);
        }

        if (togetherManager != null) {
            togetherManager.unRegisteTogetherListener(RecentActivity.this);
        }

        messageObserver = null;
        memberObserver = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;

            case R.id.msgItem:
                // Each row view carries its ViewHolder as its tag; a tap on a row without one is
                // ignored.
                BaseRecentItemBuilder.ViewHolder viewHolder = (BaseRecentItemBuilder.ViewHolder) v.getTag();
                SLog.d(TAG, "viewHolder=" + viewHolder);
                if (viewHolder != null) {
                    // Opens the together screen for this row's peer, passing both the string peer
                    // and the numeric peerUid.
                    TogetherFragmentActivity.jumpTogetherActivity(RecentActivity.this, 1, viewHolder.recentUser.peer, viewHolder.recentUser.peerUid, 0);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The swipe callbacks take no action on this screen.
     */
    @Override
    public void onShowR(int position) {

    }

    @Override
    public void onAction(int position) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_GET_RECENT_USER_COMPLETE:
                // Unchecked cast that relies on initRecentUser being the only sender of this
                // message code.
                List<RecentUser> list = (List<RecentUser>) msg.obj;
                adapter.refresh(list);
                adapter.notifyDataSetChanged();
                break;
        }
        return false;
    }

    /**
     * Rebinds only the on-screen rows whose peerUid matches, by passing each existing row view
     * back to adapter.getView as its convertView, without a full notifyDataSetChanged. An empty
     * adapter or a uid below 1 returns at once. Example: rows 3 to 7 are visible and row 5
     * matches, so the child at index 2 is rebound as adapter position 5.
     */
    public void updateSingleRow(long peerUid) {
        if (adapter.getCount() < 1 || peerUid < 1) {
            return;
        }
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        for (int position = first; position <=  last; ++position) {
            // getChildAt counts from the first visible row, hence position - first.
            View view =  listView.getChildAt(position - first);
            if (view.getTag()  instanceof BaseRecentItemBuilder.ViewHolder
                    && ((BaseRecentItemBuilder.ViewHolder) view.getTag()).recentUser.peerUid == peerUid) {
                int tmp = position - headerCount;
                SLog.d(TAG, "updateSingleRow peerUid=" + peerUid  + ", viewPosition=" + tmp);
                adapter.getView(tmp, view,  listView);
            }
        }
    }

    MessageManager.MessageObserver messageObserver = new MessageManager.MessageObserver() {
        @Override
        public void onSendMessage(AbsMessage msg) {
            SLog.d(TAG, "onSendMessage message=" + msg);
        }

        @Override
        public void onNewMessage(List<AbsMessage> list) {
            SLog.d(TAG, "onNewMessages list=" + (list != null ? list.size() : "empty") );
            initRecentUser();

        }
    };

    MemberManager.MemberObserver memberObserver = new MemberManager.MemberObserver() {
        @Override
        public void onGetMemberInfo(ArrayList<WalkUserInfo> list) {
            // Every uid in the batch triggers its own scan of the visible rows.
            for (WalkUserInfo walkUserInfo :list) {
                updateSingleRow(walkUserInfo.uid);
            }
        }
    };

    @Override
    public void onSelfInvite(long peerUid, int errorCode, OrbitInviteRsp rsp) {
        // Every together callback, whatever its arguments, triggers a full reload of the
        // conversation list.
        initRecentUser();
    }

    @Override
    public void onSelfCancelInvite(long peerUid) {
        initRecentUser();
    }

    @Override
    public void onReplyInviteFail(long inviteId, int errorCode, String errorMsg) {
        initRecentUser();
    }

    @Override
    public void onRejectInvite(long inviteId) {
        initRecentUser();
    }

    @Override
    public void onInvite(long inviteId, long peerUid, long inviteTime) {
        initRecentUser();
    }

    @Override
    public void onGroupInvite(String groupId, long orbitId, int fromType, Pair<Long, Long> members) {
        initRecentUser();
    }

    @Override
    public void onTogetherReject(long inviteId) {
        initRecentUser();
    }

    @Override
    public void onCancelInvite(long inviteId) {
        initRecentUser();
    }

    @Override
    public void onGroupQuit(String groupName) {
        initRecentUser();
    }
}
