package com.tencent.qqsport.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalLabelLayoutTest {
    @Test
    public void labelsThatDoNotFitStartANewRowBelowTheTallestOfTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalLabelLayout layout = new HorizontalLabelLayout(activity);
        layout.setHorizontalSpacing(10);
        layout.setVerticalSpacing(5);
        int[][] sizes = {{100, 40}, {120, 30}, {90, 40}, {201, 20}};
        for (int[] size : sizes) {
            View label = new View(activity);
            label.setLayoutParams(new ViewGroup.LayoutParams(size[0], size[1]));
            layout.addView(label);
        }

        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());

        // 100 + 10 + 120 fits in 300; adding 10 + 90 does not, nor 90 + 10 + 201.
        assertEquals(110, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(45, layout.getChildAt(2).getTop());
        assertEquals(0, layout.getChildAt(3).getLeft());
        assertEquals(90, layout.getChildAt(3).getTop());
        assertEquals(110, layout.getMeasuredHeight());
    }
}
