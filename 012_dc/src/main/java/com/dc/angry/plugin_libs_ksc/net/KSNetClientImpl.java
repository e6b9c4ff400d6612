/*
 * An HTTP client for a gateway. configure parses a JSON gateway description and collects the hosts
 * of every HTTPS or DCDN route. It then builds an OkHttp client with logging and key-header
 * interceptors and 10-second timeouts. sendRequest posts the body to the last wiring that
 * answered, or to all wirings at once when none is known. A per-request AtomicBoolean lets only
 * the first callback reach the caller. Successful replies are reduced to the JSON text of
 * data.configs.signs, or an empty string.
 */
package com.dc.angry.plugin_libs_ksc.net;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_libs_ksc.IKSNetClient;
import com.dc.angry.plugin_libs_ksc.entities.GatewayInfo;
import com.dc.angry.plugin_libs_ksc.entities.Route;
import com.dc.angry.plugin_libs_ksc.entities.RouteHolder;
import com.dc.angry.plugin_libs_ksc.entities.Wiring;
import com.dc.angry.plugin_libs_ksc.entities.WiringContainer;
import com.dc.angry.plugin_libs_ksc.interceptor.KSInterceptor;
import com.dc.angry.plugin_libs_ksc.interceptor.KSLogInterceptor;
import com.dc.angry.plugin_libs_ksc.interceptor.KSLogLevel;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * An implementation of the KSC client.
 */
public class KSNetClientImpl implements IKSNetClient {
    /**
     * One shared object, so wirings, currentWiring and okHttpClient are shared by every caller of
     * instance.
     */
    public static IKSNetClient instance = new KSNetClientImpl();
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();
    /**
     * Filled only by configure and only ever appended to. While it is empty, sendRequest fails
     * with 12000.
     */
    public final List<Wiring> wirings = new ArrayList<>();

    /**
     * The last wiring that returned any HTTP response. When it is null, requests are raced across
     * all wirings.
     */
    public Wiring currentWiring;
    public OkHttpClient okHttpClient;
    public GatewayInfo gatewayInfo;

    public boolean gwKeyMissing;

    @Override
    public void configure(String gatewayInfoDesc, boolean debugMode) {
        gatewayInfo = JSON.parseObject(gatewayInfoDesc, GatewayInfo.class);
        // routes is itself a JSON string inside the description, so it is parsed a second time. A
        // null RouteHolder skips the loop.
        RouteHolder routeHolder = JSON.parseObject(gatewayInfo.routes, RouteHolder.class);

        gwKeyMissing = TextUtils.isEmpty(gatewayInfo.gwKey);

        for (int i = 0; routeHolder != null && i < routeHolder.gateway_config.size(); i++) {
            Route route = routeHolder.gateway_config.get(i);
            for (int j = 0;
                 route.routeList != null && j < route.routeList.size(); j++) {
                WiringContainer wiringContainer = route.routeList.get(j);
                // protocol is compared with the Protocol constant names, so containers with any
                // other protocol contribute no hosts.
                if (wiringContainer.protocol.equals(Protocol.HTTPS.name())
                    || wiringContainer.protocol.equals(Protocol.DCDN.name())) {
                    if (wiringContainer.hostList != null) {
                        wirings.addAll(wiringContainer.hostList);
                    }
                }
            }
        }

        // The first argument is false when gwKey is empty, which ties the Gw-Key header to
        // gwKeyMissing.
        KSInterceptor ksInterceptor = new KSInterceptor()
            .addHeader(!gwKeyMissing, "Gw-Key", gatewayInfo.gwKey);

        KSLogInterceptor ksLogInterceptor = new KSLogInterceptor();
        // Full request and response logging is enabled only in debug mode.
        ksLogInterceptor.setLogLevel(debugMode ? KSLogLevel.FULL : KSLogLevel.NONE);

        okHttpClient =
            new OkHttpClient.Builder().addInterceptor(ksLogInterceptor)
                .addInterceptor(ksInterceptor)
                .connectTimeout(10 * 1, TimeUnit.SECONDS)
                .callTimeout(10 * 1, TimeUnit.SECONDS)
                .readTimeout(10 * 1, TimeUnit.SECONDS)
                .writeTimeout(10 * 1, TimeUnit.SECONDS).build();
    }

    @Override
    public void sendRequest(String serviceUrl, byte[] body,
                            Pair<String, String>[] headers,
                            ResultCallback resultCallback) {
        if (wirings.size() == 0) {
            resultCallback.onError(12000, "no wiring configured, please check!");
            return;
        }

        // One flag per request, shared by every post in a race, so once the first callback runs,
        // the other answers are dropped.
        AtomicBoolean done = new AtomicBoolean(false);

        Wiring current = currentWiring;
        if (current != null) {
            postToWiring(current, serviceUrl, body, headers, done, resultCallback);
        } else {
            // No known working wiring yet: race all of them, the first answer wins
            for (Wiring wiring : wirings) {
                postToWiring(wiring, serviceUrl, body, headers, done, resultCallback);
            }
        }
    }

