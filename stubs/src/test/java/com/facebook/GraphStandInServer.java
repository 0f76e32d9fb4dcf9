// Stand-in for Facebook's Graph API, for the tests: a server on 127.0.0.1 that knows one token and one profile.
// GET /me with that token answers the fields named in "fields" and no others; another token gets a 400.
package com.facebook;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GraphStandInServer implements AutoCloseable {
    public static final String TOKEN = "token-of-ann";
    public static final String PROFILE = "{\"id\":\"4711\",\"name\":\"Ann Example\",\"email\":\"ann@example.com\","
            + "\"picture\":{\"data\":{\"url\":\"http://127.0.0.1/ann.png\"}},\"birthday\":\"01/02/1990\"}";

    private final HttpServer server;

    public GraphStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/me", this::me);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void me(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        int code = 200;
        String body;
        try {
            if (TOKEN.equals(query.get("access_token"))) {
                JSONObject profile = new JSONObject(PROFILE);
                JSONObject answer = new JSONObject();
                // Without "fields" only the id comes back, unlike the Graph API, whose /me then
                // answers both id and name.
                for (String field : query.getOrDefault("fields", "id").split(",")) {
                    if (profile.has(field)) {
                        answer.put(field, profile.get(field));
                    }
                }
                body = answer.toString();
            } else {
                code = 400;
                body = "{\"error\":{\"message\":\"Invalid OAuth access token.\",\"code\":190}}";
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
