package com.tencent.qqsport.ui.message;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qqsport.im.emoj.TextPro;

public class TextItemBuilder extends BaseMsgItemBuilder {
	
	
	private class TextViewHolder extends ViewHolder{
		public TextView textView;
	}

	int minHeight;
	public TextItemBuilder(Context context) {
		super(context);
		// 36dp rounded to the nearest pixel. At density 2.0 this is 72.5, stored as 72.
		minHeight	=	(int) (36 * dm.density + 0.5f);
	}

	@Override
	protected ViewHolder newHolder() {
		return new TextViewHolder();
	}

	@Override
	protected View createContentView(ViewHolder holder) {
		TextViewHolder textHolder	=	(TextViewHolder)holder;
		TextView	textView = new TextView(mContext);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setTextColor(resources.getColor(android.R.color.black));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setMinHeight(minHeight);
		textHolder.textView	=	textView;
		
		return textView;
	}

	@Override
	protected void handleContentView(int position, ViewHolder holder,
			View.OnClickListener longClickListener) {
		super.handleContentView(position, holder, longClickListener);
		TextViewHolder	textHolder	=	(TextViewHolder)holder;
		TIMMessage msg		=	holder.message.getMessage();
		// Cleared first because holders are recycled. Without this, a message with no elements or
		// a non-text first element would show the previous row's text.
		textHolder.textView.setText("");
		// Only the first element is shown, and any further elements are ignored.
		if(msg.getElementCount()>0){
			TIMElem		element	=	msg.getElement(0);
			if(element.getType()== TIMElemType.Text){
				TIMTextElem text	=	(TIMTextElem) element;
				TextPro	textPro	=	new TextPro(text.getText(), 1, 20);
				textHolder.textView.setText(textPro);
			}
		}
	}

}
