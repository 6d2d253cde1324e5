package com.tencent.qqsport.ui.recent;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.data.WalkUserInfo;
import com.tencent.qqsport.im.model.RecentUser;
import com.tencent.qqsport.manager.MemberManager;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.widget.CircleBitmapTransform;

/**
 * Builds one row of the recent conversation list from item_recent. Subclasses supply the holder
 * type and the preview text.
 */
public abstract class BaseRecentItemBuilder implements IFRecentItemBuilder{
	protected Context	mContext;
	MemberManager	memberManager;
	TogetherManager togetherManager;
	
	
	public static class ViewHolder extends BaseHolder{
		public View		view;
		public LinearLayout	swipeLayout;		//  左右滑动配置按钮
		public TextView		rightSwipeBtn;
		public ImageView	face;
		public TextView		nickName;
		public TextView		content;
		public TextView		time;
		public TextView		redDot;
		public RecentUser	recentUser;
	}
	
	LayoutInflater	inflater;
	protected Resources	resources;
	protected DisplayMetrics dm;
	Drawable		defaultFaceDrawable;
	private int		faceSize;
	public	BaseRecentItemBuilder(Context context){
		memberManager	= (MemberManager) QQSportApplication.getInstance().getManager(3);
		togetherManager = (TogetherManager) QQSportApplication.getInstance().getManager(5);
		mContext		=	context;
		resources		=	mContext.getResources();
		dm				=	resources.getDisplayMetrics();
		// 45dp face size, so at density 3.0 this is 135.5, stored as 135.
		faceSize		=	(int) (45 * dm.density + 0.5f);
		inflater		=   LayoutInflater.from(mContext);
		defaultFaceDrawable	=	null;
	}
	
	@Override
	public View getView(int position, RecentUser recentInfo, View convertView,ViewGroup parent, View.OnClickListener longClickListener) {
		ViewHolder			viewHolder	=	null;
		// A row is inflated once and its holder kept in the tag. Recycled rows reuse it, so every
		// field below must be set on each call.
		if(convertView == null){
			viewHolder	=	newHolder();
			convertView	=	 inflater.inflate(R.layout.item_recent, null);
			// The listener is attached only at inflation, and the one passed for a recycled view
			// is not used.
			convertView.setOnClickListener(longClickListener);
			viewHolder.view	=	convertView;
			viewHolder.swipeLayout	=	(LinearLayout) convertView.findViewById(R.id.actionLayout);
			viewHolder.rightSwipeBtn=	(TextView) convertView.findViewById(R.id.rightSwipeBtn);
			viewHolder.face			=	(ImageView) convertView.findViewById(R.id.face);
			viewHolder.nickName		=	(TextView) convertView.findViewById(R.id.nickName);
			viewHolder.content		=	(TextView) convertView.findViewById(R.id.content);
			viewHolder.time			=	(TextView) convertView.findViewById(R.id.time);
			viewHolder.redDot		=	(TextView) convertView.findViewById(R.id.reddot);
			convertView.setTag(viewHolder);
		}else{
			viewHolder	=	(ViewHolder)convertView.getTag();
		}
		viewHolder.recentUser	=	recentInfo;
		// Falls back to peer when the member is unknown or has an empty nick.
		String 	nickName			=	recentInfo.peer;
		String 	faceUrl				=	null;
		try {
			WalkUserInfo member	= memberManager.getMemberInfo(recentInfo.peerUid);
			if(member!=null){
				nickName	=	TextUtils.isEmpty(member.nick)?nickName:member.nick;
				faceUrl		=	member.head;
			}
		} catch (NumberFormatException e) {
			faceUrl		=	null;
		}
		if(!TextUtils.isEmpty(faceUrl)){
			RequestOptions options	=	RequestOptions.bitmapTransform(new CircleBitmapTransform());
			options.placeholder(R.drawable.face_default).error(R.drawable.face_default)
		    	.override(faceSize, faceSize);
			Glide.with(mContext).load(faceUrl).apply(options).into(viewHolder.face);
		}else{
			Glide.with(mContext).clear(viewHolder.face);
			viewHolder.face.setImageResource(R.drawable.face_default);
		}
		viewHolder.nickName.setText(nickName);
		TogetherManager.TogetherInfo togetherInfo = togetherManager.matchTogetherInfo(recentInfo.peerUid);
		long	unread	=0;
		// Unread count comes only from the matched together group. Without one it stays 0 and the
		// badge is hidden.
		if(togetherInfo!=null && !TextUtils.isEmpty(togetherInfo.groupId)){
			TIMConversationExt timConversation	= new TIMConversationExt(
					TIMManager.getInstance().getConversation(TIMConversationType.Group,  togetherInfo.groupId));
			unread  =  timConversation.getUnreadMessageNum();
		}
		String preview		=	null;
		preview	= preview==null?"":preview;
		viewHolder.time.setText(preview);
		if(unread>0){
			// For example, 150 shows "99+" and 42 shows "42". INVISIBLE keeps the badge's space in
			// the layout.
			viewHolder.redDot.setText((unread>99?"99+":String.valueOf(unread)));
			viewHolder.redDot.setVisibility(View.VISIBLE);
		}else{
			viewHolder.redDot.setVisibility(View.INVISIBLE);
		}
		// info is null when no together record matches the peer.
		CharSequence contentText	= createPreviewText(togetherInfo, viewHolder);
		viewHolder.content.setText(contentText);
		return viewHolder.view;
	}
	
	protected abstract CharSequence createPreviewText(TogetherManager.TogetherInfo info, ViewHolder viewHolder);
	
	/**
	 * 初始子类的holder
	 */
	protected abstract ViewHolder newHolder();

}
