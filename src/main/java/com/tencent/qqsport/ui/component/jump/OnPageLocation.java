/*
 * Declares a page with an int id that receives location Intents and int codes.
 */
package com.tencent.qqsport.ui.component.jump;

import android.content.Intent;

public interface OnPageLocation{
    public int getPageId();
    public void handleLocation(Intent args);
    public void onLocation(int code);
}
