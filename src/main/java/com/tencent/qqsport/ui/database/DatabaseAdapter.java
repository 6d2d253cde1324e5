/*
 * Feeds a ListView from a list of DataFormater records, showing each record's one-line text in an
 * item_database row. The list is held by reference, so callers change its contents and then call
 * notifyDataSetChanged.
 */
package com.tencent.qqsport.ui.database;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqsport.R;

import java.util.List;

public class DatabaseAdapter extends BaseAdapter {
    private List<DataFormater> mDataList;

    private Context mcontext;

    public DatabaseAdapter(List<DataFormater> datalist, Context context) {
        mDataList = datalist;
        mcontext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mcontext == null || mDataList == null || mDataList.size() == 0 || position < 0 || position > mDataList.size()) {
            return null;
        }
        // A fresh row is inflated on every call; convertView is not reused.
        convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_database, null);

        TextView textView = (TextView) convertView.findViewById(R.id.database_item);
        textView.setText(mDataList.get(position).formateToLine());
        return convertView;
    }
}
