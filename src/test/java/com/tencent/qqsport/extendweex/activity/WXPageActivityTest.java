/*
 * Robolectric tests of WXPageActivity: how it is opened from the main screen's drawer menu, how it
 * loads a bundle from an HTTP URL, a missing file, an mks link or a debug server's websocket, and
 * how its native modules answer calls. Pages are usually opened with the bundle URL in the
 * WEEX_DIRECT_URL extra. Loading finishes off the main thread, so the waits sleep and idle the
 * main looper until the progress view stops showing or a condition holds. Module tests open a page
 * whose bundle cannot load, call callModuleMethod on its mInstance directly and collect what comes
 * back in an Answers callback.
 */
package com.tencent.qqsport.extendweex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.SimpleMainActivity;
import com.tencent.qqsport.activity.TogetherFragmentActivity;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.manager.ConfigManager;
import com.tencent.qqsport.photo.CoverListActivity;
import com.tencent.qqsport.step.StepsTestSupport;
import com.tencent.qqsport.ui.setting.ClipImageActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WXPageActivityTest {

    /**
     * Records each value handed back, whether or not the module keeps the callback alive, so tests
     * can compare the list's text in call order.
     */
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

    /**
     * Waits up to 500 × 10 ms, about 5 seconds, for the progress view to stop being visible; a
     * timeout does not fail here, it leaves the caller's asserts to fail.
     */
    private static void waitUntilLoaded(WXPageActivity page) throws InterruptedException {
        View progress = page.findViewById(R.id.progress);
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theDrawersRecordsItemOpensTheRecordsPageAtItsConfiguredUrl() {
        SimpleMainActivity main = Robolectric.buildActivity(SimpleMainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.person_setting_list);
        // Measuring and laying out at 600 × 1200 by hand makes the RecyclerView create its item
        // views; without it getChildAt(0) would have nothing to return.
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 600, 1200);
        // The test relies on the first item being the records entry.
        View records = menu.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart and 5 px inside the item, make a tap.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, records.getLeft() + 5, records.getTop() + 5, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, records.getLeft() + 5, records.getTop() + 5, 0));
        // Lets the click handling run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), opened.getComponent().getClassName());
        String url = opened.getStringExtra(WXPageActivity.WEEX_DIRECT_URL);
        // The URL must start with WEEX_URL_PRE followed by page/together/recordsDetail/ and end
        // with .js?list=1, whatever comes in between.
        assertTrue(url, url.startsWith(ConfigManager.WEEX_URL_PRE + "page/together/recordsDetail/") && url.endsWith(".js?list=1"));
    }

    @Test
    public void aPageServedOverHttpRendersAsAViewAndReportsSuccess() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path gets the same body, which is only a JavaScript comment and still renders.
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
            // A successful render adds exactly one view to the container.
            assertEquals(1, ((ViewGroup) page.findViewById(R.id.container)).getChildCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aBundleThatCannotBeLoadedReachesOnException() throws Exception {
        // Nothing exists at this path, so loading fails.
        WXPageActivity page = open("file:///no/such/bundle.js");
        waitUntilLoaded(page);
        TextView tip = page.findViewById(R.id.index_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The tip shows "render error:" followed by the ERR_LOAD code.
        assertEquals("render error:" + WXSDKInstance.ERR_LOAD, tip.getText().toString());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void anMksLinkLoadsTheBundleItNamesFromTheAppsAssets() throws Exception {
        // The host of the mks link names the bundle, and the query carries the immersion=1
        // setting.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mks://no_such_page.js?immersion=1"));
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, link).setup().get();
        waitUntilLoaded(page);
        TextView tip = page.findViewById(R.id.index_tip);
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("render error:" + WXSDKInstance.ERR_LOAD, tip.getText().toString());
        // The named bundle is looked up under assets/bundle/, and that file URL is kept in the
        // static sCurrentUrl.
        assertEquals("file://assets/bundle/no_such_page.js", WXPageActivity.sCurrentUrl);
    }

    /** Opened with a debug server's data (bundle, websocket): the server's reload message renders the bundle it names. */
    @Test
    public void theDebugServersReloadMessageRendersTheBundleItNames() throws Exception {
        // The bundle that the reload message points at.
        File bundle = File.createTempFile("reloaded", ".js");
        try (FileWriter out = new FileWriter(bundle)) {
            out.write("// records page");
        }
        // Binds to localhost on a free port with a backlog of 1, enough for the single page
        // connection.
        ServerSocket debug = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
        new Thread(() -> {
            try (Socket client = debug.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                // Reads header lines up to the blank line that ends the HTTP upgrade request.
                while (!in.readLine().isEmpty()) {
                    // the upgrade request
                }
                byte[] text = ("{\"method\":\"WXReloadBundle\",\"params\":\"file://" + bundle.getPath() + "\"}").getBytes("UTF-8");
                OutputStream out = client.getOutputStream();
                // Minimal 101 reply that switches the connection to websocket framing.
                out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n\r\n".getBytes("UTF-8"));
                // 0x81 marks a final text frame, and the second byte is the unmasked payload
                // length, which holds lengths below 126 only, so the message with its temp path
                // must stay that short.
                out.write(new byte[]{(byte) 0x81, (byte) text.length});
                out.write(text);
                out.flush();
            } catch (IOException ignored) {
            }
        }).start();
        // The intent data is a JSON string: WeexBundle names a first bundle that fails to load,
        // and Ws is the debug websocket URL.
        String data = new JSONObject().put("WeexBundle", "file:///no/such/bundle.js")
                .put("Ws", "ws://localhost:" + debug.getLocalPort() + "/debug").toString();
        ActivityController<WXPageActivity> page = Robolectric.buildActivity(WXPageActivity.class, new Intent().setData(Uri.parse(data))).setup();
        try {
            ViewGroup container = page.get().findViewById(R.id.container);
            // One child in the container means the bundle named by the reload message has
            // rendered.
            StepsTestSupport.await(() -> container.getChildCount() == 1);
            assertEquals(View.GONE, page.get().findViewById(R.id.index_tip).getVisibility());
        } finally {
            // Destroys the page before closing the server socket and deleting the temp bundle.
            page.destroy();
            debug.close();
            bundle.delete();
        }
    }

    @Test
    public void screenGetWidthAnswersTheWindowWidthThroughTheBridge() {
        WXPageActivity page = open("file:///no/such/bundle.js");
        Answers callback = new Answers();

        // Arguments are passed as a JSON array string, with "[]" for none.
        assertTrue(page.mInstance.callModuleMethod("screen", "getWidth", "[]", callback));
        // The answer is delivered only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        View root = page.getWindow().getDecorView().getRootView();
        assertTrue(root.getWidth() > 0);
        // The single answer is the window's width in pixels.
        assertEquals("[" + root.getWidth() + "]", callback.answers.toString());
    }

    @Test
    public void navigatorPushOpensThePageByUrlAndPopClosesThisOne() {
        WXPageActivity page = open("file:///no/such/bundle.js");
        Answers callback = new Answers();

        // push starts a new WXPageActivity carrying the given URL in WEEX_DIRECT_URL.
        page.mInstance.callModuleMethod("wxNavigator", "push", "[{\"url\":\"https://pages.example/a/index.js\"}]", callback);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://pages.example/a/index.js", opened.getStringExtra(WXPageActivity.WEEX_DIRECT_URL));

        // pop finishes this page, and each of the two calls answers WX_SUCCESS.
        page.mInstance.callModuleMethod("wxNavigator", "pop", "[{}]", callback);
        assertTrue(page.isFinishing());
        assertEquals("[WX_SUCCESS, WX_SUCCESS]", callback.answers.toString());
    }

    @Test
    public void networkRequestAnswersWithTheServersJsonThroughJsonProxy() throws Exception {
        // Signs in with the given openid before the request; the finally block logs out so the
        // session does not carry into other tests.
        StepsTestSupport.signIn("openid-weex");
        try {
            WXPageActivity page = open("file:///no/such/bundle.js");
            Answers callback = new Answers();

            // The first argument names the proxy, and the second holds the function name and its
            // request body.
            page.mInstance.callModuleMethod("network", "request", "[\"JsonProxy\", {\"func\": \"WalkAchieve\", \"req\": {}}]", callback);
            StepsTestSupport.await(() -> !callback.answers.isEmpty());
            // The outer ret reports the call itself, while rspJson is a string carrying the
            // server's JSON with its own ret and total_step.
            Map<?, ?> answer = (Map<?, ?>) callback.answers.get(0);
            assertEquals(0, answer.get("ret"));
            JSONObject rsp = new JSONObject((String) answer.get("rspJson"));
            assertEquals(0, rsp.getInt("ret"));
            assertTrue(rsp.has("total_step"));
        } finally {
            LoginManager.INSTANCE.logout();
        }
    }

    @Test
    public void togetherInviteOpensTheInviteScreenForThePeer() {
        WXPageActivity page = open("file:///no/such/bundle.js");
        Answers callback = new Answers();

        // peerUid 42 is passed on as the long extra key_peer_uid.
        page.mInstance.callModuleMethod("together", "invite", "[{\"peerUid\": 42}]", callback);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(TogetherFragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42L, opened.getLongExtra("key_peer_uid", 0));
        assertEquals("[{ret=0}]", callback.answers.toString());
    }

    @Test
    public void mediaGetPictureAnswersThePathOfThePickedAndCroppedPicture() {
        // Granting storage write permission beforehand lets getPicture go on to the album in this
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WXPageActivity page = open("file:///no/such/bundle.js");
        Answers callback = new Answers();

        // source 0 opens the album at once, while source 2 shows a sheet first, as the last test
        // shows.
        page.mInstance.callModuleMethod("media", "getPicture", "[{\"source\": 0}]", callback);
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CoverListActivity.class.getName(), album.intent.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.parse("file:///sdcard/DCIM/walk.jpg"));
        // The picked URIs go back under "picList", and the first one is passed on to the cropper
        // as its data.
        page.onActivityResult(album.requestCode, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("picList", picked));
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picked.get(0), crop.intent.getData());
        page.onActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/crop/1.jpg")));

        Map<?, ?> answer = (Map<?, ?>) callback.answers.get(0);
        assertEquals(0, answer.get("ret"));
        assertEquals("/sdcard/crop/1.jpg", answer.get("path"));
    }

    @Test
    public void backingOutOfTheAlbumChosenFromTheSheetAnswersCancelled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WXPageActivity page = open("file:///no/such/bundle.js");
        Answers callback = new Answers();

        page.mInstance.callModuleMethod("media", "getPicture", "[{\"source\": 2}]", callback);
        ArrayList<View> album = new ArrayList<>();
        // Finds the sheet's album entry by its label text in the most recent dialog.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(album, "相册", View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CoverListActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Cancelling with no data makes the module answer ret -2.
        page.onActivityResult(picker.requestCode, Activity.RESULT_CANCELED, null);

        assertEquals("[{ret=-2}]", callback.answers.toString());
    }
}
