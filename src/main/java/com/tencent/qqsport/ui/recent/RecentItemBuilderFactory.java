package com.tencent.qqsport.ui.recent;

import android.content.Context;

import com.tencent.qqsport.im.model.RecentUser;

public class RecentItemBuilderFactory {
	public static final int	VIEW_TYPE_TEXT	=	0;
	public static int VIEW_COUNT		=	1;
	TextRecentItemBuilder	textRecentItemBuilder	=	null;
	private Context			mContext				=	null;
	
	
	public	RecentItemBuilderFactory(Context context){
		mContext	=	context;
	}
	
	/**
	 * Always returns VIEW_TYPE_TEXT, which matches VIEW_COUNT of 1.
	 */
	public static int getViewType(RecentUser info){
		int viewType = 0;
		return viewType;
	}
	
	/**
	 * 获取会话item构造器，当前只有文本类型
	 */
	public IFRecentItemBuilder	findItemBuilder(RecentUser recentUserInfo){
		getViewType(recentUserInfo);
		// Created once on first use and shared by every row.
		if(textRecentItemBuilder==null){
			textRecentItemBuilder = new TextRecentItemBuilder(mContext);
		}
		return textRecentItemBuilder;
	}
}
