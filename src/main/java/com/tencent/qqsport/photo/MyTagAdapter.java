/*
 * Adapter for a list of WalkUserTagInfo rows built in code, with an optional add row at the end.
 * setData copies the list and records whether it is the user's own; setEditModel shows the rows'
 * delete buttons and hides the add row. The add row appears only on the user's own list outside
 * edit mode. None of the mutators call notifyDataSetChanged, so the list shows a change only after
 * that is called.
 */
package com.tencent.qqsport.photo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.data.WalkUserTagInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A user's tags, one row each with the tag's name and like count. On the user's own list a last
 * row (id titleView) adds tags, and in edit mode each row shows a delete button (id checkTag,
 * tagged with its WalkUserTagInfo). Both go to the listener given.
 */
public class MyTagAdapter extends android.widget.BaseAdapter {

    /**
     * Holds one tag row's child views and the tag it shows; it is stored as the row's tag so a
     * recycled row can be bound again.
     */
    public static class ViewHolder {
        public TextView nameView;
        public TextView countView;
        public TextView deleteView;
        public WalkUserTagInfo tagInfo;
    }

    private final Context mContext;
    private final View.OnClickListener mListener;
    /**
     * The adapter's own copy: setData copies the caller's list, so later changes to that list do
     * not show here.
     */
    private final List<WalkUserTagInfo> tagList = new ArrayList<WalkUserTagInfo>();
    private boolean isSelf;
    private boolean editModel;

    public MyTagAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setData(List<WalkUserTagInfo> list, boolean isSelf) {
        tagList.clear();
        if (list != null) {
            tagList.addAll(list);
        }
        this.isSelf = isSelf;
    }

    public void clearData() {
        tagList.clear();
    }

    public boolean isEditModel() {
        return editModel;
    }

    public void setEditModel(boolean editModel) {
        this.editModel = editModel;
    }

    /**
     * Removes every tag with that id, not just the first; removing through the iterator avoids a
     * ConcurrentModificationException.
     */
    public void removeTagInfoById(int tagId) {
        Iterator<WalkUserTagInfo> it = tagList.iterator();
        while (it.hasNext()) {
            if (it.next().tagId == tagId) {
                it.remove();
            }
        }
    }

    /**
     * An own list of 3 tags has 4 rows normally and 3 in edit mode; another user's list of 3
     * always has 3.
     */
    private boolean hasAddRow() {
        return isSelf && !editModel;
    }

    @Override
    public int getCount() {
        return tagList.size() + (hasAddRow() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The add row's position gives null instead of a tag.
        return position < tagList.size() ? tagList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, tag rows (0) and the add row (1), so the list does not hand a tag row's
        // view to the add row or the other way round.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < tagList.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 12 dp converted to pixels and rounded: at density 2 that is 24 px.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density + 0.5f);
        if (position >= tagList.size()) {
            // A recycled view is reused only when it is the add row's TextView. The id lets the
            // shared listener tell an add click from a delete click.
            TextView addView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            addView.setId(R.id.titleView);
            addView.setPadding(padding, padding, padding, padding);
            addView.setText("+ 添加标签");
            addView.setOnClickListener(mListener);
            return addView;
        }
        ViewHolder holder;
        // A view without a ViewHolder tag is not one of these rows, so a new row is built.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            holder = new ViewHolder();
            holder.nameView = new TextView(mContext);
            row.addView(holder.nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.countView = new TextView(mContext);
            row.addView(holder.countView);
            holder.deleteView = new TextView(mContext);
            holder.deleteView.setId(R.id.checkTag);
            holder.deleteView.setText("删除");
            holder.deleteView.setTextColor(Color.RED);
            holder.deleteView.setPadding(padding, 0, 0, 0);
            holder.deleteView.setOnClickListener(mListener);
            row.addView(holder.deleteView);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WalkUserTagInfo info = tagList.get(position);
        // Set on every bind, because a recycled row may have shown another tag.
        holder.tagInfo = info;
        holder.nameView.setText(info.tagName);
        // A likeCount of 5 shows "5人贴过"; zero or less shows nothing.
        holder.countView.setText(info.likeCount > 0 ? info.likeCount + "人贴过" : "");
        // The delete button carries its tag, so the shared listener can tell which tag to delete.
        holder.deleteView.setTag(info);
        holder.deleteView.setVisibility(editModel ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
