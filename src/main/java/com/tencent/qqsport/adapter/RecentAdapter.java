/*
 * Renders the recent-conversation list in a list view. refresh replaces the whole list under a
 * lock. The view type count, each row's type and each row's view all come from
 * RecentItemBuilderFactory, whose builder for each user receives the shared click listener.
 */
package com.tencent.qqsport.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqsport.im.model.RecentUser;
import com.tencent.qqsport.ui.recent.RecentItemBuilderFactory;

import java.util.LinkedList;
import java.util.List;

public class RecentAdapter extends android.widget.BaseAdapter {
    Context ctx;
    LayoutInflater inflater;
    Resources resources;

    View.OnClickListener clickListener;

    LinkedList<RecentUser> recentUsers;
    RecentItemBuilderFactory mfactory;

    public RecentAdapter(Context ctx, View.OnClickListener clickListener) {
        this.ctx = ctx;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(this.ctx);
        resources = ctx.getResources();
        recentUsers = new LinkedList<>();
        mfactory = new RecentItemBuilderFactory(ctx);
    }

    public void refresh(List<RecentUser> users) {
        // A null or empty list is ignored, so refresh never clears the display and the previous
        // users remain.
        if (users == null || users.size() < 1) return;
        synchronized (recentUsers) {
            // Clearing and refilling under one lock keeps other holders of the lock from seeing a
            // half-replaced list; the readers below take no lock, and nothing here notifies
            // observers.
            recentUsers.clear();
            recentUsers.addAll(users);
        }
    }

    @Override
    public int getCount() {
        return recentUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return recentUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever refresh reorders users.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType must return values from 0 up to this count minus one.
        return RecentItemBuilderFactory.VIEW_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        RecentUser user = recentUsers.get(position);
        return RecentItemBuilderFactory.getViewType(user);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentUser user = recentUsers.get(position);
        return mfactory.findItemBuilder(user).getView(position, user, convertView, parent, clickListener);
    }
}
