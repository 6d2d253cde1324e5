/*
 * Lists the users who liked the signed-in account and lets the viewer like them back. A signed-in
 * account is required, otherwise the screen finishes at once. Records arrive page by page from
 * queryInteractRecord, which loads the first page in onCreate and the next one on each footer
 * refresh. A like sends an InteractWrap request; on success the adapter record changes and the
 * matching visible row is restyled in place. Failures become WHAT_NOTIFY messages that uiHandler
 * shows as toasts. A MemberManager observer rebinds visible rows when member info arrives and is
 * removed in onDestroy.
 */
package com.tencent.qqsport.activity;

import Sport.WalkTogetherInteractRecordResp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.adapter.TogetherActionAdapter;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.data.TogetherInteractRecord;
import com.tencent.qqsport.data.WalkUserInfo;
import com.tencent.qqsport.manager.MemberManager;
import com.tencent.qqsport.network.wrap.InteractRecordWrap;
import com.tencent.qqsport.network.wrap.InteractWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.ui.recent.BaseRecentItemBuilder;
import com.tencent.qqsport.widget.RefreshListView;
import com.tencent.qqsport.widget.TogetherSwipeCard;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Description: 谁给我点过赞列表界面
 */
public class LikeRecordActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
        RefreshListView.RefreshListViewListener {
    public static String TAG = "LikeRecordActivity";
    public static final String KEY_PEER_UID = "peerUid";
    /**
     * Message code for toasts; obj carries the text.
     */
    private final int WHAT_NOTIFY = 2;
    private RefreshListView listView;
    private TogetherActionAdapter adapter;
    /**
     * Starts at 1 so the first query passes the page-limit check; each response then replaces it.
     */
    private int recordPageCount = 1;
    /**
     * Last page number requested, compared against each response's page number.
     */
    private int currRecordPage = 0;
    /**
     * True while a page request is in flight, so that overlapping footer refreshes do not send
     * duplicate requests.
     */
    private boolean recordLoading = false;
    private long myUid;
    private View noResultLayout;
    /**
     * Never assigned in this class, so list positions are used as adapter positions.
     */
    int headerCount = 0;
    TextView backBtn;
    TextView titleView;
    MemberManager memberManager;
    MemberManager.MemberObserver memberObserver = new MemberManager.MemberObserver() {
        @Override
        public void onGetMemberInfo(ArrayList<WalkUserInfo> userList) {
            for (WalkUserInfo user : userList) {
                updateSingleRow(user.uid);
            }
        }
    };
    Handler uiHandler;
    View titleLay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_record);
        Account account = AccountManager.getInstance().getAccount();
        SLog.d(TAG, "onCreate...account=" + account);
        if (account == null) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        myUid = account.getUid();
        memberManager = (MemberManager) QQSportApplication.getInstance().getManager(3);
        memberManager.addObserver(memberObserver);
        // Created in onCreate on the main thread, so handleMessage shows toasts on the UI thread.
        uiHandler = new Handler(this);
        titleLay = findViewById(R.id.titleLay);
        titleView = (TextView) titleLay.findViewById(R.id.titleView);
        titleView.setText("谁赞过我");
        backBtn = (TextView) titleLay.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        noResultLayout = findViewById(R.id.noResultLayout);
        listView = (RefreshListView) findViewById(R.id.listView);
        adapter = new TogetherActionAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setRefreshListViewListener(this);
        queryInteractRecord();
    }

    @Override
    protected String getPageName() {
        return "LikeMeRecord";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SLog.d(TAG, "onDestroy...");
        if (memberManager != null) {
            memberManager.deleteObserver(memberObserver);
        }
        // Cleared after unregistering so the activity no longer holds the observer.
        memberObserver = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.likeBtn:
                // The button's tag must hold the peer uid as a Long. Non-positive uids are
                // ignored, and interaction type 1 is sent.
                long peerUid = (Long) v.getTag();
                if (peerUid > 0) {
                    interact(1, peerUid);
                }
                break;
            case R.id.backBtn:
                finish();
                break;
        }
    }

    public void interact(final int interactType, final long peerUid) {
        InteractWrap req = new InteractWrap();
        req.interactType = interactType;
        req.peerUid = peerUid;
        req.execute().subscribe(new Action1<ResultInfo>() {
            @Override
            public void call(ResultInfo resultInfo) {
                if (resultInfo.resultCode == 0) {
                    updateIntracTagByUid(peerUid, interactType);
                } else {
                    uiHandler.obtainMessage(WHAT_NOTIFY, "操作失败，错误码：" + resultInfo.resultCode).sendToTarget();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                // The throwable is mapped to an error info whose message is shown as a toast.
                WnsErrorCode.ErrorInfo info = WnsErrorCode.getWnsErrorInfo(error);
                uiHandler.obtainMessage(WHAT_NOTIFY, info.errMsg).sendToTarget();
            }
        });
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case WHAT_NOTIFY:
                // Non-String payloads are ignored, and no toast is shown once the activity is
                // finishing.
                if (message.obj instanceof String && !isFinishing()) {
                    Toast.makeText(this, (String) message.obj, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return false;
    }

    /**
     * Rebinds only the on-screen row for the given uid by calling adapter.getView with the
     * existing child view, which avoids a full notifyDataSetChanged.
     */
    public void updateSingleRow(long updateUid) {
        int itemCount = adapter.getCount();
        if(itemCount<1 || updateUid<1) {
            return;
        }
        // Child index equals list position minus the first visible position, e.g. first 10 and i
        // 12 give child 2.
        int firstVisiblePos = listView.getFirstVisiblePosition();
        int lastVisiblePos = listView.getLastVisiblePosition();
        for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
            View view = listView.getChildAt(i-firstVisiblePos);
            // Rows whose tag is not this holder type are skipped.
            if (view.getTag() instanceof BaseRecentItemBuilder.ViewHolder) {
                BaseRecentItemBuilder.ViewHolder holder = (BaseRecentItemBuilder.ViewHolder) view.getTag();
                if(holder.recentUser.peerUid == updateUid) {
                    int viewPosition = i-headerCount;
                    SLog.d(TAG, "updateSingleRow peerUid="+updateUid+", viewPosition="+viewPosition);
                    adapter.getView(viewPosition, view, listView);
                }
            }
        }
    }

    @Override
    public void onHeaderRefresh() {
        SLog.d(TAG, "onHeaderRefresh...");
    }

    @Override
    public void onVisibleLastPosition(int currPosition) {
        SLog.d(TAG, "onVisibleLastPosition...lastPosition="+currPosition);

    }

    @Override
    public void onFooterRefresh() {
        SLog.d(TAG, "onFooterRefresh...");
        queryInteractRecord();
    }

    public void updateIntracTagByUid(long peerUid, int interactType) {
        // The adapter updates its own record and returns it, or null when the uid is not found, in
        // which case no view is touched.
        TogetherInteractRecord singleRecord = adapter.updateIntracTagByUid(peerUid, interactType);
        if(singleRecord!=null) {
            int firstVisiblePos = listView.getFirstVisiblePosition();
            int lastVisiblePos = listView.getLastVisiblePosition();
            for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
                View view = listView.getChildAt(i-firstVisiblePos);
                if (view.getTag() instanceof TogetherActionAdapter.ViewHolder) {
                    TogetherActionAdapter.ViewHolder holder = (TogetherActionAdapter.ViewHolder) view.getTag();
                    if(holder.record.peerUid == peerUid) {
                        // A count of 3 shows "3"; a count of 0 leaves the label empty.
                        holder.likeBtn.setText(singleRecord.reLikeCount > 0 ? String.valueOf(singleRecord.reLikeCount) : "");
                        holder.likeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_likes_selected, 0, 0, 0);
                        holder.likeBtn.setTextColor(TogetherSwipeCard.textSelecColor);
                        SLog.d(TAG, "updateIntracTagByUid peerUid="+peerUid+", viewPosition="+i);
                    }
                }
            }
        }
    }

    public void queryInteractRecord() {
        // Returns at once while a request is in flight.
        if(recordLoading) {
            return;
        }
        // The page counter advances before the limit check. For example, with a limit of 2, calls
        // request pages 1 and 2; the third call sees 3 > 2 and sends nothing.
        currRecordPage ++;
        if(currRecordPage>recordPageCount) {
            //没有更多内容
            return;
        }
        recordLoading = true;
        InteractRecordWrap wrap = new InteractRecordWrap();
        wrap.peerUid = myUid;
        wrap.pageNo = currRecordPage;
        wrap.execute().subscribe(new Action1<WalkTogetherInteractRecordResp>() {
            @Override
            public void call(WalkTogetherInteractRecordResp walkTogetherInteractRecordResp) {
                // Cleared before the page check so that a mismatched response still ends the
                // loading state.
                recordLoading = false;
                if(currRecordPage!=walkTogetherInteractRecordResp.pageno) {
                    //非当前通知的页面数据，忽略掉
                    return;
                }
                // interact_cnt becomes the page limit for the next footer refresh.
                recordPageCount = walkTogetherInteractRecordResp.interact_cnt;
                List record_list = walkTogetherInteractRecordResp.interact_list;
                // An empty page shows the no-result layout; nothing in this class hides it again.
                if(record_list.size()<1) {
                    noResultLayout.setVisibility(View.VISIBLE);
                } else {
                    adapter.addRecordList(record_list);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                WnsErrorCode.ErrorInfo info = WnsErrorCode.getWnsErrorInfo(error);
                uiHandler.obtainMessage(WHAT_NOTIFY, info.errMsg).sendToTarget();
                // Cleared after an error so that later footer refreshes can send requests again.
                recordLoading = false;
            }
        });
    }
}
