package com.tencent.qqsport.extendweex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.qqsport.R;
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
public class WXPageActivityTest {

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

    private static WXPageActivity open(String url) {
        Intent intent = new Intent().putExtra(WXPageActivity.WEEX_DIRECT_URL, url);
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
    }

    private static void waitUntilLoaded(WXPageActivity page) throws InterruptedException {
        View progress = page.findViewById(R.id.progress);
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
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
            WXPageActivity page = open("http://localhost:" + server.getAddress().getPort() + "/page/together/records/index.js");
            waitUntilLoaded(page);
            assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.index_tip).getVisibility());
            assertEquals(1, ((ViewGroup) page.findViewById(R.id.container)).getChildCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aBundleThatCannotBeLoadedReachesOnException() throws Exception {
        WXPageActivity page = open("file:///no/such/bundle.js");
        waitUntilLoaded(page);
        TextView tip = page.findViewById(R.id.index_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("render error:" + WXSDKInstance.ERR_LOAD, tip.getText().toString());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void screenGetWidthAnswersTheWindowWidthThroughTheBridge() {
        WXSDKEngine.registerModule("screen", ScreenModule.class);
        WXPageActivity page = open("file:///no/such/bundle.js");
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
        WXPageActivity page = open("file:///no/such/bundle.js");
        Answers callback = new Answers();

        page.mInstance.callModuleMethod("wxNavigator", "push", "[{\"url\":\"https://pages.example/a/index.js\"}]", callback);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://pages.example/a/index.js", opened.getStringExtra(WXPageActivity.WEEX_DIRECT_URL));

        page.mInstance.callModuleMethod("wxNavigator", "pop", "[{}]", callback);
        assertTrue(page.isFinishing());
        assertEquals("[WX_SUCCESS, WX_SUCCESS]", callback.answers.toString());
    }
}
