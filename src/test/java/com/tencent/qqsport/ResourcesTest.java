package com.tencent.qqsport;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void handWrittenModuleIdsNameTheAppsResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.string.app_name, com.tencent.qqsport.component.utils.R.string.app_name);
        assertEquals(context.getString(R.string.app_name),
                context.getString(com.tencent.qqsport.component.account.R.string.app_name));
        assertEquals(context.getString(R.string.button_ok),
                context.getString(com.tencent.qqsport.component.webview.R.string.button_ok));
        assertEquals(R.drawable.weex_error, com.tencent.qqsport.component.webview.R.drawable.weex_error);
    }
}
