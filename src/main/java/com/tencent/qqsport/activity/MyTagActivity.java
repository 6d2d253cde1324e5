/*
 * Shows a user's tag list: the signed-in user's own tags, or a peer's, chosen by the key_peer_uid
 * extra. Without an account it shows a toast and finishes. Tags are fetched with TagListWrap and
 * fed into MyTagAdapter. In edit mode, a tag's checkTag view deletes it through TagEditWrap.
 * Outside edit mode, tapping one of your own tags opens TagRecordActivity. Deletions and an OK
 * result from the edit screen set isChanged, which finish reports to the caller as RESULT_OK.
 */
package com.tencent.qqsport.activity;

import Sport.WalkTogetherUserTagListResp;
import Sport.WalkUserTag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.beacon.event.UserAction;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.data.WalkUserTagInfo;
import com.tencent.qqsport.fragment.TogetherFragment;
import com.tencent.qqsport.network.wrap.TagEditWrap;
import com.tencent.qqsport.network.wrap.TagListWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.photo.MyTagAdapter;
import com.tencent.qqsport.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class MyTagActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static String TAG = "MyTagActivity";
    /**
     * Uid of the signed-in account.
     */
    protected long mMyIdentify;
    /**
     * Uid whose tags are listed. It is 0 when the extra is absent.
     */
    protected long peerUid;
    private RefreshListView listView;
    MyTagAdapter adapter;
    TextView backBtn;
    TextView titleView;
    TextView rightBtn;
    /**
     * Set once any tag has been removed or the edit screen has returned OK. Read in finish.
     */
    boolean isChanged;
    /**
     * True only when the peer uid equals the signed-in uid. It gates the edit button and item
     * navigation.
     */
    private boolean isSelf;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tag);
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            mMyIdentify = account.getUid();
            peerUid = getIntent().getLongExtra("key_peer_uid", 0);
            // A missing extra gives peerUid 0, so the page is treated as a peer's list unless the
            // signed-in uid is also 0.
            isSelf = peerUid == mMyIdentify;
            backBtn = (TextView) findViewById(R.id.backBtn);
            titleView = (TextView) findViewById(R.id.titleView);
            if (isSelf) {
                titleView.setText("我的标签");
                // Only your own list reuses the cancelBtn view as an edit toggle.
                rightBtn = (TextView) findViewById(R.id.cancelBtn);
                rightBtn.setText("编辑");
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setOnClickListener(this);
            } else {
                titleView.setText("TA的标签");
            }
            backBtn.setOnClickListener(this);
            listView = (RefreshListView) findViewById(R.id.listView);
            // This activity is the adapter's click listener. The checkTag case in onClick expects
            // the clicked view's tag to be a WalkUserTagInfo.
            adapter = new MyTagAdapter(this, this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            requestPeerTag();
        }
    }

    @Override
    protected String getPageName() {
        return "MyTag";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens EditTagActivity for a result under REQUEST_CODE_EDIT_TAG. An OK result is
            // handled in onActivityResult.
            case R.id.titleView: {
                Map<String, String> param = new HashMap<>();
                param.put("all_tag_visit_channel", "1");
                UserAction.onUserAction("all_tag_page", true, -1, -1, param, false, false);
                Intent intent = new Intent(this, EditTagActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, TogetherFragment.REQUEST_CODE_EDIT_TAG);
                break;
            }
            // Toggles the adapter between view and edit mode and redraws the list. The analytics
            // event fires only when leaving edit mode.
            case R.id.cancelBtn: {
                if (adapter.isEditModel()) {
                    rightBtn.setText("编辑");
                    adapter.setEditModel(false);
                    adapter.notifyDataSetChanged();
                    UserAction.onUserAction("my_tag_edit_click", true, -1, -1, null, false, false);
                } else {
                    rightBtn.setText("完成");
                    adapter.setEditModel(true);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.backBtn:
                finish();
                break;
            // A null tag is ignored. Otherwise that tag's id is sent for removal.
            case R.id.checkTag: {
                WalkUserTagInfo info = (WalkUserTagInfo) view.getTag();
                if (info != null) {
                    removeTag(info.tagId);
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!adapter.isEditModel() && isSelf) {
            WalkUserTagInfo tagInfo = null;
            MyTagAdapter.ViewHolder viewHolder = (MyTagAdapter.ViewHolder) view.getTag();
            if (viewHolder != null) {
                tagInfo = viewHolder.tagInfo;
            }
            if (tagInfo != null) {
                UserAction.onUserAction("my_tag_click", true, -1, -1, null, false, false);
                Intent intent = new Intent(this, TagRecordActivity.class);
                intent.putExtra("tag_id", tagInfo.tagId);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void finish() {
        SLog.d(TAG, "finish...isChanged=" + isChanged);
        if (isChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * A non-null response replaces the adapter's data with each mate_tags entry converted by
     * WalkUserTagInfo.parse with 1. A null response shows a failure toast on the UI thread.
     */
    rx.functions.Action1<WalkTogetherUserTagListResp> respCallback = new Action1<WalkTogetherUserTagListResp>() {
        @Override
        public void call(WalkTogetherUserTagListResp resp) {
            if (resp != null) {
                List<WalkUserTag> tags = resp.mate_tags;
                List<WalkUserTagInfo> dataList = new ArrayList<WalkUserTagInfo>();
                for (WalkUserTag tag : tags) {
                    dataList.add(WalkUserTagInfo.parse(tag, 1));
                }
                adapter.setData(dataList, isSelf);
                adapter.notifyDataSetChanged();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyTagActivity.this, "获取标签失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };

    /**
     * Builds a new request on each call and routes the outcome to respCallback or errCallback.
     */
    private void requestPeerTag() {
        TagListWrap wrap = new TagListWrap();
        wrap.peerUid = peerUid;
        wrap.execute().subscribe(respCallback, errCallback);
    }

    /**
     * Acts only on RESULT_OK from the edit screen. It marks the list changed, empties the list at
     * once, then refetches it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TogetherFragment.REQUEST_CODE_EDIT_TAG:
                    isChanged = true;
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                    requestPeerTag();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Converts the failure to a WnsErrorCode.ErrorInfo and shows its errMsg on the UI thread.
     */
    Action1<Throwable> errCallback = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            final WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyTagActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * A resultCode of 0 marks the list changed and drops the tag from the adapter by id. Any other
     * code is shown in a toast. A thrown error is shown the same way as errCallback does.
     */
    private void removeTag(final int tagId) {
        TagEditWrap wrap = new TagEditWrap();
        // 2 = remove the tag
        wrap.editAction = 2;
        wrap.tagId = tagId;
        wrap.execute().subscribe(new Action1<ResultInfo>() {
                  @Override
                  public void call(ResultInfo info) {
                      if (info.resultCode == 0) {
                          isChanged = true;
                          Toast.makeText(MyTagActivity.this, "删除标签成功!", Toast.LENGTH_SHORT).show();
                          adapter.removeTagInfoById(tagId);
                          adapter.notifyDataSetChanged();
                      } else {
                          Toast.makeText(MyTagActivity.this, "删除标签失败，错误码：" + info.resultCode, Toast.LENGTH_SHORT).show();
                      }
                  }
              }, new Action1<Throwable>() {
                  @Override
                  public void call(Throwable throwable) {
                      final WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                      runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              Toast.makeText(MyTagActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
                          }
                      });
                  }
              }
        );
    }
}
