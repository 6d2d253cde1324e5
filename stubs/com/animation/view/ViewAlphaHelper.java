// Stand-in for the animation helper library's ViewAlphaHelper: sets a view's alpha with the
// platform call.
package com.animation.view;

import android.view.View;

public class ViewAlphaHelper {
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
