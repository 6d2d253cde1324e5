/*
 * Checks, under Robolectric, the image loader adapter that the Weex SDK manager hands out. The
 * first test writes a small PNG to a temporary folder, loads it into an ImageView, and expects one
 * successful listener call and a bitmap drawable. The second test starts a load from a local HTTP
 * server that withholds its answer until a latch is released. It then points the same view at a
 * local file and expects only that later load to be reported and kept. Both tests wait in bounded
 * loops that idle the main looper and sleep, because the result arrives asynchronously.
 */
package com.tencent.qqsport.extendweex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the Android classes used here (Activity, ImageView, Looper) on the plain
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {
    /**
     * A fresh directory is made for each test and removed after it, so files written by newFile
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aPageImageIsLoadedIntoItsViewAndTheListenerTold() throws Exception {
        File picture = folder.newFile("picture.png");
        // This is a real, decodable 20x10 transparent PNG; its size matches the view's layout
        // params below.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB), "png", picture);
        // An ImageView needs a Context, so a minimal Activity is built and set up to supply one.
        ImageView view = new ImageView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setLayoutParams(new ViewGroup.LayoutParams(20, 10));
        final List<Boolean> finished = new ArrayList<>();
        WXImageStrategy strategy = new WXImageStrategy();
        strategy.setImageListener(new WXImageStrategy.ImageListener() {
            @Override
            public void onImageFinish(String url, ImageView imageView, boolean result, Map extra) {
                finished.add(result);
            }
        });

        // As Weex's image component asks the adapter the app gave at start.
        WXSDKManager.getInstance().getIWXImgLoaderAdapter().setImage(picture.getPath(), view, WXImageQuality.NORMAL, strategy);
        // This waits up to 500 rounds of 10 ms (about 5 seconds) and stops once the listener
        // fires. Posted main-thread work runs only when the test idles the looper.
        for (int i = 0; i < 500 && finished.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // "[true]" needs exactly one callback with a successful result; a second callback or a
        // failure changes the string.
        assertEquals("[true]", finished.toString());
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }

    /** A view given a new picture while its earlier one still loads keeps the new one. */
    @Test
    public void aReusedViewKeepsItsLatestPicture() throws Exception {
        final File slow = folder.newFile("slow.png");
        // The slow picture is 30 pixels wide, unlike the 20-pixel later one, so the final width
        // check tells which picture the view kept.
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB), "png", slow);
        final CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/slow.png", exchange -> {
            try {
                // The handler blocks for at most 10 seconds, so the server thread cannot hang
                // forever if the test never releases it.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The HTTP handler may only throw IOException, so the interruption is wrapped.
                throw new IOException(e);
            }
            byte[] body = Files.readAllBytes(slow.toPath());
            // The declared content length equals the body length, so the client reads the whole
            // file.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            File picture = folder.newFile("latest.png");
            ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB), "png", picture);
            ImageView view = new ImageView(Robolectric.buildActivity(Activity.class).setup().get());
            view.setLayoutParams(new ViewGroup.LayoutParams(20, 10));
            final List<String> finished = new CopyOnWriteArrayList<>();
            WXImageStrategy strategy = new WXImageStrategy();
            strategy.setImageListener((url, imageView, result, extra) -> finished.add(url));
            IWXImgLoaderAdapter images = WXSDKManager.getInstance().getIWXImgLoaderAdapter();
            String slowUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.png";
            // The slow load starts first; idling here lets the adapter's main-thread work for it
            // run before the view is reused.
            images.setImage(slowUrl, view, WXImageQuality.NORMAL, strategy);
            shadowOf(Looper.getMainLooper()).idle();
            images.setImage(picture.getPath(), view, WXImageQuality.NORMAL, strategy);
            // This waits for the first completion, which should be the local file while the slow
            // response is still held back.
            for (int i = 0; i < 500 && finished.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The stale response is released only after the later picture was reported, so it
            // arrives last.
            release.countDown();
            // This allows up to 2 seconds for a second callback; if one arrives, the assertion
            // below fails.
            for (int i = 0; i < 200 && finished.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The listener must have been told exactly once, for the local path, and never for the
            // slow URL.
            assertEquals("[" + picture.getPath() + "]", finished.toString());
            // Width 20 proves the drawable came from the later picture, not the 30-wide slow one.
            assertEquals(20, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        } finally {
            // The server stops immediately even when an assertion above failed.
            server.stop(0);
        }
    }
}
