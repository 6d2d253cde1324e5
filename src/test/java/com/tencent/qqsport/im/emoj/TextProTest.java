package com.tencent.qqsport.im.emoj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextProTest {
    private static final String SMILE = new String(Character.toChars(0x1F600));

    @Test
    public void anEmoticonCodeBecomesAnEmotcationSpanOverItsOwnCharacters() {
        Spanned text = (Spanned) new TextPro("hi" + SMILE + "!", 1, 20).toSpanableString();

        TextPro.EmotcationSpan[] spans = text.getSpans(0, text.length(), TextPro.EmotcationSpan.class);
        assertEquals(1, spans.length);
        assertEquals(SMILE, spans[0].code);
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(2 + SMILE.length(), text.getSpanEnd(spans[0]));
        // The plain text is unchanged, so a sent message carries the code itself.
        assertEquals("hi" + SMILE + "!", text.toString());
        // Without the emoji flag the text stays plain.
        Spanned plain = (Spanned) new TextPro("hi" + SMILE, 0).toSpanableString();
        assertEquals(0, plain.getSpans(0, plain.length(), TextPro.EmotcationSpan.class).length);
    }

    @Test
    public void pickingAnEmoticonPutsItsCodeAsAPictureIntoTheInputBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText input = new EditText(activity);
        input.setEditableFactory(TextProBuilder.EMOCTATION_FACORY);
        input.setText("ab");
        input.setSelection(1);

        SystemEmojInfo first = (SystemEmojInfo) SystemEmojInfo.getEmoticonList().get(0);
        first.send(input);

        Spanned text = input.getText();
        assertEquals("a" + SMILE + "b", text.toString());
        TextPro.EmotcationSpan[] spans = text.getSpans(0, text.length(), TextPro.EmotcationSpan.class);
        assertEquals(1, spans.length);
        assertTrue(spans[0].isEmoj);
        assertEquals("a[emoji]b", ((TextProBuilder) input.getText()).toPlainText());
    }
}
