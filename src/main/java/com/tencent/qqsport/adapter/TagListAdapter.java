/*
 * Manages a pickable list of tags with a cap of three chosen at once. recordList holds the rows
 * shown, and otherTagInfos holds further tags that moveOtherTags can move into recordList. Both
 * lists are filled by appending, and only clear resets them. getView highlights chosen rows. Once
 * isLimit reports the cap, every unchosen row is drawn disabled. The getters return the live
 * lists, so callers can also change isChoose directly on the shared objects.
 */
package com.tencent.qqsport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.data.WalkUserTagInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TagListAdapter extends android.widget.BaseAdapter {
    public static final String TAG = "TagListAdapter";

    protected long mMyIdentify;

    private Context mContext;

    private ArrayList<WalkUserTagInfo> recordList = new ArrayList<WalkUserTagInfo>();
    private ArrayList<WalkUserTagInfo> otherTagInfos = new ArrayList<WalkUserTagInfo>();
    /**
     * Text colours for the chosen, unchosen and disabled states of a row's tag name.
     */
    int tagChooseColor = Color.parseColor("#1EEADB");
    int tagUnChooseColor = Color.parseColor("#FFFFFF");
    int tagDisable = Color.parseColor("#938E99");
    /**
     * Cap checked by isLimit; it applies to recordList only.
     */
    final int MAX_NUM = 3;

    public static class ViewHolder {
        public View view;
        public ImageView chooseView;
        public TextView nickName;
        public TextView actionView;
        public WalkUserTagInfo tagInfo;
    }

    public TagListAdapter(Context context) {
        mContext = context;
        recordList = new ArrayList<WalkUserTagInfo>();

        Account ac = AccountManager.getInstance().getAccount();
        if (ac != null) {
            mMyIdentify = ac.getUid();
        }
    }

    /**
     * Counts chosen tags in recordList and reports the cap as reached at three or more. For
     * example, 2 chosen gives false and 3 gives true. Tags in otherTagInfos are not counted.
     */
    public boolean isLimit() {
        synchronized (recordList) {
            int chooseCount = 0;
            for (WalkUserTagInfo tagInfo : recordList) {
                if (tagInfo.isChoose) {
                    chooseCount++;
                }
            }

            return chooseCount >= MAX_NUM;
        }
    }


    public synchronized void clear() {
        recordList.clear();
        otherTagInfos.clear();
    }

    /**
     * Appends to both lists rather than replacing them, so call clear first to reload. The
     * elements are the caller's objects. A null argument makes addAll throw.
     */
    public synchronized void setRecordList(List<WalkUserTagInfo> recordList, ArrayList<WalkUserTagInfo> other) {
        this.recordList.addAll(recordList);
        otherTagInfos.addAll(other);
    }

    /**
     * Returns the live list, so changes made through it change what the adapter shows.
     */
    public synchronized ArrayList<WalkUserTagInfo> getRecordList() {
        return recordList;
    }

    public synchronized ArrayList<WalkUserTagInfo> getOtherTagInfos() {
        return otherTagInfos;
    }

    // type 1 appends the given tags; otherwise matching tags are moved over from otherTagInfos
    public synchronized void moveOtherTags(ArrayList<WalkUserTagInfo> butouList, int type) {
        // Every appended tag has its isChoose overwritten, and it is chosen only while the cap is
        // not yet reached. isLimit counts again after each add, so with 1 already chosen and three
        // new tags, the first two become chosen and the third does not.
        if (type == 1) {
            for (WalkUserTagInfo butou : butouList) {
                butou.isChoose =  !isLimit();
                this.recordList.add(butou);
            }
        } else {
            // Moves each otherTagInfos entry whose tagId appears in butouList; the butouList
            // objects themselves are not added. Iterator.remove allows removal during the walk
            // without a ConcurrentModificationException. Once the cap is reached, a moved entry
            // keeps whatever isChoose it already had.
            Iterator<WalkUserTagInfo> iter = otherTagInfos.iterator();
            while (iter.hasNext()) {
                WalkUserTagInfo me = iter.next();
                boolean has_one = false;
                for (WalkUserTagInfo butou : butouList) {
                    if (me.tagId == butou.tagId) {
                        has_one = true;
                        break;
                    }
                }

                if (has_one) {
                    if (!isLimit()) {
                        me.isChoose = true;
                    }

                    this.recordList.add(me);
                    iter.remove();
                }
            }
        }
    }

    /**
     * Returns a new list of the same chosen objects, in recordList order.
     */
    public synchronized List<WalkUserTagInfo> getChooseTags() {
        List<WalkUserTagInfo> chooseList = new ArrayList<WalkUserTagInfo>();
        for (WalkUserTagInfo tagInfo : recordList) {
            if (tagInfo.isChoose) {
                chooseList.add(tagInfo);
            }
        }
        return chooseList;
    }

    @Override
    public int getCount() {
        return recordList.size();
    }

    @Override
    public Object getItem(int position) {
        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_tag, null);

            holder.view = convertView;
            holder.chooseView = (ImageView)convertView.findViewById(R.id.chooseView);
            holder.nickName = (TextView)convertView.findViewById(R.id.nickName);
            holder.actionView = (TextView)convertView.findViewById(R.id.actionView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        WalkUserTagInfo walkUserTagInfo = recordList.get(position);
        holder.nickName.setText(walkUserTagInfo.tagName);
        String actionName = "";
        // Rows with itemType 3 get an empty action line. Other rows name the tagger, falling back
        // to tagUid as text when nick is empty. When likeCount is above 2 a count suffix is added.
        // For example, likeCount 5 appends the suffix with 5, while 1 or 2 shows the name alone.
        if (walkUserTagInfo.itemType != 3) {
            String userName = "";
            if (!TextUtils.isEmpty(walkUserTagInfo.nick)) {
                userName = walkUserTagInfo.nick;
            } else {
                userName = String.valueOf(walkUserTagInfo.tagUid);
            }

            if (walkUserTagInfo.likeCount > 2) {
                userName += "等" + walkUserTagInfo.likeCount + "人";
            }

            actionName = userName + "贴了该标签";
        }

        // Set even when empty so a reused row does not keep the previous row's text.
        holder.actionView.setText(actionName);

        // Three states: chosen, disabled (not chosen while the cap is reached), and rest. isLimit
        // scans the whole list for each row drawn.
        if (walkUserTagInfo.isChoose) {
            holder.chooseView.setImageResource(R.drawable.btn_tag_selected);
            holder.nickName.setTextColor(tagChooseColor);
        } else if (isLimit()) {
            holder.chooseView.setImageResource(R.drawable.btn_tag_disabled);
            holder.nickName.setTextColor(tagDisable);
        } else {
            holder.chooseView.setImageResource(R.drawable.btn_tag_rest);
            holder.nickName.setTextColor(tagUnChooseColor);
        }

        holder.tagInfo = walkUserTagInfo;
        return holder.view;
    }
}
