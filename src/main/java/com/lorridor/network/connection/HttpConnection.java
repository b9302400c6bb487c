/*
 * Sends form-encoded POST requests and turns the JSON answers into beans. sendReq builds the
 * address and body on the calling thread, runs the exchange on a pooled thread, and posts the
 * outcome back through a main-looper handler, so the callback always runs on the main thread. A
 * status of 0 means success, and data is parsed into the requested class; any other status yields
 * the answer's msg, and any I/O or parsing failure yields one fixed message. commonParams adds
 * version and platform to every request body and, when asked, to page URLs.
 */
package com.lorridor.network.connection;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.callback.NetworkCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a request to the server's address for its api number, off the main thread, and answers
 * on the main thread: the answer's data as a bean, or a readable message. The address is the
 * server_url string, unless the system property xsj.server names another.
 */
public class HttpConnection {

    private static final HttpConnection instance = new HttpConnection();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static HttpConnection getInstance() {
        return instance;
    }

    public void sendReq(int api, Class<?> respClass, NetworkCallback callback, BasicNameValuePair... params) {
        String address = System.getProperty("xsj.server", XsjApp.getInstance().getString(R.string.server_url)) + api;
        // Caller parameters come first, then the common ones; with no caller parameters the body
        // starts with &, e.g. &version=1.0&platform=android.
        String body = encode(params) + "&" + encode(commonParams());
        executor.execute(() -> {
            boolean result;
            Object msgOrBean;
            try {
                JsonObject answer = post(address, body);
                // A missing status or data key, or a body that is not a JSON object, throws a
                // RuntimeException that the catch below turns into the network message.
                result = answer.get("status").getAsInt() == 0;
                msgOrBean = result ? gson.fromJson(answer.get("data"), respClass) : answer.get("msg").getAsString();
            } catch (IOException | RuntimeException e) {
                result = false;
                msgOrBean = "网络连接失败，请稍后重试";
            }
            // Copied into final locals because the lambda may only capture effectively final
            // variables, and result and msgOrBean are assigned in both branches.
            boolean ok = result;
            Object answerOrMsg = msgOrBean;
            mainHandler.post(() -> callback.onResponse(ok, answerOrMsg));
        });
    }

    /**
     * Appends name=value (when a name is given) and, when common is true, the common parameters
     * to the URL's query.
     */
    public String addUrlParams(String url, String name, String value, boolean common) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (name != null) {
            builder.appendQueryParameter(name, value);
        }
        if (common) {
            for (BasicNameValuePair pair : commonParams()) {
                builder.appendQueryParameter(pair.getName(), pair.getValue());
            }
        }
        return builder.build().toString();
    }

    private BasicNameValuePair[] commonParams() {
        XsjApp app = XsjApp.getInstance();
        String version;
        try {
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return new BasicNameValuePair[] {new BasicNameValuePair("version", version), new BasicNameValuePair("platform", "android")};
    }

    private static String encode(BasicNameValuePair[] params) {
        Uri.Builder builder = new Uri.Builder();
        for (BasicNameValuePair pair : params) {
            if (pair.getValue() != null) {
                builder.appendQueryParameter(pair.getName(), pair.getValue());
            }
        }
        String query = builder.build().getEncodedQuery();
        // When no pair has a value, the query is null and becomes an empty string; e.g.
        // (a,1),(b,null) encode as a=1.
        return query == null ? "" : query;
    }

    private static JsonObject post(String address, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }
}
