package com.tencent.qqsport.extendweex.hotreload;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotReloadManagerTest {

    @Test
    public void aReloadBundleMessageFromTheDebugServerRendersThatBundle() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket client = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                    while (!in.readLine().isEmpty()) {
                        // the upgrade request
                    }
                    OutputStream out = client.getOutputStream();
                    out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n\r\n".getBytes("UTF-8"));
                    byte[] text = "{\"method\":\"WXReloadBundle\",\"params\":\"http://localhost/b.js\"}".getBytes("UTF-8");
                    out.write(new byte[]{(byte) 0x81, (byte) text.length});
                    out.write(text);
                    out.flush();
                    Thread.sleep(2000);
                } catch (Exception ignored) {
                }
            }
        }).start();
        final LinkedBlockingQueue<String> actions = new LinkedBlockingQueue<>();
        HotReloadManager manager = new HotReloadManager("ws://localhost:" + server.getLocalPort() + "/debug",
                new HotReloadManager.ActionListener() {
                    @Override
                    public void reload() {
                        actions.add("reload");
                    }

                    @Override
                    public void render(String bundleUrl) {
                        actions.add(bundleUrl);
                    }
                });
        try {
            assertEquals("http://localhost/b.js", actions.poll(5, TimeUnit.SECONDS));
        } finally {
            manager.destroy();
            server.close();
        }
    }
}
