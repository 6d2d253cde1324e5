package com.tencent.qqsport.im.emoj;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A system emoticon. Its code is the emoji itself (one Unicode code point), so a message carries
 * it as plain text and TextPro turns it back into a picture on either side.
 */
public class SystemEmojInfo extends BaseEmojInfo {

    /** The panel's emoticons, in panel order. */
    static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F61D, 0x1F622,
            0x1F62D, 0x1F620, 0x1F621, 0x1F631, 0x1F633, 0x1F634, 0x1F637, 0x1F64F,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F4AA, 0x1F3C3, 0x1F6B6, 0x2764, 0x1F339,
    };

    private final String code;

    SystemEmojInfo(int codePoint) {
        code = new String(Character.toChars(codePoint));
    }

    public static List<BaseEmojInfo> getEmoticonList() {
        List<BaseEmojInfo> list = new ArrayList<BaseEmojInfo>();
        for (int cp : CODE_POINTS) {
            list.add(new SystemEmojInfo(cp));
        }
        return list;
    }

    /** True if the code point is one of the panel's emoticons. */
    static boolean isEmoticon(int codePoint) {
        for (int cp : CODE_POINTS) {
            if (cp == codePoint) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Drawable getDrawable(Context context) {
        int size = (int) (32 * context.getResources().getDisplayMetrics().density + 0.5f);
        return new EmojDrawable(code, size);
    }

    /**
     * Puts the code in place of the selection (or at the cursor) of the input box.
     */
    public void send(EditText editText) {
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        text.replace(start, end, code);
    }
}
