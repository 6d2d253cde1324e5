/*
 * Runs DownloadManager against an HTTP server on the loopback interface inside the test JVM, with
 * the device reported as on a connected Wi-Fi network. One test holds the server's reply until a
 * second request for the same URL has been added, then expects both requests' listeners to hear an
 * end. The other serves a random body and expects one completion, final progress of 100 and an
 * identical file on disk. Each wait loop alternates a short sleep, which gives the download
 * threads time, with idling the Robolectric main looper so that anything they post there runs.
 */
package com.tencent.qqsport.component.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.qqsport.component.utils.NetInfoImpl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Reports connected Wi-Fi both through the shadow ConnectivityManager and in NetInfoImpl's own
     * record, then returns the application for the manager and the cache directory.
     */
    private static Application onWifi() {
        Application app = RuntimeEnvironment.getApplication();
        // a connected Wi-Fi network, with the type name a device gives (the app's network watcher reads it)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        NetInfoImpl.checkConnInfo(wifi); // as its connectivity receiver would, should an earlier test have started the watcher
        return app;
    }

    /** A second request for a file that is still downloading hears the same completion. */
    @Test
    public void aSecondRequestForARunningDownloadIsToldItsEnd() throws Exception {
        // The server handler blocks on this latch, so the first download stays running until the
        // second request has been added.
        final CountDownLatch secondAdded = new CountDownLatch(1);
        // Port 0 takes a free port, which is read back from getAddress when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/slow.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    // The wait is bounded at 10 seconds, after which the reply goes out
                    // regardless.
                    secondAdded.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                // Declares and sends exactly 10 zero bytes.
                exchange.sendResponseHeaders(200, 10);
                exchange.getResponseBody().write(new byte[10]);
                exchange.close();
            }
        });
        server.start();
        try {
            Application app = onWifi();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.bin";
            // Both requests use the same URL and destination, which is what makes the second one a
            // repeat.
            String dest = new File(app.getCacheDir(), "dl/slow.bin").getPath();
            // Listener callbacks and the test thread both touch this list, so it is a thread-safe
            // list.
            final List<String> ends = new CopyOnWriteArrayList<>();
            DownloadManager.getInstance(app).add(new DownloadRequest(url).setDestinationPath(dest).addDownloadListener(ends("first", ends)));
            // Polls up to 500 times at 20 ms each, about 10 seconds, until query reports
            // STATUS_STARTED, so the second add meets a download that is already running.
            for (int i = 0; i < 500 && DownloadManager.getInstance(app).query(url) != IDownloadManager.STATUS_STARTED; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            DownloadManager.getInstance(app).add(new DownloadRequest(url).setDestinationPath(dest).addDownloadListener(ends("second", ends)));
            // Released only after the second add, so the reply cannot finish the download before
            // the repeat request exists.
            secondAdded.countDown();
            // Up to about 10 more seconds for both listeners to report.
            for (int i = 0; i < 500 && ends.size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The message lists what arrived, for example "second failed" when the repeat request
            // ended in failure.
            assertTrue(ends.toString(), ends.contains("first") && ends.contains("second"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Records the given name on completion and the name plus " failed" on failure; progress and
     * pause are ignored.
     */
    private static DownloadListener ends(final String name, final List<String> ends) {
        return new DownloadListener() {
            @Override
            public void onDownloadComplete(DownloadRequest r) {
                ends.add(name);
            }

            @Override
            public void onDownloadFailed(DownloadRequest r, int code, String msg) {
                ends.add(name + " failed");
            }

            @Override
            public void onProgress(DownloadRequest r, long total, long received, int progress) {
            }

            @Override
            public void onDownloadPaused(DownloadRequest r) {
            }
        };
    }

    /** A file served on this machine is downloaded through the TMAssistant downloader to the request's destination. */
    @Test
    public void downloadsServedFileToDestination() throws Exception {
        // 100 × 1024 = 102400 random bytes from the fixed seed 7, so every run serves the same
        // body.
        final byte[] body = new byte[100 * 1024];
        new Random(7).nextBytes(body);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The declared length gives the client a known total to report progress against.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            Application app = onWifi();
            File dest = new File(app.getCacheDir(), "dl/f.bin");
            // done[0] counts completions and done[1] counts failures; arrays let the anonymous
            // listener change values the test reads.
            final int[] done = new int[2];
            // Stays at -1 until a progress callback arrives.
            final int[] lastProgress = {-1};
            DownloadRequest request = new DownloadRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin")
                    .setDestinationPath(dest.getPath())
                    .addDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadComplete(DownloadRequest r) {
                            done[0]++;
                        }

                        @Override
                        public void onDownloadFailed(DownloadRequest r, int code, String msg) {
                            done[1]++;
                        }

                        @Override
                        public void onProgress(DownloadRequest r, long total, long received, int progress) {
                            lastProgress[0] = progress;
                        }

                        @Override
                        public void onDownloadPaused(DownloadRequest r) {
                        }
                    });
            DownloadManager.getInstance(app).add(request);

            // 10-second deadline for any end at all.
            long end = System.currentTimeMillis() + 10000;
            // Stops at the first end of either kind, so the asserts below also catch a duplicate
            // or a failure that arrived first.
            while (done[0] + done[1] == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, done[0]);
            assertEquals(0, done[1]);
            // The last progress value reported must be 100.
            assertEquals(100, lastProgress[0]);
            assertTrue(dest.isFile());
            assertArrayEquals(body, Files.readAllBytes(dest.toPath()));
        } finally {
            // A delay of 0 stops the server at once.
            server.stop(0);
        }
    }
}
