/*
 * Lists the like records for one tag of the signed-in user. onCreate stops at once when there is
 * no account; otherwise it reads the tag id from the intent, registers a member observer, wires
 * the title bar and list, and sends one query whose response fills the adapter. When member info
 * arrives, updateSingleRow rebinds only the visible rows whose peer uid matches, instead of
 * redrawing the whole list. onDestroy unregisters the observer.
 */
package com.tencent.qqsport.activity;

import Sport.WalkTagLike;
import Sport.WalkTogetherTagLikeRecordResp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.adapter.TagActionAdapter;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.WalkUserInfo;
import com.tencent.qqsport.manager.MemberManager;
import com.tencent.qqsport.network.wrap.TagLikeRecordWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.ui.recent.BaseRecentItemBuilder;
import com.tencent.qqsport.widget.RefreshListView;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 谁给我贴了标签
 */

public class TagRecordActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    public static String TAG = TagRecordActivity.class.getSimpleName();
    /**
     * Intent extra carrying the tag id; when it is absent, onCreate reads 0.
     */
    public static final String KEY_TAG_ID = "tag_id";

    View titleLay;
    TextView titleView;
    TextView backBtn;
    private RefreshListView listView;//listview
    private TagActionAdapter adapter;
    Handler uiHandler;
    /**
     * Message code for handleMessage, which shows msg.obj as a toast only when it is a String and
     * the activity is not finishing.
     */
    private final int WHAT_NOTIFY = 2;

    private long myUid;
    private int tagId;

    MemberManager memberManager;
    /**
     * Each uid in a delivered batch gets its own visible-row refresh, so a batch of three users
     * causes three scans of the on-screen rows.
     */
    MemberManager.MemberObserver memberObserver = new MemberManager.MemberObserver() {
        @Override
        public void onGetMemberInfo(ArrayList<WalkUserInfo> infoList) {
            for (WalkUserInfo leagueTableInfo : infoList) {
                updateSingleRow(leagueTableInfo.uid);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tag_record);


        Account account = AccountManager.getInstance().getAccount();
        SLog.d(TAG, "onCreate...account=" + account);
        // Without an account the activity finishes before any view, handler or observer is set up,
        // so those fields stay null; the null check in onDestroy covers this.
        if (account == null) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            myUid = account.getUid();
            tagId = getIntent().getIntExtra(KEY_TAG_ID, 0);

            memberManager = (MemberManager) QQSportApplication.getInstance().getManager(3);
            memberManager.addObserver(memberObserver);

            uiHandler = new Handler(this);

            titleLay = findViewById(R.id.titleLay);
            titleView = (TextView) titleLay.findViewById(R.id.titleView);
            titleView.setText("谁给我贴了标签");
            backBtn = (TextView) titleLay.findViewById(R.id.backBtn);
            backBtn.setOnClickListener(TagRecordActivity.this);

            listView = (RefreshListView) findViewById(R.id.listView);

            adapter = new TagActionAdapter(this, TagRecordActivity.this);
            listView.setAdapter(adapter);
            // The query is sent once at creation, and the list stays empty until its success
            // callback runs.
            queryTagRecord();
        }
    }

    @Override
    protected String getPageName() {
        return "AddTagRecord";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SLog.d(TAG, "onDestroy...");
        if (memberManager != null) {
            memberManager.deleteObserver(memberObserver);
        }
        // Nulling the observer after removal releases the anonymous instance, which holds a
        // reference to this activity.
        memberObserver = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_NOTIFY:
                if (msg.obj instanceof String) {
                    if (!isFinishing())
                        Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        return false;
    }

    public void updateSingleRow(long peerUid) {
        // Returns early when the list is empty or the uid is below 1.
        int listItemCount = adapter.getCount();
        if (listItemCount < 1) {
            return;
        }
        if (peerUid < 1) {
            return;
        }
        // Only on-screen rows are checked. The child index is the adapter position minus the first
        // visible position, so positions 5 to 9 map to children 0 to 4.
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        for (int index = firstPosition; index <= lastPosition; ++index) {
            View convertView = listView.getChildAt(index - firstPosition);
            // Rows whose tag is not a BaseRecentItemBuilder.ViewHolder are skipped.
            if (convertView.getTag() instanceof BaseRecentItemBuilder.ViewHolder) {
                BaseRecentItemBuilder.ViewHolder tag = (BaseRecentItemBuilder.ViewHolder) convertView.getTag();
                if (tag.recentUser.peerUid == peerUid) {
                    SLog.d(TAG, "updateSingleRow peerUid=" + peerUid + ", viewPosition=" + index);
                    // getView receives the existing row view and rebinds it in place; the returned
                    // view is discarded, so this depends on the adapter filling convertView.
                    adapter.getView(index, convertView, listView);
                }
            }
        }
    }

    /**
     * 查询标签记录
     */
    public void queryTagRecord() {
        TagLikeRecordWrap record = new TagLikeRecordWrap();
        record.tagId = tagId;
        // On success the response list replaces the adapter's records and the list redraws. On
        // failure the throwable is mapped to a WNS error and its message is shown as a toast.
        record.execute().subscribe(new Action1<WalkTogetherTagLikeRecordResp>() {
            @Override
            public void call(WalkTogetherTagLikeRecordResp walkTogetherTagLikeRecordResp) {
                ArrayList<WalkTagLike> tag_like_list = walkTogetherTagLikeRecordResp.tag_like_list;
                adapter.setRecordList(tag_like_list);
                adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo error = WnsErrorCode.getWnsErrorInfo(throwable);
                Toast.makeText(TagRecordActivity.this, error.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
