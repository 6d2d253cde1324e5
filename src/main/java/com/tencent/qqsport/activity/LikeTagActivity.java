/*
 * Lets the signed-in user pick impression tags for a peer user and submit them. On create it
 * either loads the peer's tags through TagListWrap into TagListAdapter, or, for ACTION_EMPTY,
 * opens LikeTagChooseActivity at once. Picks made in the list, or returned from the choose screen
 * through onActivityResult and moveOtherTags, are mirrored as labels in labelLayout by refreshUI.
 * Submit sends the chosen tag ids through TagLikeWrap. On success the tag names are kept in tags,
 * and finish hands them back to the caller under "key_tagName"; likeTagRequesting blocks
 * overlapping submits.
 */
package com.tencent.qqsport.activity;

import Sport.WalkTogetherUserTagListResp;
import Sport.WalkUserTag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.beacon.event.UserAction;
import com.tencent.qqsport.R;
import com.tencent.qqsport.adapter.TagListAdapter;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.data.WalkUserTagInfo;
import com.tencent.qqsport.network.wrap.TagLikeWrap;
import com.tencent.qqsport.network.wrap.TagListWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.qqsport.widget.HorizontalLabelLayout;
import com.tencent.qqsport.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 标签点赞
 */
public class LikeTagActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener {

    public static String TAG = "LikeTagActivity";
    /**
     * Serves two roles: the request code for the choose screen, and the Handler message code whose
     * String payload is shown as a toast.
     */
    private final int WHAT_NOTIFY = 2;

