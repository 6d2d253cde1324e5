package com.tencent.qqsport.extendweex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.qqsport.extendweex.module.NavigatorModule;
import com.tencent.qqsport.extendweex.module.ScreenModule;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbsWeexActivityTest {

    public static class PageActivity extends AbsWeexActivity {
        final List<String> events = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mContainer = new FrameLayout(this);
            setContentView(mContainer);
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            events.add("success");
        }

        @Override
        public void onException(WXSDKInstance instance, String errCode, String msg) {
            events.add(errCode);
        }
    }

    static class Answers implements JSCallback {
        final List<Object> answers = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    }

    private static void waitForEvent(PageActivity page) throws InterruptedException {
        for (int i = 0; i < 500 && page.events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPageServedOverHttpRendersAsAViewAndReportsSuccess() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bundle = "// records page".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bundle.length);
                exchange.getResponseBody().write(bundle);
                exchange.close();
            }
        });
        server.start();
        try {
            PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
            page.loadUrl("http://localhost:" + server.getAddress().getPort() + "/page/together/records/index.js");
            waitForEvent(page);
            assertEquals("[success]", page.events.toString());
            assertEquals(1, page.mContainer.getChildCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aBundleThatCannotBeLoadedReachesOnException() throws Exception {
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        page.loadUrl("file:///no/such/bundle.js");
        waitForEvent(page);
        assertEquals("[" + WXSDKInstance.ERR_LOAD + "]", page.events.toString());
        assertEquals(0, page.mContainer.getChildCount());
    }

    @Test
    public void screenGetWidthAnswersTheWindowWidthThroughTheBridge() {
        WXSDKEngine.registerModule("screen", ScreenModule.class);
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        page.createWeexInstance();
        Answers callback = new Answers();

        assertTrue(page.mInstance.callModuleMethod("screen", "getWidth", "[]", callback));
        shadowOf(Looper.getMainLooper()).idle();
        View root = page.getWindow().getDecorView().getRootView();
        assertTrue(root.getWidth() > 0);
        assertEquals("[" + root.getWidth() + "]", callback.answers.toString());
    }

    @Test
    public void navigatorPushOpensThePageByUrlAndPopClosesThisOne() {
        WXSDKEngine.registerModule("wxNavigator", NavigatorModule.class);
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        page.createWeexInstance();
        Answers callback = new Answers();

        page.mInstance.callModuleMethod("wxNavigator", "push", "[{\"url\":\"https://pages.example/a/index.js\"}]", callback);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.qqsport.extendweex.activity.WXPageActivity", opened.getComponent().getClassName());
        assertEquals("https://pages.example/a/index.js", opened.getStringExtra("WEEX.DIRECT.URL"));

        page.mInstance.callModuleMethod("wxNavigator", "pop", "[{}]", callback);
        assertTrue(page.isFinishing());
        assertEquals("[WX_SUCCESS, WX_SUCCESS]", callback.answers.toString());
    }
}
