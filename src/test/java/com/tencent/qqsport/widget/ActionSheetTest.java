package com.tencent.qqsport.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {
    private final List<String> events = new ArrayList<String>();

    @Test
    public void buttonsAreNumberedInOrderAddedAndCancelTellsTheSheetsDismissListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionSheet sheet = ActionSheet.create(activity);
        // As the chat panel does: cancel first, then the buttons, cancel again on each show.
        sheet.addCancelButton("取消");
        sheet.addButton("相册", 5);
        sheet.addButton("拍照", 5);
        sheet.addCancelButton("取消");
        sheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
            @Override
            public void OnClick(View clickedView, int which) {
                events.add("click " + which + " " + ((TextView) clickedView).getText());
            }
        });
        sheet.setOnDismissListener(new ActionSheet.OnDismissListener() {
            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        });
        sheet.show();

        List<TextView> shown = new ArrayList<TextView>();
        collect(sheet.getWindow().getDecorView(), shown);
        for (TextView view : shown) {
            view.performClick();
        }

        List<String> expected = new ArrayList<String>();
        expected.add("click 0 相册");
        expected.add("click 1 拍照");
        expected.add("dismiss");
        assertEquals(expected, events);
        assertFalse(sheet.isShowing());
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && view.hasOnClickListeners()) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