    LayoutInflater layoutInflater;
    TextView titleView;
    TextView backBtn;
    TextView submitBtn;
    HorizontalLabelLayout labelLayout;
    private RefreshListView listView;
    private TagListAdapter adapter;
    View  footerView;
    /**
     * Label spacings are in pixels, converted from 18dp and 15dp in onCreate.
     */
    int itemHSpace;
    int itemVSpace;
    Handler uiHandler;
    /**
     * Set in tagLike and cleared in both of its callbacks, so only one like request runs at a
     * time.
     */
    boolean likeTagRequesting;
    private long peerUid;
    /**
     * Values for the "key_action" extra; ACTION_EMPTY skips the initial list request and goes
     * straight to the choose screen.
     */
    public static final int ACTION_DEF = 0;
    public static final int ACTION_EMPTY = 1;
    private int actionType;
    /**
     * Names of tags the server accepted; finish returns them only when the list is non-empty.
     */
    ArrayList<String> tags = new ArrayList<>();
    int chooseColor = Color.parseColor("#1EEADB");
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_like);
        Account account = AccountManager.getInstance().getAccount();
        SLog.d(TAG, "onCreate...account=" + account);
        // Without an account the screen closes at once, and finish sets no result because tags is
        // still empty.
        if (null == account) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            finish();
        } else{

            layoutInflater = getLayoutInflater();

            itemHSpace = DevicesUtil.dp2px(18, getResources());
            itemVSpace = DevicesUtil.dp2px(15, getResources());

            Intent intent = getIntent();
            // Defaults to 0 when the caller omits the extra.
            peerUid = intent.getLongExtra("key_peer_uid", 0);
            actionType = intent.getIntExtra("key_action", ACTION_DEF);
            uiHandler = new Handler(this);
            titleView = (TextView) findViewById(R.id.titleView);
            titleView.setText("对Ta的印象");
            backBtn = (TextView) findViewById(R.id.backBtn);
            backBtn.setOnClickListener(this);
            submitBtn = (TextView) findViewById(R.id.submitBtn);
            submitBtn.setOnClickListener(this);
            labelLayout = (HorizontalLabelLayout) findViewById(R.id.labelLayout);
            labelLayout.setHorizontalSpacing(itemHSpace);
            labelLayout.setVerticalSpacing(itemVSpace);

            listView = (RefreshListView) findViewById(R.id.listView);
            adapter = new TagListAdapter(this);
            // Inflated with a null parent; onClick matches clicks on it by R.id.footerView to open
            // the choose screen.
            footerView = getLayoutInflater().inflate(R.layout.footer_tag, null);
            footerView.setOnClickListener(this);
            listView.setOnItemClickListener(this);
            listView.addFooterView(footerView);
            listView.setAdapter(adapter);
            if (actionType == ACTION_EMPTY) {
                jumpChooseTagActivity();
            } else {
                requestPeerTag();
            }
        }
    }

    @Override
    protected String getPageName() {
        return "AddTag";
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.footerView:
                jumpChooseTagActivity();
                break;
            case R.id.submitBtn:
                // An empty selection makes submit a no-op; refreshUI only changes the button's
                // background to look disabled.
                List<WalkUserTagInfo> chooseTags = adapter.getChooseTags();
                if (chooseTags.size() > 0) {
                    tagLike(chooseTags);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds every label from scratch on each call. For example, two chosen tags give two labels
     * and the normal submit background, while zero hides labelLayout and shows the disabled
     * background.
     */
    private void refreshUI() {
        List<WalkUserTagInfo> chooseTags = adapter.getChooseTags();
        int size = chooseTags.size();
        submitBtn.setBackgroundResource(size > 0 ? R.drawable.btn_match_normal : R.drawable.btn_match_disable);
        labelLayout.removeAllViews();
        if (size > 0) {
            labelLayout.setVisibility(View.VISIBLE);
            TextView textView;
            for (WalkUserTagInfo tagInfo : chooseTags) {
                textView = (TextView) layoutInflater.inflate(R.layout.item_label, null);
                textView.setText(tagInfo.tagName);
                textView.setTextColor(chooseColor);
                textView.setBackgroundResource(R.drawable.btn_tag_selec);
                labelLayout.addView(textView);
            }
        } else {
            labelLayout.setVisibility(View.GONE);
        }
    }

    private void jumpChooseTagActivity() {
        Intent intent = new Intent(this, LikeTagChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_peer_uid", peerUid);
        intent.putExtra("key_action", actionType);
        // In ACTION_EMPTY the choose screen uses this list only to drop matching tag ids from a
        // fresh server list; otherwise it shows this list itself as the choices.
        ArrayList<WalkUserTagInfo> list = actionType == ACTION_EMPTY ? adapter.getRecordList() : adapter.getOtherTagInfos();
        intent.putParcelableArrayListExtra("key_tags", list);
        // The picked tags come back to onActivityResult under request code WHAT_NOTIFY.
        startActivityForResult(intent, WHAT_NOTIFY);
    }
    @Override
    public boolean handleMessage(Message msg){
        switch(msg.what){
            case WHAT_NOTIFY:
                if (msg.obj instanceof String) {
                    if (!isFinishing()) {
                        Toast.makeText(this, (String)msg.obj, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        // Returns false, so the message is not marked as handled.
        return false;
    }

    private void requestPeerTag() {
        TagListWrap tagListWrap = new TagListWrap();
        tagListWrap.peerUid = peerUid;
        tagListWrap.execute().subscribe(new Action1<WalkTogetherUserTagListResp>() {
            @Override
            public void call(WalkTogetherUserTagListResp respInfo) {
                // A null response shows a failure toast and leaves the list unchanged.
                if (null != respInfo) {
                    ArrayList<WalkUserTagInfo> tagInfos = new ArrayList<>();
                    ArrayList<WalkUserTagInfo> otherTagInfos = new ArrayList<>();
                    long mateUid = respInfo.mate_uid;
                    // mate_tags are parsed with itemType 1 and tag_list with itemType 3, and the
                    // adapter receives both lists together.
                    for (WalkUserTag walkUserTag : respInfo.mate_tags) {
                        tagInfos.add(WalkUserTagInfo.parse(walkUserTag, 1));
                    }
                    for (WalkUserTag walkUserTag : respInfo.tag_list) {
                        otherTagInfos.add(WalkUserTagInfo.parse(walkUserTag, 3));
                    }
                    adapter.setRecordList(tagInfos, otherTagInfos);
                    adapter.notifyDataSetChanged();
                    SLog.d(TAG, "respCallback...mateUid=" + mateUid + ",tagInfos size=" + tagInfos.size() + ",otherTagInfos=" + otherTagInfos.size());
                } else {
                    Toast.makeText(LikeTagActivity.this, "获取标签失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                Toast.makeText(LikeTagActivity.this,errorInfo.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void tagLike(final List<WalkUserTagInfo> tagInfos) {
        // Taps made while a request is pending are ignored.
        if (likeTagRequesting) {
            return;
        }
        likeTagRequesting = true;
        List<Integer> tagIds = new ArrayList<>();
        // addedCount ends equal to tagInfos.size(), and addNewTagNum counts the entries with
        // itemType 3. For example, three chosen tags with two of itemType 3 report "3" and "2".
        int addedCount = 0;
        int addNewTagNum = 0;
        for (WalkUserTagInfo tagInfo : tagInfos) {
            addedCount++;
            if (tagInfo.itemType == 3) {
                addNewTagNum ++;
            }
            tagIds.add(tagInfo.tagId);
        }
        Map<String, String> param = new HashMap<>();
        param.put("tag_add_num", String.valueOf(addedCount));
        param.put("add_new_tag_num", String.valueOf(addNewTagNum));
        // Analytics event carrying both counts, sent before the network call.
        UserAction.onUserAction("tx_add_tag_submit_click", true, -1, -1, param, false, false);
        TagLikeWrap tagLikeWrap = new TagLikeWrap();
        tagLikeWrap.peerUid = peerUid;
        tagLikeWrap.tagIds = tagIds;
        tagLikeWrap.execute().subscribe(new Action1<ResultInfo>() {
            @Override
            public void call(ResultInfo resultInfo) {
                likeTagRequesting = false;
                // Only resultCode 0 counts as success; any other code is shown and the screen
                // stays open, and since the flag is already cleared the user can retry.
                if (resultInfo.resultCode == 0) {
                    Toast.makeText(LikeTagActivity.this, "标签添加成功!", Toast.LENGTH_SHORT).show();
                    for (WalkUserTagInfo tagInfo : tagInfos) {
                        tags.add(tagInfo.tagName);
                    }
                    // finish then puts the collected names into the result.
                    finish();
                } else {
                    Toast.makeText(LikeTagActivity.this, "标签点赞失败，错误码："+ resultInfo.resultCode, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                likeTagRequesting = false;
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                Toast.makeText(LikeTagActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish() {
        // When nothing was added no result is set, so the caller gets the default RESULT_CANCELED.
        if (tags.size()>0){
            Intent intent =new Intent();
            intent.putExtra("key_tagName",tags);
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SLog.d(TAG, "onActivityResult..requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Only results from the choose screen are handled here.
        if (requestCode == WHAT_NOTIFY) {
            if (resultCode == RESULT_OK) {
                ArrayList<WalkUserTagInfo> tags = data.getParcelableArrayListExtra("key_tags");
                SLog.d(TAG, "onActivityResult..requestCode=" + requestCode + ",tags size=" + (null == tags ? 0 : tags.size()));
                // A null list leaves the adapter and labels untouched.
                if (null != tags) {
                    adapter.moveOtherTags(tags, actionType);
                    adapter.notifyDataSetChanged();
                    refreshUI();
                }
            } else if (actionType == ACTION_EMPTY) {
                finish();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The view tag is the adapter's ViewHolder; rows without one, such as the footer, are
        // ignored.
        Object object = view.getTag();
        if (object instanceof TagListAdapter.ViewHolder) {
            WalkUserTagInfo tagInfo = ((TagListAdapter.ViewHolder)object).tagInfo;
            if (tagInfo != null) {
                // Deselecting is always allowed, but selecting is ignored while the adapter
                // reports its limit reached.
                if (!adapter.isLimit() || tagInfo.isChoose) {
                    tagInfo.isChoose = !tagInfo.isChoose;
                    adapter.notifyDataSetChanged();
                    refreshUI();
                }

            }
        }
    }
}
