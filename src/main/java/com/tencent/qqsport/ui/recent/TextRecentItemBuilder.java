package com.tencent.qqsport.ui.recent;

import android.content.Context;

import com.tencent.qqsport.R;
import com.tencent.qqsport.im.emoj.TextPro;
import com.tencent.qqsport.manager.TogetherManager;

public class TextRecentItemBuilder extends BaseRecentItemBuilder {

	int	defTextColor	= 0;
	int	selecTextColor	= 0;
	public TextRecentItemBuilder(Context context) {
		super(context);
		defTextColor	=	resources.getColor(R.color.sport_grey_text_color);
		selecTextColor	=	resources.getColor(R.color.sport_big_size_text_color);
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}
	@Override
	protected CharSequence createPreviewText(TogetherManager.TogetherInfo info, ViewHolder viewHolder) {
		String text = null;
		// Reset on every call because recycled rows would otherwise keep the color chosen for
		// model 5.
		int color = defTextColor;
		if(info!=null){
			// Models 4 and 5 get fixed texts, and any other value shows the raw number. A null
			// info gets its own text below.
			switch (info.model) {
			case TogetherManager.MODEL_PEER_INVITE_REJECT:
				text = "对方已拒绝我的邀请";
				break;
			case TogetherManager.MODEL_TOGETHER:
				text = "正在同行...";
				color = selecTextColor;
				break;
			default:
				text ="未知状态："+info.model;
				break;	
			}
		}else{
			text = "同行结束";
		}
		TextPro textPro = new TextPro(text, 1);
		viewHolder.content.setTextColor(color);
		return textPro;
	}
}
