/*
 * TextView that loads its typeface from a font file under the app's assets/fonts folder. The file
 * is named by the first attribute of its styleable in XML or passed later to setTypeface(String).
 * A load failure is logged and leaves the current typeface unchanged.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;

public class CustomFontsTextView extends TextView {
    private static final String TAG = "CustomFontsTextView";
    public CustomFontsTextView(Context context) {
        this(context, null);
    }

    public CustomFontsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFontsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFontsTextView);
            try {
                // Index 0 is the first attribute in R.styleable.CustomFontsTextView; when it is
                // not set, fontPath is null and the load below fails and is logged.
                String fontPath = array.getString(0);
                setTypeface(fontPath);
            } finally {
                // Recycled in finally so the TypedArray goes back to the system on every path.
                array.recycle();
            }
        }
    }

    public void setTypeface(String fontPath) {
            try {
                // The name is relative to assets/fonts, e.g. "x.ttf" loads assets/fonts/x.ttf; a
                // missing asset throws, and the catch below handles it.
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontPath);
                if (typeface != null) {
                    super.setTypeface(typeface);
                }
            } catch (Throwable e) {
                SLog.e(TAG, e, "setTypeface error, fontPath=", fontPath);
            }
    }
}
