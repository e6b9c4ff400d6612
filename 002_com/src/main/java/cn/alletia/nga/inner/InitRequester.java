/*
 * Sends the init request synchronously on the caller's thread, using one shared OkHttp client, and
 * turns the answer into an InitRespDto for the callback. Outcomes reach the callback in one of
 * three ways: success with the DTO, failure with the server's code and msg, or code 900400 on an
 * I/O or JSON error.
 */
package cn.alletia.nga.inner;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the NGA ad server for the app's ad settings: POST host + "/sdk/init" {"appId", "package"},
 * answered {"code": 0, "data": {"externalAppId", "debugFlag"}}. Runs on the caller's thread.
 */
public class InitRequester {
    /** The NGA ad server; a run or test points it at another server. */
    public static String host = "https://nga.ad.example";
    private static final InitRequester INSTANCE = new InitRequester();
    private final OkHttpClient client = new OkHttpClient();

    public interface Callback {
        void onResult(boolean success, int code, String msg, InitRespDto initRespDto);
    }

    public static InitRequester getInstance() {
        return INSTANCE;
    }

    public void requestInit(String appId, Callback callback) {
        try {
            JSONObject body = new JSONObject().put("appId", appId)
                    .put("package", NGContext.getInstance().getContext().getPackageName());
            // host is read on each call, so a change to it applies to the next request.
            Request request = new Request.Builder().url(host + "/sdk/init")
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
            // The response is closed when this block ends, whether parsing succeeds or throws.
            try (Response response = client.newCall(request).execute()) {
                JSONObject answer = new JSONObject(response.body().string());
                // A missing code reads as -1, which counts as a failure, just as an answer with no
                // data object does.
                int code = answer.optInt("code", -1);
                JSONObject data = answer.optJSONObject("data");
                if (code != 0 || data == null) {
                    callback.onResult(false, code, answer.optString("msg"), null);
                    return;
                }
                InitRespDto dto = new InitRespDto();
                // getString throws JSONException when externalAppId is missing; that lands in the
                // catch and is reported as 900400. A missing debugFlag falls back to 0.
                dto.externalAppId = data.getString("externalAppId");
                dto.debugFlag = data.optInt("debugFlag");
                callback.onResult(true, 0, "", dto);
            }
        } catch (IOException | JSONException e) {
            // Failed calls and unparsable bodies get the same fixed code and message.
            callback.onResult(false, 900400, "网络异常，请稍后再试", null);
        }
    }
}
