package com.zenratra.utils.http;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** POST to the YiFan services: a 200 answer goes to onResponse, anything else to onFailure. */
public class HttpUtils {

    /**
     * Posts body to url with the services' sign version as the header "sign-version", params (may be
     * null) in the query and the given headers; async runs it on its own thread, else on the caller's.
     */
    public static void post(String url, String signVersion, Map<String, String> params, boolean async,
                            Map<String, String> headers, byte[] body, XCallback callback) {
        Runnable request = () -> {
            Response response = new Response();
            HttpURLConnection connection = null;
            try {
                Uri.Builder uri = Uri.parse(url).buildUpon();
                if (params != null) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        uri.appendQueryParameter(param.getKey(), param.getValue());
                    }
                }
                connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("sign-version", signVersion == null ? "" : signVersion);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body == null ? new byte[0] : body);
                }
                response.code = connection.getResponseCode();
                try (InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    ByteArrayOutputStream content = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int count; in != null && (count = in.read(buffer)) > 0; ) {
                        content.write(buffer, 0, count);
                    }
                    response.responseContent = content.toByteArray();
                }
            } catch (Exception e) {
                callback.onFailure(response, 404, "network is unavailable: " + e.getMessage());
                return;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (response.code == HttpURLConnection.HTTP_OK) {
                callback.onResponse(response);
            } else {
                callback.onFailure(response, response.code, new String(response.responseContent));
            }
        };
        if (async) {
            new Thread(request, "yifan-http").start();
        } else {
            request.run();
        }
    }
}
