/*
 * Shows each emoticon from the list SystemEmojInfo.getEmoticonList returns at construction as one
 * image cell in a list-style view. A cell is inflated from the emoticon template the first time.
 * Afterwards it is reused through a holder kept as the view's tag, and the holder also records
 * which emoticon the cell now shows.
 */
package com.tencent.qqsport.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.im.emoj.BaseEmojInfo;
import com.tencent.qqsport.im.emoj.SystemEmojInfo;

import java.util.List;

public class ChatEmojAdapter extends android.widget.BaseAdapter {
    Context ctx;
    LayoutInflater inflater;
    Resources resources;

    List<BaseEmojInfo> emojList;

    public ChatEmojAdapter(Context ctx) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(this.ctx);
        resources = this.ctx.getResources();
        // getCount and getItem read this list directly with no null check, so it must not be null.
        emojList = SystemEmojInfo.getEmoticonList();
    }

    @Override
    public int getCount() {
        return emojList.size();
    }

    @Override
    public Object getItem(int position) {
        return emojList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays valid only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PanelViewHolder tag = null;
        if (convertView != null) {
            tag = (PanelViewHolder) convertView.getTag();
        }

        BaseEmojInfo emojInfo = emojList.get(position);

        // A recycled view that carries no holder tag is discarded, and a fresh one is inflated.
        if (tag != null) {
            convertView = tag.view;
        } else {
            tag = new PanelViewHolder();
            // With a null parent, the template root's layout parameters are not applied to the
            // cell.
            convertView = inflater.inflate(R.layout.template_emoj, null);
            convertView.setTag(tag);
            tag.view = convertView;
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.emojPic);
        imageView.setImageDrawable(emojInfo.getDrawable(ctx));
        // Storing the emoticon on the holder lets code that holds the cell find out which entry it
        // displays.
        tag.emojInfo = emojInfo;

        return convertView;
    }

    public static class PanelViewHolder {
        public View view;
        public BaseEmojInfo emojInfo;
    }
}
