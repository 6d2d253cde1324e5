package com.tencent.qqsport.ui.recent;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqsport.im.model.RecentUser;

/**
 * Builds conversation list rows. BaseHolder is the empty base for row holders.
 */
public interface IFRecentItemBuilder {
	public static class BaseHolder{
	}
	
	/**
	 * 根据所提供的recentInfo，构造会话列表item
	 */
	public View	getView(int position, RecentUser recentInfo, View convertView, ViewGroup parent, View.OnClickListener longClickListener);
}
