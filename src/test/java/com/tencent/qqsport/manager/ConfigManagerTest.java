package com.tencent.qqsport.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.util.FileUtil;
import com.tencent.qqsport.util.SharedPreferenceUtil;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void initTakesThePageVersionsFromTheServerKeepsThemWithTheirMd5AndUsesThemInPageUrls() throws Exception {
        // The server answers signed-in users only.
        LoginManager.INSTANCE.loginByQQConect(new JSONObject().put("openid", "openid-pages")
                .put("access_token", "token").put("expires_time", System.currentTimeMillis() / 1000 + 3600));
        for (int i = 0; i < 500 && !LoginManager.INSTANCE.isLogin(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ConfigManager config = new ConfigManager();
        try {
            config.init();
            for (int i = 0; i < 500 && TextUtils.isEmpty(SharedPreferenceUtil.getStr(ConfigManager.WEEK_MD5)); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            LoginManager.INSTANCE.logout();
        }

        String saved = FileUtil.getFileContent(AppConstants.SDCARD_WEEK_ASSET + ConfigManager.WEEK_CONFIG_FILE_NAME);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(saved.getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), SharedPreferenceUtil.getStr(ConfigManager.WEEK_MD5));
        assertEquals(ConfigManager.WEEX_URL_PRE + "page/together/records/index.1.0.0.js",
                config.getWeexPageUrl(ConfigManager.WEEX_TOGETHER_RECORD));
    }
}
