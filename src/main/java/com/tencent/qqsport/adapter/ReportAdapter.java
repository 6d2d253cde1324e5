/*
 * Backs a list of four fixed report reasons, each drawn as a title with a checkbox image. The
 * constructor builds the entries: three with type 0 and a last one with type 1. getView binds an
 * entry to a reused row and puts that entry on the checkbox as its view tag, and the caller's
 * click listener is attached to that checkbox. chooseTag changes which entry is chosen. Because
 * each call clears every other entry, at most one entry is chosen after any chooseTag call.
 * getChooseTags then reports the selection.
 */
package com.tencent.qqsport.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends android.widget.BaseAdapter {
    public static final String TAG = "ReportAdapter";
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_OTHER = 1;

    protected long mMyIdentify;

    private Context mContext;
    private OnClickListener clickListener;
    private ArrayList<ReportTagInfo> reportList = new ArrayList<ReportTagInfo>();

    /**
     * One report reason; isChoose starts false and is changed in this class only by chooseTag,
     * though every field is public.
     */
    public static class ReportTagInfo {
        public int tagId;
        public int type;
        public String title;
        public boolean isChoose;

        public ReportTagInfo(int tagId, int type, String title) {
            this.tagId = tagId;
            this.type = type;
            this.title = title;
        }
    }


    public ReportAdapter(Context context, OnClickListener listener) {
        mContext = context;
        clickListener = listener;
        // The uid is read once here; with no account, mMyIdentify stays 0.
        Account ac = AccountManager.getInstance().getAccount();
        if (ac != null) {
            mMyIdentify = ac.getUid();
        }
        reportList.add(new ReportTagInfo(0, 0, "欺诈骗钱"));
        reportList.add(new ReportTagInfo(1, 0, "色情暴力"));
        reportList.add(new ReportTagInfo(2, 0, "广告骚扰"));
        reportList.add(new ReportTagInfo(3, 1, "其它"));
    }

    /**
     * Returns a new list holding the same ReportTagInfo objects, not copies; it is empty when
     * nothing is chosen.
     */
    public List<ReportTagInfo> getChooseTags() {
        List<ReportTagInfo> chooseList = new ArrayList<ReportTagInfo>();
        for (ReportTagInfo tagInfo : reportList) {
            if (tagInfo.isChoose) {
                chooseList.add(tagInfo);
            }
        }
        return chooseList;
    }

    /**
     * Toggles the matching entry and clears all others, so choosing a chosen entry again leaves
     * none chosen. For example, with tag 1 chosen, chooseTag(2) leaves only 2 chosen, and a second
     * chooseTag(2) leaves none. An id that matches nothing clears every entry.
     */
    public void chooseTag(int tagId) {
        synchronized (reportList) {
            for (ReportTagInfo tagInfo : reportList) {
                if (tagInfo.tagId == tagId) {
                    tagInfo.isChoose = !tagInfo.isChoose;
                } else {
                    tagInfo.isChoose = false;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return reportList.size();
    }

    @Override
    public Object getItem(int position) {
        return reportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions rather than tagId; with the fixed list built above (ids 0 to 3 in
        // order) the two are equal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no reused view is offered, so the listener is attached once
        // per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_report_tag, null);

            holder.view = convertView;
            holder.chooseView = (ImageView)convertView.findViewById(R.id.chooseView);
            holder.nickName = (TextView)convertView.findViewById(R.id.nickName);
            holder.chooseView.setOnClickListener(clickListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        ReportTagInfo walkUserTagInfo = reportList.get(position);
        holder.nickName.setText(walkUserTagInfo.title);

        // Both branches set an image because a reused row still shows the previous entry's
        // checkbox state.
        if (walkUserTagInfo.isChoose) {
            holder.chooseView.setImageResource(R.drawable.btn_checkbox_selected);
        } else {
            holder.chooseView.setImageResource(R.drawable.btn_checkbox_rest);
        }

        holder.tagInfo = walkUserTagInfo;
        // Set on every bind so the shared click listener sees the entry now shown in this reused
        // row.
        holder.chooseView.setTag(walkUserTagInfo);

        return holder.view;
    }

    public static class ViewHolder {
        public View view;
        public ImageView chooseView;
        public TextView nickName;
        public ReportTagInfo tagInfo;
    }
}
