/*
 * Renders a step-count task card: its own background, the face image raised by 31 dp, and a
 * two-line title quoting the steps target and titleName.
 */
package com.tencent.qqsport.data;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.ui.component.CustomTypefaceSpan;

public class StepTaskInfo extends AbsTaskInfo {

    public StepTaskInfo(Context context, long uid, int id, int templateId, String titleName, int steps, int freq, String subText) {
        super(context, uid, id, templateId, titleName, steps, freq, subText);
    }

    @Override
    public AbsTaskInfo setBg(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.bg_template_1);
        }
        return this;
    }

    @Override
    public AbsTaskInfo setFaceView(ImageView imageView) {
        // No null check here: imageView must be non-null and have RelativeLayout.LayoutParams, or
        // the cast fails.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // A negative margin pulls the image up; the int cast truncates toward zero, so density 2.0
        // gives (int)(-62 + 0.5) = -61 px, not -62.
        lp.topMargin = (int) (-31 * density + 0.5f);
        imageView.setLayoutParams(lp);
        return this;
    }

    @Override
    public AbsTaskInfo setTitle(TextView textView) {
        // The newline splits the text into the steps target and the earned title name; the span
        // below covers both lines.
        String str = "步数超越" + steps + "步\n获得" + titleName + "称号";
        SpannableString spannableString = new SpannableString(str);
        if (mCustomFont != null) {
            spannableString.setSpan(new CustomTypefaceSpan(str, mCustomFont), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        return this;
    }

    @Override
    public AbsTaskInfo setSubTitle(TextView textView) {
        textView.setText(subText);
        return this;
    }

}
