/*
 * Text message model. The summary renders the first text element through TextPro, falling back to
 * the revoke text or "". The static getString builds a spanned string from a list of text and face
 * elements. Each face becomes its index digits covered by a scaled bitmap ImageSpan loaded from
 * the app's emoticon assets.
 */
package com.tencent.qqsport.im.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qqsport.im.emoj.TextPro;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class TextMessage extends AbsMessage {

    public TextMessage(TIMMessage message) {
        super(message);
    }

    /**
     * Builds an outgoing message holding one text element.
     */
    public TextMessage(String msg) {
        super(new TIMMessage());
        TIMTextElem e = new TIMTextElem();
        e.setText(msg);
        message.addElement(e);
    }

    /**
     * Revoke text wins. Otherwise only element 0 is used: a text element is rendered through
     * TextPro with flags 1 and size 20, and anything else, including no elements, gives "".
     */
    @Override
    public CharSequence getSummary() {
        CharSequence sum = getRevokeSummary();
        if (sum == null) {
            if (message.getElementCount() <= 0) {
                sum = "";
            } else {
                TIMElem e = message.getElement(0);

                if (e.getType() == TIMElemType.Text) {
                    String text = ((TIMTextElem) e).getText();
                    sum = new TextPro(text, 1, 20);
                } else {
                    sum = "";
                }
            }
        }

        return sum;
    }

    @Override
    public void save() {

    }


    /**
     * Counts the decimal digits, including a leading '-'. For example, 12 gives 2 and 7 gives 1.
     */
    private static int getNumLength(int Num) {
        return String.valueOf(Num).length();
    }

    /**
     * Walks the elements in order and ignores types other than Face and Text.
     */
    public static SpannableStringBuilder getString(List<TIMElem> list, Context context) {
        TIMFaceElem face;
        TIMTextElem text;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < list.size(); ++i) {
            switch (list.get(i).getType()) {
                case Face:
                    face = (TIMFaceElem) list.get(i);
                    int tsatrt = builder.length();
                    try {
                        // The asset path is emoticon/<index>.gif.
                        InputStream in = context.getAssets().open(String.format("emoticon/%d.gif", face.getIndex()));
                        if (in != null) {
                            Bitmap bmp = BitmapFactory.decodeStream(in);

                            Matrix matrix = new Matrix();
                            int w = bmp.getWidth();
                            int h = bmp.getHeight();
                            // The image is scaled 2x in both axes, so a 20x20 asset becomes 40x40.
                            matrix.postScale(2.0f, 2.0f);
                            Bitmap resizeBitmap = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
                            ImageSpan span = new ImageSpan(context, resizeBitmap, ImageSpan.ALIGN_BASELINE);
                            // The face index digits act as the placeholder that the ImageSpan
                            // draws over.
                            builder.append(String.valueOf(face.getIndex()));

                            // The span covers exactly the appended digits. For example, index 12
                            // appended at length 5 covers [5,7).
                            builder.setSpan(span, tsatrt, tsatrt + getNumLength(face.getIndex()), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

                            in.close();
                        }
                    } catch (IOException e) {
                    }
                    break;
                case Text:
                    text = (TIMTextElem) list.get(i);
                    builder.append(text.getText());
                    break;
            }
        }
        return builder;
    }
}
