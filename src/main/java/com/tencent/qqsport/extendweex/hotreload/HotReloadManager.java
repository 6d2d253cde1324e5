/*
 * Keeps a background websocket connection and turns its text messages into listener calls: the
 * constructor starts a thread that runs listen until the socket closes or fails. listen does the
 * HTTP upgrade handshake by hand, then reads frames in a loop, answering pings, stopping on a
 * close frame and parsing each text frame as JSON for onMessage. destroy sets mDestroyed and
 * closes the shared socket, which ends a blocked read on that thread. Listener calls run on the
 * background thread, not the UI thread.
 */
package com.tencent.qqsport.extendweex.hotreload;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.security.SecureRandom;

/**
 * Listens on the debug server's websocket (a plain ws:// client) and tells the page to reload
 * ({"method":"WXReload"}) or to render another bundle ({"method":"WXReloadBundle","params":url}).
 */
public class HotReloadManager {
    private static final String TAG = "HotReloadManager";

    private final ActionListener mListener;
    /**
     * Both are volatile because destroy runs on another thread than the read loop.
     */
    private volatile Socket mSocket;
    private volatile boolean mDestroyed;

    public interface ActionListener {
        void reload();

        void render(String bundleUrl);
    }

    public HotReloadManager(final String wsUrl, ActionListener listener) {
        mListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listen(URI.create(wsUrl));
                } catch (Exception e) {
                    // A close made by destroy surfaces here as an IOException; mDestroyed keeps it
                    // out of the log.
                    if (!mDestroyed) {
                        Log.w(TAG, "hot reload connection ended", e);
                    }
                }
            }
        }, TAG).start();
    }

    private void listen(URI uri) throws IOException, JSONException {
        int port = uri.getPort() > 0 ? uri.getPort() : 80;
        Socket socket = new Socket(uri.getHost(), port);
        mSocket = socket;
        try {
            String path = TextUtils.isEmpty(uri.getRawPath()) ? "/" : uri.getRawPath();
            if (uri.getRawQuery() != null) {
                path += "?" + uri.getRawQuery();
            }
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            OutputStream out = socket.getOutputStream();
            out.write(("GET " + path + " HTTP/1.1\r\nHost: " + uri.getHost() + ":" + port
                    + "\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Key: "
                    + Base64.encodeToString(key, Base64.NO_WRAP) + "\r\nSec-WebSocket-Version: 13\r\n\r\n").getBytes("UTF-8"));
            out.flush();
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            String status = readLine(in);
            // Any status other than 101 Switching Protocols ends the connection with an
            // IOException.
            if (!status.startsWith("HTTP/1.1 101")) {
                throw new IOException("no websocket: " + status);
            }
            // Skips the response headers up to the empty line that ends them.
            while (readLine(in).length() > 0) {
                // response headers
            }
            while (!mDestroyed) {
                // The low 4 bits of the first byte are the opcode; FIN and the reserved bits are
                // ignored.
                int opcode = in.readUnsignedByte() & 0x0f;
                int lenByte = in.readUnsignedByte();
                // In the second byte the high bit is the mask flag and the low 7 bits the length.
                // 126 means a 16-bit length follows and 127 a 64-bit one: bytes 0x7e 0x01 0x00
                // give 256.
                long len = lenByte & 0x7f;
                if (len == 126) {
                    len = in.readUnsignedShort();
                } else if (len == 127) {
                    len = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((lenByte & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) len];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                // Opcode 8 is close, 9 ping and 1 text; binary, continuation and pong frames are
                // read and dropped.
                if (opcode == 8) {
                    return;
                } else if (opcode == 9) {
                    // pong, masked as every client frame; payload of a ping is at most 125 bytes
                    out.write(new byte[]{(byte) 0x8a, (byte) (0x80 | payload.length), 0, 0, 0, 0});
                    out.write(payload);
                    out.flush();
                } else if (opcode == 1) {
                    // The text must be a JSON object; anything else throws JSONException, which
                    // ends the connection.
                    onMessage(new JSONObject(new String(payload, "UTF-8")));
                }
            }
        } finally {
            socket.close();
        }
    }

    /**
     * Reads one handshake line byte by byte, dropping CR and stopping at LF. Each byte becomes one
     * char, so only ASCII comes through unchanged. End of stream before an LF throws.
     */
    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private void onMessage(JSONObject message) {
        // optString gives an empty string for a missing method; that matches neither case, and the
        // message is ignored.
        String method = message.optString("method");
        if ("WXReload".equals(method)) {
            mListener.reload();
        } else if ("WXReloadBundle".equals(method)) {
            mListener.render(message.optString("params"));
        }
    }

    /**
     * Closing the socket unblocks a read in listen. If the socket is not stored yet, listen still
     * connects and does the handshake, then sees mDestroyed before it reads any frame.
     */
    public void destroy() {
        mDestroyed = true;
        Socket socket = mSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
