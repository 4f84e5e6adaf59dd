// Stand-in for the AP SDK's HTTP requester: one request on a worker thread, the callback on the main thread.
package com.ap.android.trunk.sdk.core.utils.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpRequester {
    private static final int TIMEOUT_MS = 15000;

    // post: a form POST of params (may be null), else a GET; success gets the body as a String.
    public static void request(Context context, String url, boolean post, Map<String, String> params,
                               RequestCallback callback) {
        Handler main = new Handler(context.getMainLooper());
        main.post(callback::before);
        new Thread(() -> {
            try {
                String body = fetch(url, post, params);
                main.post(() -> callback.success(body));
            } catch (IOException | RuntimeException e) {
                main.post(() -> callback.error(String.valueOf(e)));
            }
            main.post(callback::after);
        }).start();
    }

    private static String fetch(String url, boolean post, Map<String, String> params) throws IOException {
        Uri.Builder form = new Uri.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        String query = form.build().getEncodedQuery();
        String target = post || query == null ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((query == null ? "" : query).getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
