package com.tencent.qqsport.im.emoj;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Text whose emoticon codes are shown as pictures: each code gets an EmotcationSpan over its own
 * characters, so the text keeps its length and its plain string. With flag FLAG_EMOJ unset the
 * text is left as it is. The size is in dp.
 */
public class TextPro implements Spanned {

    public static final int FLAG_EMOJ = 1;

    private final SpannableString spannable;

    public TextPro(CharSequence text, int flags) {
        this(text, flags, 16);
    }

    public TextPro(CharSequence text, int flags, int emoSize) {
        spannable = new SpannableString(text == null ? "" : text);
        if ((flags & FLAG_EMOJ) != 0) {
            int sizePx = (int) (emoSize * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            String s = spannable.toString();
            int i = 0;
            while (i < s.length()) {
                int cp = s.codePointAt(i);
                int len = Character.charCount(cp);
                if (SystemEmojInfo.isEmoticon(cp)
                        && spannable.getSpans(i, i + len, EmotcationSpan.class).length == 0) {
                    String code = s.substring(i, i + len);
                    spannable.setSpan(new EmotcationSpan(code, sizePx, true), i, i + len,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i += len;
            }
        }
    }

    public CharSequence toSpanableString() {
        return spannable;
    }

    @Override
    public int length() {
        return spannable.length();
    }

    @Override
    public char charAt(int index) {
        return spannable.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return spannable.subSequence(start, end);
    }

    @Override
    public String toString() {
        return spannable.toString();
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return spannable.getSpans(start, end, type);
    }

    @Override
    public int getSpanStart(Object tag) {
        return spannable.getSpanStart(tag);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return spannable.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return spannable.getSpanFlags(tag);
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return spannable.nextSpanTransition(start, limit, type);
    }

    /**
     * The picture of one emoticon code. isEmoj marks an emoji (plain text shows it as "[emoji]").
     */
    public static class EmotcationSpan extends ImageSpan {
        public final String code;
        public final boolean isEmoj;

        public EmotcationSpan(String code, int sizePx, boolean isEmoj) {
            super(new EmojDrawable(code, sizePx), ImageSpan.ALIGN_BOTTOM);
            this.code = code;
            this.isEmoj = isEmoj;
        }
    }
}
