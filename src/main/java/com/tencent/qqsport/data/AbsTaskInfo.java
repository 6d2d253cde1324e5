/*
 * Holds one task's data (ids, title name, step and frequency targets, subtitle) and renders it
 * onto a card's views, with subclasses choosing the background, face offset and title wording. The
 * constructor loads a custom typeface and the screen density once, and subclasses use them to
 * style titles and to turn dp offsets into pixels. Each setter returns this, so a caller can chain
 * setBg, setFaceView, setTitle and setSubTitle on one object.
 */
package com.tencent.qqsport.data;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqsport.util.UIUtils;

public abstract class AbsTaskInfo {
    public static final int TASK_STEP_800 = 1;
    public static final int TASK_STEP_1000 = 2;
    public static final int TASK_STEP_2000 = 3;

    public static final int TASK_FREQ_100 = 4;
    public static final int TASK_FREQ_150 = 5;
    public static final int TASK_FREQ_200 = 6;

    public static final int TEMPLATE_STEP = 101;
    public static final int TEMPLATE_FREQ = 102;

    public long uid;
    public int id;
    public String titleName;
    public int steps;
    public int freq;
    public String subText;
    public int templateId;
    public Context context;
    /**
     * Subclasses skip the typeface span when this is null.
     */
    Typeface mCustomFont = null;
    /**
     * Pixels per dp, used for margins: 20 dp at density 3.0 gives (int)(60 + 0.5) = 60 px.
     */
    float density;

    public AbsTaskInfo(Context context, long uid, int id, int templateId, String titleName, int steps, int freq, String subText) {
        this.context = context;
        this.uid = uid;
        this.id = id;
        this.titleName = titleName;
        this.templateId = templateId;
        this.steps = steps;
        this.freq = freq;
        this.subText = subText;
        this.mCustomFont = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", context);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public abstract AbsTaskInfo setBg(ImageView imageView);

    public abstract AbsTaskInfo setFaceView(ImageView imageView);

    public abstract AbsTaskInfo setTitle(TextView textView);

    public abstract AbsTaskInfo setSubTitle(TextView textView);

    @Override
    public String toString() {
        return "[templateId=" + templateId + ",id=" + id + "]";
    }
}
