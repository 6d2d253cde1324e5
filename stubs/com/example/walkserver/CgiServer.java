// Stand-in for the app's server, which can't be had: its two plain HTTP CGIs on this machine (bound to
// 127.0.0.1). The update check compares the posted version with the newest one published here; the
// withdraw bill-number CGI makes a bill for the signed-in user (the uid and openid of the request's
// cookie) through WalkServer.createBill.
package com.example.walkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class CgiServer {
    public static final String UPDATE_CHECK = "/cgi-bin/app/update_check";
    public static final String GET_BILLNO = "/cgi-bin/wallet/get_billno";
    public static final int E_PARAM = 1;
    public static final int E_NO_LOGIN = 2;

    private final HttpServer server;
    private JSONObject newest;

    /** Starts on the given port of 127.0.0.1 (0: a free one). */
    public CgiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(UPDATE_CHECK, new Handler() {
            @Override
            JSONObject answer(Map<String, String> form, Map<String, String> cookie) throws JSONException {
                return updateCheck(form);
            }
        });
        server.createContext(GET_BILLNO, new Handler() {
            @Override
            JSONObject answer(Map<String, String> form, Map<String, String> cookie) throws JSONException {
                return billNo(form, cookie);
            }
        });
        server.start();
    }

    /** The base URL to point the app's CGI host setting at. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Publishes a new release: later checks from older versions are told to update to it (pop: with a dialog). */
    public synchronized void publish(int version, String link, String title, String desc, boolean mandatory, boolean pop) {
        try {
            newest = new JSONObject().put("version", version).put("link", link).put("title", title)
                    .put("desc", desc).put("mandatory", mandatory).put("pop", pop);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized JSONObject updateCheck(Map<String, String> form) throws JSONException {
        int version;
        try {
            version = Integer.parseInt(form.get("version"));
        } catch (NumberFormatException e) {
            return new JSONObject().put("code", E_PARAM).put("msg", "bad version");
        }
        JSONObject data = new JSONObject().put("need_update", false).put("version", version);
        if (newest != null && newest.getInt("version") > version) {
            data = new JSONObject(newest.toString()).put("need_update", true);
        }
        return new JSONObject().put("code", 0).put("data", data);
    }

    private JSONObject billNo(Map<String, String> form, Map<String, String> cookie) throws JSONException {
        long uid;
        int money;
        try {
            uid = Long.parseLong(cookie.get("uid"));
            money = Integer.parseInt(form.get("money"));
        } catch (NumberFormatException e) {
            return new JSONObject().put("code", E_PARAM).put("msg", "bad uid or money");
        }
        WalkServer.Account a = WalkServer.get().account(uid);
        if (a == null || !a.openId.equals(cookie.get("openid"))) {
            return new JSONObject().put("code", E_NO_LOGIN).put("msg", "not signed in");
        }
        try {
            String billno = WalkServer.get().createBill(uid, money, 2);
            return new JSONObject().put("code", 0).put("data", new JSONObject().put("billno", billno));
        } catch (WalkServer.Fail f) {
            return new JSONObject().put("code", f.code).put("msg", f.getMessage());
        }
    }

    /** Reads the form body and cookie of a POST and writes the JSON answer. */
    private abstract static class Handler implements HttpHandler {
        abstract JSONObject answer(Map<String, String> form, Map<String, String> cookie) throws JSONException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] out;
            int status = 200;
            try {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    status = 405;
                    out = new byte[0];
                } else {
                    String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
                    String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                    out = answer(pairs(body, "&"), pairs(cookie, ";")).toString().getBytes("UTF-8");
                }
            } catch (JSONException e) {
                status = 500;
                out = new byte[0];
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        }

        private static Map<String, String> pairs(String s, String separator) throws IOException {
            Map<String, String> map = new HashMap<String, String>();
            if (s != null) {
                for (String pair : s.split(separator)) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        map.put(URLDecoder.decode(pair.substring(0, eq).trim(), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1).trim(), "UTF-8"));
                    }
                }
            }
            return map;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            return b.toByteArray();
        }
    }
}
