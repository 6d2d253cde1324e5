/*
 * Shows candidate tags as clickable labels and lets the user select up to maxChooseCount of them,
 * returning the selection to LikeTagActivity. For ACTION_EMPTY it fetches the peer's tag list and
 * drops ids already present in the passed "key_tags"; otherwise it shows the passed list directly.
 * chooseTag keeps tags, chooseCount and each tagInfo.isChoose in step, and dims unchosen labels
 * once the cap is reached. finish returns the chosen list under "key_tags" with RESULT_OK when it
 * is non-empty.
 */
package com.tencent.qqsport.activity;

import Sport.WalkTogetherUserTagListResp;
import Sport.WalkUserTag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.WalkUserTagInfo;
import com.tencent.qqsport.network.wrap.TagListWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.qqsport.widget.HorizontalLabelLayout;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * 标签点赞
 */
public class LikeTagChooseActivity extends BaseActivity implements View.OnClickListener{

    public static String TAG = "LikeTagChooseActivity";

    LayoutInflater layoutInflater;
    TextView titleView;
    TextView backBtn;
    TextView rightBtn;
    HorizontalLabelLayout labelLayout;
    TextView noticeView;
    ArrayList<WalkUserTagInfo> tagInfos;
    int itemHSpace;
    int itemVSpace;
    private long peerUid;
    private int actionType;
    int chooseColor = Color.parseColor("#1EEADB");
    int unChooseColor = Color.parseColor("#FFFFFF");
    /**
     * Selection cap; the notice text counts down from it.
     */
    private int maxChooseCount = 3;
    /**
     * Starts at 0 and changes only in chooseTag.
     */
    private int chooseCount;
    /**
     * Chosen tags in click order; finish returns this list.
     */
    ArrayList<WalkUserTagInfo> tags = new ArrayList<>();
    /**
     * Keyed by tag id, filled only in ACTION_EMPTY, and used to filter the server list.
     */
    HashMap<Integer, WalkUserTagInfo> tagMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tag);
        Account account = AccountManager.getInstance().getAccount();
        if (null == account) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            finish();
        } else{

            itemHSpace = DevicesUtil.dp2px(18, getResources());
            itemVSpace = DevicesUtil.dp2px(15, getResources());

            Intent intent = getIntent();
            peerUid = intent.getLongExtra("key_peer_uid", 0);
            actionType = intent.getIntExtra("key_action", LikeTagActivity.ACTION_DEF);
            backBtn = (TextView) findViewById(R.id.backBtn);
            backBtn.setOnClickListener(this);
            titleView = (TextView) findViewById(R.id.titleView);
            titleView.setText("添加标签");
            rightBtn = (TextView) findViewById(R.id.cancelBtn);
            rightBtn.setText("确定");
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(this);
            noticeView = (TextView) findViewById(R.id.noticeView);
            labelLayout = (HorizontalLabelLayout) findViewById(R.id.labelLayout);
            labelLayout.setHorizontalSpacing(itemHSpace);
            labelLayout.setVerticalSpacing(itemVSpace);
            layoutInflater = getLayoutInflater();
            // May be null, in which case updateTagView adds nothing and leaves the notice as it
            // is.
            tagInfos = intent.getParcelableArrayListExtra("key_tags");
            if (actionType == LikeTagActivity.ACTION_EMPTY) {
                if (tagInfos != null) {
                    for (WalkUserTagInfo tagInfo : tagInfos) {
                        tagMap.put(tagInfo.tagId, tagInfo);
                    }
                }
                // Labels appear only once the response arrives.
                requestPeerTag();
            } else {
                updateTagView(tagInfos);
            }
        }
    }

    @Override
    protected String getPageName() {
        return "AllTag";
    }

    private void requestPeerTag() {
        TagListWrap tagListWrap = new TagListWrap();
        tagListWrap.peerUid = peerUid;
        tagListWrap.execute().subscribe(new Action1<WalkTogetherUserTagListResp>() {
            @Override
            public void call(WalkTogetherUserTagListResp respInfo) {
                if (null != respInfo) {
                    ArrayList<WalkUserTagInfo> tagInfos = new ArrayList<>();
                    long mateUid = respInfo.mate_uid;
                    SLog.d(TAG, "respCallback..mateUid=" + mateUid);
                    for (WalkUserTag walkUserTag : respInfo.tag_list) {
                        // For example, passed ids {5, 7} and a server list of 5, 7 and 9 show only
                        // tag 9.
                        if (!tagMap.containsKey(walkUserTag.tag_id)) {
                            tagInfos.add(WalkUserTagInfo.parse(walkUserTag, 3));
                        }
                    }
                    updateTagView(tagInfos);
                    SLog.d(TAG, "respCallback...tagInfoArrayList size=" + tagInfos.size());
                } else {
                    Toast.makeText(LikeTagChooseActivity.this, "获取标签失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                Toast.makeText(LikeTagChooseActivity.this,errorInfo.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An empty list shows a "no more tags" notice instead of labels. Each label gets the id
     * checkTag and its tag info as the view tag, which is how onClick and chooseTag find it.
     */
    private void updateTagView(ArrayList<WalkUserTagInfo> tagInfoArrayList) {
        if (null != tagInfoArrayList) {
            if (tagInfoArrayList.size() > 0) {
                noticeView.setText("还可添加符合Ta的" + maxChooseCount + "个标签。");
                for (WalkUserTagInfo tagInfo : tagInfoArrayList) {
                    TextView textView = (TextView) layoutInflater.inflate(R.layout.item_label, null);
                    textView.setText(tagInfo.tagName);
                    textView.setId(R.id.checkTag);
                    textView.setTag(tagInfo);
                    textView.setOnClickListener(this);
                    labelLayout.addView(textView);
                }
            } else {
                noticeView.setText("已经没有更多标签可以选择了");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // The button labelled "confirm" and the back button both just finish; finish decides
            // whether a selection goes back.
            case R.id.cancelBtn:
                finish();
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.checkTag:
                WalkUserTagInfo tagInfo = (WalkUserTagInfo) v.getTag();
                if (tagInfo != null) {
                    chooseTag((TextView)v, tagInfo);
                }
                break;
            default:
                break;
        }
    }

    private void chooseTag(TextView textView, WalkUserTagInfo tagInfo) {
        // Selecting needs room under the cap, while deselecting is always allowed; a click on an
        // unchosen tag at the cap does nothing.
        boolean isChooseFull = chooseCount >= maxChooseCount;
        if (tagInfo.isChoose || !isChooseFull) {
            if (tagInfo.isChoose) {
                tags.remove(tagInfo);
                tagInfo.isChoose = false;
                textView.setTextColor(unChooseColor);
                textView.setBackgroundResource(R.drawable.btn_tag_def);
                --chooseCount;
            } else {
                tags.add(tagInfo);
                tagInfo.isChoose = true;
                textView.setTextColor(chooseColor);
                textView.setBackgroundResource(R.drawable.btn_tag_selec);
                ++chooseCount;
            }
            SLog.d(TAG, "chooseTag chooseCount=" + chooseCount + ",tagInfo.isChoose=" + tagInfo.isChoose);
            // With a cap of 3, the third pick sets every unchosen label to alpha 0.1; deselecting
            // one drops the count to 2 and restores every label to full alpha.
            boolean isLimit = chooseCount >= maxChooseCount;
            int childCount = labelLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView tempTextView = (TextView) labelLayout.getChildAt(i);
                // Every child is a TextView with a WalkUserTagInfo tag, because only updateTagView
                // adds children to labelLayout.
                WalkUserTagInfo tempTagInfo = (WalkUserTagInfo) tempTextView.getTag();
                if (!tempTagInfo.isChoose && isLimit) {
                    tempTextView.setAlpha(0.1f);
                } else {
                    tempTextView.setAlpha(1f);
                }
            }
            // Shows how many picks remain, e.g. 3 - 1 = 2 after one pick.
            noticeView.setText("还可添加符合Ta的" + (maxChooseCount-chooseCount) + "个标签。");
        }
    }

    @Override
    public void finish() {
        // With no selection no result is set, so in ACTION_EMPTY the caller closes too.
        if (tags.size()>0){
            Intent intent =new Intent();
            intent.putParcelableArrayListExtra("key_tags",tags);
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }
}
