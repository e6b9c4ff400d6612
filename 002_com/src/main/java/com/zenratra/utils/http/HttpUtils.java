/*
 * Sends HTTP POST requests and reports through XCallback: post adds query parameters and headers,
 * writes the body, reads the status and body into a Response, and treats exactly 200 as success
 * and anything else, exceptions included, as failure. postJson runs post on a new thread and
 * decodes the service envelope onto the main thread.
 */
package com.zenratra.utils.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** POST to the YiFan services: a 200 answer goes to onResponse, anything else to onFailure. */
public class HttpUtils {
    /**
     * Bound to the main looper, so postJson's listeners run on the UI thread whatever thread the
     * request used.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** The answer of a JSON call: its "data", or its code and msg. */
    public interface JsonAnswer {
        void onData(JSONObject data) throws JSONException;

        void onFailed(int code, String msg);
    }

    /**
     * Posts body as JSON to one of the YiFan services whose answers are {"code": 0, "msg", "data"};
     * the answer is handed over on the main thread.
     */
    public static void postJson(String url, JSONObject body, JsonAnswer answer) {
        // Sign version "1", no query parameters, asynchronous; the body is the JSON text encoded
        // as UTF-8.
        post(url, "1", null, true, Map.of("Content-Type", "application/json"), body.toString().getBytes(StandardCharsets.UTF_8),
                new XCallback() {
                    @Override
                    public void onResponse(Response response) {
                        main.post(() -> {
                            try {
                                JSONObject result = new JSONObject(new String(response.responseContent, StandardCharsets.UTF_8));
                                // A missing code counts as -1 and so fails:
                                // {"code":0,"data":{"a":1}} gives onData({"a":1}), {"code":0}
                                // gives onData({}), and {"code":7,"msg":"x"} gives onFailed(7,
                                // "x").
                                if (result.optInt("code", -1) == 0) {
                                    JSONObject data = result.optJSONObject("data");
                                    answer.onData(data == null ? new JSONObject() : data);
                                } else {
                                    answer.onFailed(result.optInt("code", -1), result.optString("msg"));
                                }
                            } catch (JSONException e) {
                                // Bodies that are not JSON, and a JSONException thrown by onData
                                // itself, end up here as code 104.
                                answer.onFailed(104, "bad answer: " + e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        // Transport failures and non-200 statuses pass their code unchanged, for
                        // example 500 with the error body, or 404 for an exception.
                        main.post(() -> answer.onFailed(errorCode, errorMsg));
                    }
                });
    }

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
                // Always sent, as an empty value when signVersion is null; a header of the same
                // name in headers, set afterwards, overrides it.
                connection.setRequestProperty("sign-version", signVersion == null ? "" : signVersion);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                // The body must be written before getResponseCode, which completes the request; a
                // null body posts zero bytes.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body == null ? new byte[0] : body);
                }
                response.code = connection.getResponseCode();
                // Statuses from 400 up use the error stream, which can be null; the loop then
                // skips and the body stays empty.
                try (InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    ByteArrayOutputStream content = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int count; in != null && (count = in.read(buffer)) > 0; ) {
                        content.write(buffer, 0, count);
                    }
                    response.responseContent = content.toByteArray();
                }
            } catch (Exception e) {
                // Any exception, timeouts after 15 seconds included, becomes a 404 and returns
                // early, skipping the status check; responseContent may still be null here.
                callback.onFailure(response, 404, "network is unavailable: " + e.getMessage());
                return;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Only 200 succeeds; 201 or 204 also go to onFailure, with the body decoded in the
            // platform charset.
            if (response.code == HttpURLConnection.HTTP_OK) {
                callback.onResponse(response);
            } else {
                callback.onFailure(response, response.code, new String(response.responseContent));
            }
        };
        // With async the callback fires on a thread of its own; otherwise it fires on the caller's
        // thread before post returns.
        if (async) {
            new Thread(request, "yifan-http").start();
        } else {
            request.run();
        }
    }
}
