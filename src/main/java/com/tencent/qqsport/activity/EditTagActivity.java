/*
 * Lets the signed-in user pick tags to add to their profile. onCreate requests the user's tag
 * list, and respCallback turns each entry into a clickable label inside labelLayout. chooseTag
 * toggles a label's selection and keeps the number chosen within maxChooseCount. Each label's view
 * tag holds its WalkUserTagInfo, so selection state lives in tagInfos and is read back when the
 * Done button is pressed. That button gathers the chosen ids and sends them through addTags, which
 * closes the page with RESULT_OK once the server reports resultCode 0.
 */
package com.tencent.qqsport.activity;

import Sport.WalkTogetherUserTagListResp;
import Sport.WalkUserTag;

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
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.data.WalkUserTagInfo;
import com.tencent.qqsport.network.wrap.TagEditWrap;
import com.tencent.qqsport.network.wrap.TagListWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.qqsport.widget.HorizontalLabelLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class EditTagActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = "EditTagActivity";
    TextView backBtn;
    TextView titleView;
    TextView rightBtn;
    TextView noticeView;
    HorizontalLabelLayout labelLayout;
    int itemHSpace;
    int itemVSpace;
    LayoutInflater layoutInflater;
    /**
     * Holds the labels in display order. Each entry is also stored as the tag of its TextView, so
     * toggling a label flips isChoose on the same object the Done handler later scans.
     */
    List<WalkUserTagInfo> tagInfos = new ArrayList<>();
    int chooseColor = Color.parseColor("#1EEADB");
    int unChooseColor = Color.parseColor("#FFFFFF");
    /**
     * 最多可以选择的个数
     */
    private int maxChooseCount;
    /**
     * Counts the labels currently selected. chooseTag raises or lowers it by one per toggle and
     * compares it to maxChooseCount, which respCallback sets to 5 minus the number of tags already
     * attached.
     */
    private int chooseCount;

    /**
     * Uid of the signed-in account, sent as peerUid so that the tag list fetched is the user's
     * own.
     */
    protected long mMyIdentify;

    /**
     * Kept so that onDestroy can unsubscribe from the tag-list request.
     */
    private Subscription tagListSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tag);
        // Without an account there is no uid to query, so the page shows a prompt and closes
        // before any view is bound.
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            Toast.makeText(this, "请登录后再进行操作！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        itemHSpace = DevicesUtil.dp2px(18.0f, getResources());
        itemVSpace = DevicesUtil.dp2px(15.0f, getResources());
        mMyIdentify = account.getUid();
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        titleView = findViewById(R.id.titleView);
        titleView.setText("编辑标签");
        // The view with id cancelBtn acts as the Done button here, and onClick treats its id as
        // the submit action.
        rightBtn = findViewById(R.id.cancelBtn);
        rightBtn.setText("完成");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        noticeView = findViewById(R.id.noticeView);
        labelLayout = findViewById(R.id.labelLayout);
        labelLayout.setHorizontalSpacing(itemHSpace);
        labelLayout.setVerticalSpacing(itemVSpace);
        layoutInflater = getLayoutInflater();

        TagListWrap tagListWrap = new TagListWrap();
        tagListWrap.peerUid = mMyIdentify;
        // The response arrives in respCallback, which fills labelLayout; failures go to
        // errCallback.
        tagListSubscription = tagListWrap.execute().subscribe(respCallback, errCallback);
    }

    @Override
    protected String getPageName() {
        return "AllTag";
    }

    Action1<WalkTogetherUserTagListResp> respCallback = new Action1<WalkTogetherUserTagListResp>() {
        @Override
        public void call(final WalkTogetherUserTagListResp resp) {
            if (resp != null) {
                List<WalkUserTag> mateTags = resp.mate_tags;
                List<WalkUserTag> mTags = resp.tag_list;
                // mate_tags are the tags already attached. With 2 of them, maxChooseCount becomes
                // 3 and the notice reports 2 added and 3 more allowed.
                int mateTagSize = mateTags.size();
                maxChooseCount = 5 - mateTagSize;
                // Only tag_list entries become selectable labels.
                mTags.forEach(mTag -> tagInfos.add(WalkUserTagInfo.parse(mTag, 3)));
                for (WalkUserTagInfo tagInfo : tagInfos) {
                    TextView textView = (TextView) layoutInflater.inflate(R.layout.item_label, null);
                    textView.setText(tagInfo.tagName);
                    // Every label shares the id checkTag, which is how onClick routes its clicks
                    // to chooseTag. The WalkUserTagInfo set as its tag identifies which label was
                    // clicked.
                    textView.setId(R.id.checkTag);
                    textView.setTag(tagInfo);
                    textView.setOnClickListener(EditTagActivity.this);
                    labelLayout.addView(textView);
                }
                // With no existing tags the notice asks for five tags; otherwise it shows how many
                // were added and how many remain.
                if (mateTagSize < 1) {
                    noticeView.setText("添加符合你的5个标签。");
                } else {
                    noticeView.setText("已添加" + mateTagSize + "个标签，还可添加" + maxChooseCount + "个。");
                }
            } else {
                // The failure toast is posted to the main thread through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EditTagActivity.this, "获取标签失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };
    Action1<Throwable> errCallback = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // The throwable is converted into an error info whose errMsg is shown to the user.
            final WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(EditTagActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                //点击编辑完成
                List<Integer> tagIds = new ArrayList<>();
                for (WalkUserTagInfo tagInfo : tagInfos) {
                    if (tagInfo.isChoose) {
                        tagIds.add(tagInfo.tagId);
                    }
                }
                if (tagIds.size() > 0) {
                    addTags(tagIds);
                } else {
                    setResult(RESULT_CANCELED);
                }
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.checkTag:
                WalkUserTagInfo tagInfo = (WalkUserTagInfo) view.getTag();
                if (tagInfo != null) {
                    chooseTag((TextView) view, tagInfo);
                }
                break;
            default:
                break;
        }
    }

    private void chooseTag(TextView view, WalkUserTagInfo tagInfo) {
        // A new selection is refused once the limit is reached, but deselecting is still allowed.
        // When maxChooseCount is 0, no label can be chosen.
        if (!tagInfo.isChoose && chooseCount >= maxChooseCount) {
            return;
        }
        if (tagInfo.isChoose) {
            tagInfo.isChoose = false;
            view.setTextColor(unChooseColor);
            view.setBackgroundResource(R.drawable.btn_tag_def);
            chooseCount--;
        } else {
            tagInfo.isChoose = true;
            view.setTextColor(chooseColor);
            view.setBackgroundResource(R.drawable.btn_tag_selec);
            chooseCount++;
        }
        SLog.d(TAG, "chooseTag chooseCount=" + chooseCount + ",tagInfo.isChoose=" + tagInfo.isChoose);
        //只有在选满了且最后一个选择不可用的时候，才设置透明度，其余情况全部是点亮状态
        boolean isLast = chooseCount >= maxChooseCount;
        int childCount = labelLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView childView = (TextView) labelLayout.getChildAt(i);
            WalkUserTagInfo info = (WalkUserTagInfo) childView.getTag();
            if (info.isChoose || !isLast) {
                childView.setAlpha(1.0f);
            } else {
                childView.setAlpha(0.1f);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a late tag-list response from reaching callbacks that touch this activity's views.
        if (tagListSubscription != null) {
            tagListSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 添加标签
     */
    private void addTags(List<Integer> tagIds) {
        TagEditWrap tagEditWrap = new TagEditWrap();
        // The numeric action code is sent as is; the existing note marks it as the add action.
        tagEditWrap.editAction = 3;//添加
        tagEditWrap.tags = tagIds;
        tagEditWrap.execute().subscribe(new Action1<ResultInfo>() {
            @Override
            public void call(ResultInfo resultInfo) {
                // Only resultCode 0 counts as success, which returns RESULT_OK to the caller and
                // closes the page. Any other code is shown in a toast and the page stays open so
                // the user can retry.
                if (resultInfo.resultCode == 0) {
                    Toast.makeText(EditTagActivity.this, "标签添加成功!", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(EditTagActivity.this, "添加标签失败，错误码：" + resultInfo.resultCode, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                final WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EditTagActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
