package com.tencent.qqsport.manager;

import static org.junit.Assert.assertTrue;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.step.StepsTestSupport;
import com.tencent.qqsport.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    /** At start the app takes the Weex page versions from the server, keeps their md5 and builds page URLs from them. */
    @Test
    public void theStartSyncsThePageVersionsWithTheServer() throws Exception {
        StepsTestSupport.await(() -> !SharedPreferenceUtil.getStr("week.md5").isEmpty());
        String url = ((ConfigManager) QQSportApplication.getInstance().getManager(7)).getWeexPageUrl("page/together/records/index.js");
        assertTrue(url, url.endsWith("page/together/records/index.1.0.0.js"));
    }
}
