/*
 * Extends SpannableStringBuilder so that text entering the editable is run through TextPro's
 * conversion into a spanned form. Text is converted both when the builder is created and on every
 * replace, using the flags and emoticon size stored at construction. The shared factory lets an
 * EditText or TextView use this builder as its Editable. toPlainText turns the emoticon spans back
 * into placeholder text.
 */
package com.tencent.qqsport.im.emoj;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import java.util.Arrays;
import java.util.Comparator;

public class TextProBuilder extends SpannableStringBuilder {

    public static final String TAG = TextProBuilder.class.getSimpleName();

    private int mflags;
    private int mEmoSize;

    /**
     * Returns the source unchanged when it is already a TextProBuilder, so its spans are not
     * converted a second time. Any other source is wrapped with flags 1 and the default emoticon
     * size of 16.
     */
    public static Editable.Factory EMOCTATION_FACORY = new Editable.Factory() {

        @Override
        public Editable newEditable(CharSequence source) {
            if (source instanceof TextProBuilder)
                return (Editable) source;
            return new TextProBuilder(source, 1);
        }
    };

    public TextProBuilder(int flags) {
        this(flags, 16);
    }

    public TextProBuilder(int flags, int mEmoSize) {
        super();
        mflags = flags;
        this.mEmoSize = mEmoSize;
    }

    public TextProBuilder(CharSequence text, int flags) {
        this(text, flags, 16);
    }

    /**
     * Conversion must run before super receives the text, so it is done by the static convert.
     * Instance fields are not set until super returns.
     */
    public TextProBuilder(CharSequence text, int flags, int mEmoSize) {
        super(convert(text, flags, mEmoSize));
        this.mEmoSize = mEmoSize;
        mflags = flags;
    }

    /**
     * Clamps out-of-range bounds before delegating. A negative start becomes 0, and an end past
     * length() becomes length().
     */
    public void getChars(int start, int end, char[] dest, int destoff) {
        if (start < 0)
            start = 0;
        int len = length();
        if (end > len)
            end = len;
        super.getChars(start, end, dest, destoff);
    }

    public CharSequence subSequence(int start, int end) {
        return super.subSequence(start, end);
    }

    /**
     * Text that is already a TextPro keeps its own spans. Anything else is wrapped with the given
     * flags and size first.
     */
    private static final CharSequence convert(CharSequence text, int flags, int emoSize) {
        return text instanceof TextPro ? ((TextPro)text).toSpanableString() : new TextPro(text, flags, emoSize).toSpanableString();
    }

    /**
     * Inserted text is converted with this builder's stored mflags and mEmoSize. Empty text is
     * passed through as is. The start and end bounds are clamped the same way as in getChars.
     */
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        SpannableStringBuilder ssb = null;
        try {
            if (start < 0)
                start = 0;
            int len = length();
            if (end > len)
                end = len;
            ssb = super.replace(start, end, (tb.length() > 0 ? new TextPro(tb, mflags, mEmoSize).toSpanableString() : tb), tbstart,
                    tbend);
          
        } catch (Throwable e) {
            // On any throwable, the caller gets a fresh empty builder instead of an exception.
            ssb = new SpannableStringBuilder();
        }
        return ssb;
    }

    public String toString() {
        String result = null ;
        result = super.toString();
        return result;
    }

    /**
     * Copies the characters, then replaces each emoticon span whose isEmoj is set with "[emoji]".
     * Spans are sorted by start so that the running offset stays correct.
     */
    public String toPlainText() {
        int len = length();
        char[] chars = new char[len];
        getChars(0, len, chars, 0);
        StringBuffer buf = new StringBuffer();
        buf.append(chars);
        String emojiStr = "[emoji]";
        len = emojiStr.length();
        TextPro.EmotcationSpan[] spans = getSpans(0, length(), TextPro.EmotcationSpan.class);
        Arrays.sort(spans, new Comparator<TextPro.EmotcationSpan>() {
            @Override
            public int compare(TextPro.EmotcationSpan a, TextPro.EmotcationSpan b) {
                return getSpanStart(a) - getSpanStart(b);
            }
        });
        // Records how much earlier replacements have grown or shrunk the buffer. Example: a span
        // at [3,5) becomes 7 chars, so the offset is 5, and a later span at [8,10) is replaced at
        // [13,15).
        int modifyStrLength = 0;
        for (int i = 0; i < spans.length; i++) {
            TextPro.EmotcationSpan span = spans[i];
            int start = getSpanStart(span);
            int end = getSpanEnd(span);
            if (span.isEmoj) {
                buf.replace(start + modifyStrLength, end + modifyStrLength, emojiStr);
                modifyStrLength = modifyStrLength + (len - (end - start));
            }
        }
        return buf.toString();
    }

    /**
     * Removes only trailing chars whose code is <= ' ', and leading whitespace is kept. For
     * example, "ab \n" becomes "ab", and an empty string returns "".
     */
    public String trim() {
        String str = toString();
        int len = str.length() - 1;
        int last = len;
        while (last >= 0 && str.charAt(last) <= ' ') {
            last--;
        }
        if (last != len) {
            str = str.substring(0, last + 1);
        }
        return str;
    }
}
