package com.zeus.core.impl.proxy;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.base.thread.TaskPool;
import com.zeus.core.impl.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Requests to the Zeus platform server at host, on the SDK's threads; each answer comes back on the
 * main thread.
 */
public class RequestProxy {
    /** The Zeus platform server. */
    public static String host = "https://api.zeus.example";

    /** An API path as a URL on the platform server. */
    public static String fixUrl(String path) {
        return TextUtils.isEmpty(path) ? "" : host + path;
    }

    /** The URL of a platform service by its key ("load_ad_config": the ad scenes); "" for an unknown key. */
    public static String getUrlByKey(String key) {
        return "load_ad_config".equals(key) ? fixUrl("/api/client/v1/direct/iaa/sceneconf") : "";
    }

    /** GET url; the callback gets the body as it came. */
    public static void sendGetRequest(String url, RequestCallback callback) {
        sendGetRequest2(url, null, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onFailed(code, message);
            }
        }, false);
    }

    /**
     * GET url with headers (may be null) from the platform's API; the callback gets the "data" of its
     * answer {"code": 0, "msg", "data"}, or its code and msg.
     */
    public static void sendGetRequest2(String url, Map<String, String> headers, RequestCallback callback) {
        sendGetRequest2(url, headers, callback, true);
    }

    private static void sendGetRequest2(String url, Map<String, String> headers, RequestCallback callback, boolean unwrap) {
        TaskPool.getInstance().execute(() -> {
            int code;
            String answer;
            HttpURLConnection connection = null;
            InputStream in = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                code = connection.getResponseCode();
                in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int count; in != null && (count = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, count);
                }
                answer = body.toString(StandardCharsets.UTF_8.name());
            } catch (Exception e) {
                code = -1;
                answer = "network is unavailable: " + e.getMessage();
            } finally {
                IoUtils.close(in);
                if (connection != null) {
                    connection.disconnect();
                }
            }
            int status = code;
            String body = answer;
            ZeusSDK.getInstance().runOnMainThread(() -> deliver(status, body, callback, unwrap));
        });
    }

    private static void deliver(int status, String body, RequestCallback callback, boolean unwrap) {
        if (status != HttpURLConnection.HTTP_OK) {
            callback.onFailed(status, body);
        } else if (!unwrap) {
            callback.onSuccess(body);
        } else {
            try {
                JSONObject answer = new JSONObject(body);
                if (answer.optInt("code", -1) == 0) {
                    callback.onSuccess(answer.optString("data"));
                } else {
                    callback.onFailed(answer.optInt("code", -1), answer.optString("msg"));
                }
            } catch (Exception e) {
                callback.onFailed(-1, "bad answer: " + e.getMessage());
            }
        }
    }
}
