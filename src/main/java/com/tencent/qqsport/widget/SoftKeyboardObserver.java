package com.tencent.qqsport.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible window frame of a view and reports when the soft keyboard shows or hides:
 * the keyboard counts as shown when more than a quarter of the root view is covered.
 */
public class SoftKeyboardObserver {

    public interface OnSoftKeyboardToggledListener {
        void onSoftKeyboardToggled(boolean keyboardShown, int visibleWidth, int visibleHeight);
    }

    private final View view;
    private final OnSoftKeyboardToggledListener listener;
    private Boolean lastShown;

    public SoftKeyboardObserver(View view, OnSoftKeyboardToggledListener listener) {
        this.view = view;
        this.listener = listener;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check();
            }
        });
    }

    private void check() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int rootHeight = view.getRootView().getHeight();
        boolean shown = rootHeight - r.height() > rootHeight / 4;
        // Only changes are reported, not every layout pass.
        if (lastShown == null || lastShown != shown) {
            boolean first = lastShown == null;
            lastShown = shown;
            if (!first || shown) {
                listener.onSoftKeyboardToggled(shown, r.width(), r.height());
            }
        }
    }
}
