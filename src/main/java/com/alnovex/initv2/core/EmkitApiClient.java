package com.alnovex.initv2.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP access to the SDK backend. Requests run on OkHttp's threads; every answer is handed back on
 * the main thread. The base URL is the SDK's own, unless the system property tdgarden.stub.url
 * names another server.
 */
public final class EmkitApiClient {

    public static final String BASE_URL = "https://emkit.alnovex.com/";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static EmkitApiClient instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    /** Called on the main thread; code is 0 when the server could not be reached. */
    public interface ApiCallback {
        void onResult(int code, String body);
    }

    public static synchronized EmkitApiClient getInstance() {
        if (instance == null) {
            instance = new EmkitApiClient();
        }
        return instance;
    }

    public static String baseUrl() {
        String url = System.getProperty("tdgarden.stub.url");
        if (url == null || url.isEmpty()) {
            return BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The "message" of an error body, or the body itself when it is not such JSON. */
    public static String errorMessage(String body) {
        try {
            JsonElement json = new JsonParser().parse(body);
            if (json.isJsonObject() && json.getAsJsonObject().has("message")) {
                return json.getAsJsonObject().get("message").getAsString();
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        return body;
    }

    public Gson gson() {
        return gson;
    }

    public void get(String path, String token, ApiCallback callback) {
        send("GET", baseUrl() + path, bearer(token), null, callback);
    }

    public void post(String path, String token, Object body, ApiCallback callback) {
        send("POST", baseUrl() + path, bearer(token), RequestBody.create(JSON, gson.toJson(body)), callback);
    }

    public void put(String path, String token, Object body, ApiCallback callback) {
        send("PUT", baseUrl() + path, bearer(token), RequestBody.create(JSON, gson.toJson(body)), callback);
    }

    private static String bearer(String token) {
        return token != null ? "Bearer " + token : null;
    }

    /** Sends a request to any address (the SDKs' other backends too) with an Authorization value, none when null or empty. */
    public void send(String method, String url, String authorization, RequestBody body, final ApiCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (authorization != null && !authorization.isEmpty()) {
            builder.header("Authorization", authorization);
        }
        client.newCall(builder.method(method, body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, 0, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    deliver(callback, response.code(), body);
                } catch (IOException e) {
                    deliver(callback, 0, e.getMessage() != null ? e.getMessage() : e.toString());
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final ApiCallback callback, final int code, final String body) {
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(code, body));
        }
    }
}
