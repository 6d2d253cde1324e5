package com.tencent.qqsport.widget;

import android.content.Context;

/**
 * Load-more row at the bottom of a RefreshListView: the same spinner and text as the header row,
 * following the state (normal, loading, nomore).
 */
public class ListViewFooter extends ListViewHeader {

    public ListViewFooter(Context context) {
        super(context);
    }
}
