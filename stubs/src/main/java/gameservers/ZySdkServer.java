// Stand-in for the ZY SDK's server (plugin update check, account login, orders, test pay), on
// 127.0.0.1. ZYApiCore reaches it when a run or test points ZYApiCore.BASE_URL at url(). It offers no
// newer plugins, and takes no payment: a test pay is refused, so orders stay unpaid.
package gameservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZySdkServer {
    private final HttpServer server;
    private final SecretKeySpec key;
    private final Map<String, String> accounts = new HashMap<>(); // username: password MD5
    private final List<String> tokens = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();
    private final List<JSONObject> received = new ArrayList<>();

    /** gameKey: the game's key, which encrypts the request bodies. */
    public ZySdkServer(String gameKey) throws IOException, GeneralSecurityException {
        key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(gameKey.getBytes(StandardCharsets.UTF_8)), "AES");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/component/check", exchange -> answer(exchange, this::componentCheck));
        server.createContext("/api/account/user/login", exchange -> answer(exchange, this::login));
        server.createContext("/api/pay/order/create", exchange -> answer(exchange, this::createOrder));
        server.createContext("/api/pay/order/test", exchange -> answer(exchange, request -> fail("test pay is not enabled")));
        server.start();
    }

    /** Ends with "/", as ZYApiCore.BASE_URL does. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The decrypted requests so far, each with its "_path". */
    public synchronized List<JSONObject> received() {
        return new ArrayList<>(received);
    }

    private interface Handler {
        JSONObject handle(JSONObject request) throws JSONException;
    }

    private synchronized void answer(HttpExchange exchange, Handler handler) throws IOException {
        JSONObject answer;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            JSONObject request = new JSONObject(new String(cipher.doFinal(exchange.getRequestBody().readAllBytes()), StandardCharsets.UTF_8));
            received.add(request.put("_path", exchange.getRequestURI().getPath()));
            answer = handler.handle(request);
        } catch (GeneralSecurityException | JSONException e) {
            answer = fail("cannot read the request");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("code", 1).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "").put("data", data);
    }

    /** No newer versions: each asked-for component comes back with its versions list empty. */
    private JSONObject componentCheck(JSONObject request) throws JSONException {
        JSONArray components = new JSONArray();
        JSONArray asked = request.optJSONArray("components");
        for (int i = 0; asked != null && i < asked.length(); i++) {
            components.put(new JSONObject().put("component_name", asked.getJSONObject(i).optString("component_name"))
                    .put("versions", new JSONArray()));
        }
        return ok(new JSONObject().put("components", components));
    }

    /** A new username becomes an account with that password. */
    private JSONObject login(JSONObject request) throws JSONException {
        String username = request.optString("username");
        String password = request.optString("password");
        if (username.isEmpty() || password.isEmpty()) {
            return fail("username and password required");
        }
        if (!password.equals(accounts.computeIfAbsent(username, name -> password))) {
            return fail("wrong password");
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return ok(new JSONObject().put("token", token).put("isReal", false).put("mobile", ""));
    }

    private JSONObject createOrder(JSONObject request) throws JSONException {
        if (!tokens.contains(request.optString("_token"))) {
            return fail("not logged in");
        }
        if (request.optInt("fee") <= 0) {
            return fail("fee required");
        }
        String orderSN = "ZY" + (orders.size() + 1);
        orders.add(orderSN);
        return ok(new JSONObject().put("orderSN", orderSN));
    }
}
