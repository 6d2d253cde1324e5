/*
 * Renders a step-frequency task card: a fixed background, the face image pushed 20 dp down, and a
 * two-line title quoting the frequency target and titleName.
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

public class FreqTaskInfo extends AbsTaskInfo {

    public FreqTaskInfo(Context context, long uid, int id, int templateId, String titleName, int steps, int freq, String subText) {
        super(context, uid, id, templateId, titleName, steps, freq, subText);
    }

    @Override
    public AbsTaskInfo setBg(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.bg_template_2);
        }
        return this;
    }

    @Override
    public AbsTaskInfo setFaceView(ImageView imageView) {
        // Unlike setBg there is no null check: imageView must be non-null and its layout params
        // must be RelativeLayout.LayoutParams, or the cast fails.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Converts 20 dp to pixels with rounding: at density 2.0, (int)(40 + 0.5) = 40 px.
        lp.topMargin = (int) (20 * density + 0.5f);
        imageView.setLayoutParams(lp);
        return this;
    }

    @Override
    public AbsTaskInfo setTitle(TextView textView) {
        // The newline splits the text into two lines, the frequency target and then the earned
        // title name.
        String str = "步频突破" + freq + "步/分钟\n获得" + titleName + "称号";
        SpannableString spannableString = new SpannableString(str);
        if (mCustomFont != null) {
            // The span covers the whole string, so both lines use the custom font.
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
