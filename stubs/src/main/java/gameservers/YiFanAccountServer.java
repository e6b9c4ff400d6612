// Stand-in for the YiFan account server, on 127.0.0.1: accounts by user id, bound social accounts,
// new accounts for a device, device registration, account removal and the abnormal-account state.
// Requests are JSON posts; answers are {"code": 0, "msg", "data"}. YFAuthAgent reaches it when a run
// or test points YFAuthAgent.host at url().
package gameservers;

import static gameservers.JsonBodies.fail;
import static gameservers.JsonBodies.ok;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class YiFanAccountServer {
    private final HttpServer server;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Set<String> devices = new HashSet<>();
    private int archives;

    public YiFanAccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/auth/login/userid", exchange -> answer(exchange, this::loginWithUserid));
        server.createContext("/auth/login/social", exchange -> answer(exchange, this::loginWithSocial));
        server.createContext("/auth/login/social_account", exchange -> answer(exchange, this::socialAccount));
        server.createContext("/auth/regist/social", exchange -> answer(exchange, this::bindSocial));
        server.createContext("/auth/userid/create", exchange -> answer(exchange, request -> ok(newUser(request, "android_id", request.optString("device_id"), ""))));
        server.createContext("/auth/device/regist", exchange -> answer(exchange, request -> {
            devices.add(request.optString("device_id"));
            return ok(new JSONObject().put("device_id", request.optString("device_id")));
        }));
        server.createContext("/auth/user/destroy", exchange -> answer(exchange,
                request -> users.remove(request.optString("userid")) == null ? fail(101, "user not found") : ok(new JSONObject())));
        server.createContext("/auth/user/abnormal", exchange -> answer(exchange, this::abnormal));
        server.createContext("/auth/user/abnormal/cancel", exchange -> answer(exchange, this::cancelAbnormal));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange exchange, JsonBodies.Handler handler) throws IOException {
        JsonBodies.answer(exchange, handler);
    }

    /** A new account, with its first sign-in: stype and saccount. */
    private JSONObject newUser(JSONObject request, String stype, String saccount, String name) throws JSONException {
        int archive = ++archives;
        JSONObject user = new JSONObject().put("userid", "YF" + (100000 + archive)).put("archive_id", archive)
                .put("d_user_id", request.optString("device_id")).put("s_user_id", stype.equals("android_id") ? "" : saccount)
                .put("bundleid", request.optString("bid")).put("user_stats", 0).put("country_code", request.optString("country_code"))
                .put("device_id", request.optString("device_id")).put("saccount", saccount).put("stype", stype)
                .put("user_token", UUID.randomUUID().toString()).put("user_icon", "").put("user_name", name)
                .put("abnormal_user", 0).put("abnormal_time", 0).put("abnormal_reason", 0).put("cancel_abnormal", 0).put("cancel_time", 0);
        users.put(user.getString("userid"), user);
        return new JSONObject(user.toString()).put("is_new", true);
    }

    private static JSONObject signedIn(JSONObject user) throws JSONException {
        return ok(new JSONObject(user.toString()).put("is_new", false).put("user_token", UUID.randomUUID().toString()));
    }

    private JSONObject loginWithUserid(JSONObject request) throws JSONException {
        JSONObject user = users.get(request.optString("userid"));
        return user == null ? fail(101, "user not found") : signedIn(user);
    }

    private JSONObject loginWithSocial(JSONObject request) throws JSONException {
        JSONObject user = users.get(request.optString("userid"));
        if (user == null) {
            return fail(101, "user not found");
        }
        return user.optString("saccount").equals(request.optString("saccount")) ? signedIn(user) : fail(102, "social account does not match");
    }

    /** The account that the social account is bound to, or a new one for it. */
    private JSONObject socialAccount(JSONObject request) throws JSONException {
        for (JSONObject user : users.values()) {
            if (user.optString("stype").equals(request.optString("stype")) && user.optString("saccount").equals(request.optString("saccount"))) {
                return signedIn(user);
            }
        }
        return ok(newUser(request, request.optString("stype"), request.optString("saccount"),
                request.isNull("user_name") ? "" : request.optString("user_name")));
    }

    /** Binds a social account to an existing account, unless another account has it. */
    private JSONObject bindSocial(JSONObject request) throws JSONException {
        JSONObject user = users.get(request.optString("userid"));
        if (user == null) {
            return fail(101, "user not found");
        }
        for (JSONObject other : users.values()) {
            if (other != user && other.optString("stype").equals(request.optString("stype"))
                    && other.optString("saccount").equals(request.optString("saccount"))) {
                return fail(103, "social account is bound to another user");
            }
        }
        user.put("stype", request.optString("stype")).put("saccount", request.optString("saccount")).put("s_user_id", request.optString("saccount"));
        return signedIn(user);
    }

    /** Action 1 marks the account abnormal for the reason; any other asks its state. */
    private JSONObject abnormal(JSONObject request) throws JSONException {
        JSONObject user = users.get(request.optString("userid"));
        if (user == null) {
            return fail(101, "user not found");
        }
        if (request.optInt("action_type") == 1) {
            user.put("abnormal_user", 1).put("abnormal_time", System.currentTimeMillis() / 1000)
                    .put("abnormal_reason", request.optInt("abnormal_reason")).put("cancel_abnormal", 0).put("cancel_time", 0);
        }
        return ok(new JSONObject().put("abnormal_user", user.getInt("abnormal_user")).put("abnormal_time", user.getLong("abnormal_time"))
                .put("abnormal_reason", user.getLong("abnormal_reason")).put("cancel_abnormal", user.getInt("cancel_abnormal"))
                .put("cancel_time", user.getLong("cancel_time")));
    }

    private JSONObject cancelAbnormal(JSONObject request) throws JSONException {
        JSONObject user = users.get(request.optString("userid"));
        if (user == null) {
            return fail(101, "user not found");
        }
        user.put("abnormal_user", 0).put("cancel_abnormal", 1).put("cancel_time", System.currentTimeMillis() / 1000);
        return ok(new JSONObject());
    }
}
