/*
 * Sends each SDK server call as a JSON POST to host plus path, enqueued on one shared
 * OkHttpClient. OkHttp's callback thread turns the reply, or the failure, into a ResultInfo, then
 * posts it to a main-looper handler, so every callback runs on the main thread. queryOrder and
 * uploadUserOnlineAction only build their parameters with params and go through request. host is
 * read on each request, so changing it affects later calls.
 */
package cn.evmevex.commsdk.core.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.evmevex.commsdk.base.entity.ResultInfo;
import cn.evmevex.commsdk.base.internal.IRequestCallback;
import cn.evmevex.commsdk.base.utils.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK server's API: a JSON POST to host + path, answered {"code", "msg", "data"}; the answer
 * reaches the callback on the main thread (code -1 where the server cannot be reached).
 */
public class SdkRequest {
    /** The SDK server; a run or test points it at another server. */
    public static String host = "https://sdk.yyxx.example";
    /**
     * Made when the class loads; every caller shares this client and handler.
     */
    private static final SdkRequest INSTANCE = new SdkRequest();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static SdkRequest getInstance() {
        return INSTANCE;
    }

    public void queryOrder(Context context, String orderId, String queryParams, IRequestCallback callback) {
        request("/order/query", params("order_id", orderId, "query_params", queryParams), callback);
    }

    /** action "2" online, "0" offline. */
    public void uploadUserOnlineAction(Activity activity, String action, String rnSi, IRequestCallback callback) {
        request("/user/online", params("action", action, "rn_si", rnSi), callback);
    }

    /**
     * Takes alternating keys and values: params("a", "1", "b", "2") gives {"a":"1","b":"2"}, and
     * an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    public static JSONObject params(String... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return params;
    }

    public void request(String path, JSONObject params, IRequestCallback callback) {
        // host is read at call time, so a test that sets host before calling reaches its own
        // server.
        Request request = new Request.Builder().url(host + path).post(RequestBody.create(JSON, params.toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure sets only msg, carrying the exception's message.
                ResultInfo result = new ResultInfo();
                result.msg = "network error: " + e.getMessage();
                main.post(() -> callback.onResponse(result));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultInfo result = new ResultInfo();
                String body = response.body().string();
                try {
                    JSONObject answer = new JSONObject(body);
                    // A missing code becomes CODE_FAIL; data is kept as text (an object as its
                    // JSON, a string as itself), and "" when absent.
                    result.code = answer.optInt("code", ResultInfo.CODE_FAIL);
                    result.msg = answer.optString("msg");
                    result.data = answer.has("data") ? answer.get("data").toString() : "";
                } catch (JSONException e) {
                    // A body that is not a JSON object gives CODE_ERROR, with the HTTP status in
                    // msg.
                    result.code = ResultInfo.CODE_ERROR;
                    result.msg = "bad answer " + response.code();
                }
                Logger.d(path + " -> " + result);
                main.post(() -> callback.onResponse(result));
            }
        });
    }
}
