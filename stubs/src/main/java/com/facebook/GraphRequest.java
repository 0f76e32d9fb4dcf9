// Stand-in for Facebook's Android SDK (a sign-in service, not rebuilt here): a GET of the Graph API's /me.
// The Graph API's address comes from the system property facebook.graph.url.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns void and calls the callback on the new thread, unlike the SDK, which returns a
     * GraphRequestAsyncTask and calls back on the main thread.
     */
    public void executeAsync() {
        new Thread(this::execute).start();
    }

    private void execute() {
        StringBuilder query = new StringBuilder();
        for (String key : parameters.keySet()) {
            query.append(encode(key)).append('=').append(encode(parameters.getString(key))).append('&');
        }
        query.append("access_token=").append(encode(accessToken.getToken()));
        String base = System.getProperty("facebook.graph.url", "https://graph.facebook.com");
        JSONObject object = null;
        GraphResponse response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/me?" + query).openConnection();
            int code = connection.getResponseCode();
            InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = stream == null ? "" : new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            connection.disconnect();
            if (code == HttpURLConnection.HTTP_OK) {
                object = new JSONObject(body);
            }
            response = new GraphResponse(code, body);
        } catch (IOException | JSONException e) {
            response = new GraphResponse(-1, e.toString());
        }
        callback.onCompleted(object, response);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
