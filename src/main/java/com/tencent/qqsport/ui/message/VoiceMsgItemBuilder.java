package com.tencent.qqsport.ui.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMSoundElem;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.im.model.VoiceMessage;

public class VoiceMsgItemBuilder extends BaseMsgItemBuilder {
	public static final String TAG	=	"VoiceMsgItemBuilder";
	
	int minHeight;
	int minWidth;
	int	dp90;
	int dp150;
	int dp210;
	int offSize;
	
	public VoiceMsgItemBuilder(Context context) {
		super(context);
		minHeight	=	(int) (36 * dm.density + 0.5f);
		minWidth	=	(int) (90 * dm.density + 0.5f);
		dp90		=	minWidth;
		dp150		=	(int) (150 * dm.density + 0.5f);
		dp210		=	(int) (210 * dm.density + 0.5f);
		// 6.5dp rounded, so at density 2.0 this is 13.5, stored as 13. It is added to the left
		// padding when mirrored and to the right padding otherwise.
		offSize		=	(int) (6.5 * dm.density + 0.5);
	}

	@Override
	protected ViewHolder newHolder() {
		return new VoiceViewHolder();
	}
	
	/**
	 * Width has three steps: up to 10 gives 90dp, 11 to 20 gives 150dp, and above 20 gives 210dp.
	 * Zero and negative values take the smallest width.
	 */
	private int getVoiceWidth(long duration){
		int width = 0;
		if(duration<=10){
			width = dp90;
		}else if(duration>10 && duration <=20){
			width 		=	dp150;
		}else{
			width = dp210;
		}
		return width;
	}

	private class VoiceViewHolder extends ViewHolder{
		public TextView		textView;
		public ImageView	animView;
	}

	@Override
	protected View createContentView(ViewHolder holder) {
		VoiceViewHolder		voiceHolder	=	(VoiceViewHolder)holder;
		RelativeLayout		layout	=	new RelativeLayout(mContext);
		layout.setMinimumHeight(minHeight);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		ImageView	animView	=	new ImageView(mContext);
		TextView	textView	=	new TextView(mContext);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setMinWidth(minWidth);
		layout.addView(animView);
		layout.addView(textView);
		layout.setPadding(padding16, padding5, padding16, padding5);
		voiceHolder.animView	=	animView;
		voiceHolder.textView	=	textView;
		// The ids let handleContentView place each view RIGHT_OF the other.
		voiceHolder.textView.setId(R.id.ptt_textview);
		voiceHolder.animView.setId(R.id.ptt_animview);
		return layout;
	}

	@Override
	protected void handleContentView(int position, ViewHolder holder,
			View.OnClickListener longClickListener) {
		super.handleContentView(position, holder, longClickListener);
		
		VoiceViewHolder		voiceHolder	=	(VoiceViewHolder)holder;
		VoiceMessage						voiceMessage	=	(VoiceMessage)holder.message;
		RelativeLayout.LayoutParams 		textParams		=	(android.widget.RelativeLayout.LayoutParams)voiceHolder.textView.getLayoutParams();	
		RelativeLayout.LayoutParams			animParams		=	(RelativeLayout.LayoutParams)voiceHolder.animView.getLayoutParams();
		// Assumes element 0 is a sound element, so any other first element fails this cast.
		TIMSoundElem soundElem = (TIMSoundElem) voiceMessage.getMessage().getElement(0);
		long duration		= soundElem.getDuration();
		textParams.width	=	getVoiceWidth(duration);
		voiceHolder.textView.setLayoutParams(textParams);
		voiceHolder.textView.setTextColor(resources.getColor(android.R.color.black));
		// Mirrored rows put the text first with the animation to its right, and other rows the
		// reverse. Both RIGHT_OF rules are rewritten each time, so a recycled holder never keeps
		// each view anchored to the other.
		if(isMirror){
			voiceHolder.contentView.setPadding(padding8+offSize, padding5, padding8, padding5);
			voiceHolder.textView.setGravity(Gravity.LEFT);
			textParams.addRule(RelativeLayout.CENTER_VERTICAL);
			textParams.addRule(RelativeLayout.RIGHT_OF, -1);
			animParams.addRule(RelativeLayout.RIGHT_OF, R.id.ptt_textview);
			animParams.addRule(RelativeLayout.CENTER_VERTICAL);
			voiceHolder.animView.setImageResource(R.drawable.audio_playing_right);
		}else{
			voiceHolder.contentView.setPadding(padding8, padding5, padding8+offSize, padding5);
			voiceHolder.textView.setGravity(Gravity.RIGHT);
			textParams.addRule(RelativeLayout.CENTER_VERTICAL);
			textParams.addRule(RelativeLayout.RIGHT_OF, R.id.ptt_animview);
			animParams.addRule(RelativeLayout.CENTER_VERTICAL);
			animParams.addRule(RelativeLayout.RIGHT_OF, -1);
			voiceHolder.animView.setImageResource(R.drawable.audio_playing_left);
		}
		// A recycled row may still be animating, so it is stopped and rewound to frame 0 before
		// the status check decides whether to restart it.
		AnimationDrawable animationDrawable	=	(AnimationDrawable) voiceHolder.animView.getDrawable();
		if(animationDrawable!=null && animationDrawable.isRunning()){
			animationDrawable.stop();
			animationDrawable.selectDrawable(0);
		}
		SLog.d(TAG, "voiceMessage.voiceStatus="+voiceMessage.voiceStatus+",animationDrawable="+animationDrawable);
		// status 1: voice is playing
		if(voiceMessage.voiceStatus == 1 && animationDrawable!=null){
			animationDrawable.start();
		}
		// For example, 15 shows as 15".
		voiceHolder.textView.setText(duration+"\"");
	}

}
