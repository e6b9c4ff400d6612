// Stand-in for the YYXX common SDK's own server (accounts, channel login check, orders, the online
// heartbeat), on 127.0.0.1. SdkRequest reaches it when a run or test points SdkRequest.host at url().
// Every player counts as an adult who may play; no payment can be taken, so orders stay unpaid.
package gameservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class YyxxSdkServer {
    private final HttpServer server;
    private final Map<String, String[]> accounts = new HashMap<>(); // uname: password, token, session
    private final Map<String, String> tokens = new HashMap<>(); // token: uname
    private final Map<String, String> codes = new HashMap<>(); // phone: SMS code
    private final Map<String, String> orders = new HashMap<>(); // order id: query params
    private final Random random = new Random();
    private int sessions;

    public YyxxSdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/login", exchange -> answer(exchange, this::login));
        server.createContext("/user/sms", exchange -> answer(exchange, this::sms));
        server.createContext("/user/password", exchange -> answer(exchange, this::password));
        server.createContext("/user/channel_verify", exchange -> answer(exchange, this::channelVerify));
        server.createContext("/user/online", exchange -> answer(exchange, this::online));
        server.createContext("/order/create", exchange -> answer(exchange, this::createOrder));
        server.createContext("/order/query", exchange -> answer(exchange, this::queryOrder));
        server.createContext("/pay", this::payPage);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private interface Handler {
        JSONObject handle(JSONObject request) throws JSONException;
    }

    private synchronized void answer(HttpExchange exchange, Handler handler) throws IOException {
        JSONObject answer;
        try {
            answer = handler.handle(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            answer = fail("bad request");
        }
        send(exchange, "application/json", answer.toString());
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("code", -1).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", "").put("data", data);
    }

    /** By login token; by account and password; by phone and SMS code; "register" makes the account. */
    private JSONObject login(JSONObject request) throws JSONException {
        String uname = request.optString("uname");
        boolean register = "1".equals(request.optString("register"));
        String token = request.optString("token");
        if (!token.isEmpty() && tokens.containsKey(token)) {
            return signIn(tokens.get(token), false);
        }
        if (!request.optString("phone").isEmpty()) {
            uname = request.getString("phone");
            if (!request.optString("code").equals(codes.remove(uname))) {
                return fail("验证码错误");
            }
            boolean created = !accounts.containsKey(uname);
            if (created) {
                accounts.put(uname, new String[] {request.optString("pwd"), null, null});
            }
            return signIn(uname, created);
        }
        String[] account = accounts.get(uname);
        if (account == null && register && !uname.isEmpty() && !request.optString("pwd").isEmpty()) {
            accounts.put(uname, new String[] {request.getString("pwd"), null, null});
            return signIn(uname, true);
        }
        if (account == null) {
            return fail("账号不存在");
        }
        return account[0].equals(request.optString("pwd")) ? signIn(uname, false) : fail("密码错误");
    }

    private JSONObject signIn(String uname, boolean created) throws JSONException {
        String[] account = accounts.get(uname);
        tokens.remove(account[1]);
        account[1] = UUID.randomUUID().toString();
        account[2] = "si-" + (++sessions);
        tokens.put(account[1], uname);
        return ok(new JSONObject().put("uname", uname).put("token", account[1]).put("rn_si", account[2])
                .put("is_new", created).put("realname_verified", true).put("solo_email", "").put("authentication", url() + "/realname"));
    }

    private JSONObject sms(JSONObject request) throws JSONException {
        String phone = request.optString("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // The SMS code is only printed to standard output and is never sent to the phone, so a run
        // or test has to take it from the log before it can log in or reset a password with it.
        System.out.println("YyxxSdkServer: SMS code for " + phone + ": " + code);
        return ok(new JSONObject());
    }

    /** With the login token, or with the phone's SMS code. */
    private JSONObject password(JSONObject request) throws JSONException {
        String uname = tokens.get(request.optString("token"));
        if (uname == null && !request.optString("phone").isEmpty()
                && request.optString("code").equals(codes.remove(request.getString("phone")))) {
            uname = request.getString("phone");
        }
        if (uname == null || !accounts.containsKey(uname) || request.optString("pwd").isEmpty()) {
            return fail("无法修改密码");
        }
        accounts.get(uname)[0] = request.getString("pwd");
        return ok(new JSONObject());
    }

    /** A channel's login ({"sid"} from UC) becomes this server's account for that channel user. */
    private JSONObject channelVerify(JSONObject request) throws JSONException {
        String sid = new JSONObject(request.optString("channel_info", "{}")).optString("sid");
        if (sid.isEmpty()) {
            return fail("channel login missing");
        }
        String uname = "uc_" + Integer.toHexString(sid.hashCode());
        boolean created = !accounts.containsKey(uname);
        if (created) {
            accounts.put(uname, new String[] {"", null, null});
        }
        return signIn(uname, created);
    }

    /** action "2" online, "0" offline, for a logged-in session. */
    private JSONObject online(JSONObject request) throws JSONException {
        String session = request.optString("rn_si");
        for (String[] account : accounts.values()) {
            if (session.equals(account[2])) {
                return ok(new JSONObject().put("action", request.optString("action")));
            }
        }
        return fail("session unknown");
    }

    private JSONObject createOrder(JSONObject request) throws JSONException {
        if (!tokens.containsKey(request.optString("token"))) {
            return fail("请先登录");
        }
        if (request.optInt("pay_money") <= 0) {
            return fail("金额错误");
        }
        String orderId = "YX" + (orders.size() + 1);
        String queryParams = "sign=" + UUID.nameUUIDFromBytes(orderId.getBytes(StandardCharsets.UTF_8));
        orders.put(orderId, queryParams);
        return ok(new JSONObject().put("order_id", orderId).put("pay_web_url", url() + "/pay?order_id=" + orderId)
                .put("query_params", queryParams).put("order_ext", ""));
    }

    private JSONObject queryOrder(JSONObject request) throws JSONException {
        String orderId = request.optString("order_id");
        if (!orders.containsKey(orderId) || !orders.get(orderId).equals(request.optString("query_params"))) {
            return fail("订单不存在");
        }
        return ok(new JSONObject().put("order_id", orderId).put("order_status", 0));
    }

    /** The pay page: it names its order to the SDK; no payment can be made, only closing. */
    private void payPage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String orderId = query != null && query.startsWith("order_id=") ? query.substring(9) : "";
        send(exchange, "text/html", "<html><body onload=\"yyrhsdk.zfOrder('" + orderId.replaceAll("[^A-Za-z0-9]", "")
                + "')\"><p>订单 " + orderId.replaceAll("[^A-Za-z0-9]", "") + "：此处无法付款</p>"
                + "<a href=\"yyrhsdk://pay_close\">关闭</a></body></html>");
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