    public final void postToWiring(Wiring wiring, String serviceUrl, byte[] body, Pair<String, String>[] headers, AtomicBoolean done, ResultCallback resultCallback) {
        String prefix = wiring.default_host;

        if (!wiring.default_host.startsWith("http")) {
            prefix = "https://"
                + wiring.default_host
                + (wiring.default_host.matches(".*:[0-9]+?.*") ? "" : (":" + wiring.default_port));
        }

        prefix += (prefix.endsWith("/") ? "" : "/");

        String originUrl = prefix + serviceUrl;

        Request.Builder requestBuilder =
            new Request.Builder()
                .header("Gw-Nonce", generateNonce() + "@"
                    + System.currentTimeMillis())
                .url(originUrl)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body));

        // Headers with empty values are skipped. header replaces any earlier value of the same
        // name, so a caller-supplied Gw-Nonce would override the one above.
        if (headers != null) {
            for (Pair<String, String> header : headers) {
                if (!TextUtils.isEmpty(header.second)) {
                    requestBuilder.header(header.first, header.second);
                }
            }
        }

        Call call = okHttpClient.newCall(requestBuilder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnce(done, () -> {
                    // Only a timeout on the current wiring clears it, so the next request races
                    // again. In a race, the first callback wins even if it is a failure, which
                    // ends the request with 12001.
                    if (e instanceof SocketTimeoutException && currentWiring == wiring) {
                        currentWiring = null;
                    }
                    resultCallback.onError(12001, e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                runOnce(done, () -> {
                    // Any HTTP response, even an error status, makes this wiring current.
                    if (currentWiring != wiring) {
                        currentWiring = wiring;
                    }

                    int code = response.code();
                    String GwInfo = response.headers().get("Gw-Info");
                    if (!response.isSuccessful()) {
                        // For a non-2xx status, the error code is the HTTP status and the message
                        // is the Gw-Info header, or the status message if that header is absent.
                        resultCallback.onError(code, GwInfo != null ? GwInfo : response.message());
                    } else {
                        String gwCode = response.headers().get("Gw-Code");
                        // A missing Gw-Code or the value "1" counts as success. Any other value is
                        // parsed as the error code.
                        if (gwCode != null && !gwCode.equals("1")) {
                            resultCallback.onError(Integer.parseInt(gwCode), GwInfo);
                        } else {
                            String signInfo = "";
                            if (response.body() != null) {
                                try {
                                    // Expects a shape like
                                    // {"data":{"configs":"{\"signs\":[...]}"}}, where configs is a
                                    // JSON string parsed again. A missing field or parse error
                                    // falls through to an empty signInfo.
                                    JSONObject jsonObject = JSON.parseObject(response.body().string());
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String signs = data.getString("configs");
                                    if (TextUtils.isEmpty(signs) || signs.equalsIgnoreCase("null")) {
                                        signInfo = "";
                                    } else {
                                        signInfo = JSON.parseObject(signs).getJSONArray("signs").toJSONString();
                                    }
                                } catch (IOException e) {
                                    resultCallback.onError(12001, e.getMessage());
                                    return;
                                } catch (Exception e) {
                                    signInfo = "";
                                }
                            }
                            resultCallback.onSuccess(signInfo);
                        }
                    }
                });
                } finally {
                    response.close();
                }
            }
        });
    }

    @Override
    public boolean isGwKeyMissing() {
        return gwKeyMissing;
    }

    @Override
    public String getAppKey() {
        // Returns an empty string before configure has run.
        return gatewayInfo == null ? "" : gatewayInfo.appKey;
    }

    @Override
    public String getGameId() {
        return gatewayInfo == null ? "" : gatewayInfo.gameId;
    }

    public final void runOnce(AtomicBoolean done, Runnable runnable) {
        // Atomically checks and sets the flag, then runs the action. This is what limits each
        // request to one callback.
        if (done.compareAndSet(false, true)) {
            runnable.run();
        }
    }

    public final String generateNonce() {
        final String constant =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        char[] nonce = new char[32];
        for (int i = 0; i < 32; i++) {
            // Each of the 32 characters is drawn from the 62-character alphabet using
            // SecureRandom.
            nonce[i] = constant.charAt(NONCE_RANDOM.nextInt(62));
        }
        return new String(nonce);
    }
}
