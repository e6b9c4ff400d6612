/*
 * Builds and sends asynchronous POST requests with OkHttp. post(url) returns a Post builder, bytes
 * and headers fill it, and requestAsync enqueues the call on one shared client and reports through
 * IPlainTextResult. The whole response body is read as text before the status is checked, so an
 * error status still hands its body over as the message. The callbacks run on OkHttp's thread, not
 * the main thread.
 */
package com.ixrorix.sdk.libx;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** POSTs of raw bytes, answered as text on the HTTP thread. */
public class HttpX {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface IPlainTextResult {
        void onResult(String result);

        /** errCode is the HTTP status, or -1 where the server could not be reached. */
        void onError(int errCode, String errMsg);
    }

    public static Post post(String url) {
        return new Post(url);
    }

    public static class Post {
        private final String url;
        /**
         * This defaults to an empty body, so a Post that never calls bytes() sends zero bytes.
         */
        private byte[] body = new byte[0];
        private final Map<String, String> headers = new HashMap<>();

        private Post(String url) {
            this.url = url;
        }

        public Post bytes(byte[] bytes) {
            body = bytes;
            return this;
        }

        /**
         * Merges into the existing map, so repeated calls add headers and a later value for the
         * same key wins.
         */
        public Post headers(HashMap<String, String> values) {
            headers.putAll(values);
            return this;
        }

        public void requestAsync(IPlainTextResult result) {
            // The null media type gives the body no Content-Type of its own, so only a header set
            // through headers() supplies one.
            Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(null, body));
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            CLIENT.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // getMessage can be null; String.valueOf turns that into the text "null"
                    // instead of passing null on.
                    result.onError(-1, String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        result.onResult(text);
                    } else {
                        result.onError(response.code(), text);
                    }
                }
            });
        }
    }
}
