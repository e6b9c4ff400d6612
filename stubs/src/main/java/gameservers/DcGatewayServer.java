// Stand-in for the DC SDK's gateway and the services behind it (part 012), on 127.0.0.1: the
// heartbeat (answered with a Gw-Code header), the remote config of each game and app key
// ("remote-config", sdk/remote/getConfig), the user center ("user-center": a sign-in with a
// channel or social token, and the real-name report) and the pay center ("pay-center": new orders
// and their state; no channel server reports a payment here, so every order stays unpaid) and the
// consent documents ("dc-update", sdk/document/query: 0 with the document, 207 when unchanged;
// GET page/<language>/<doc_type>: the document as a plain page, where the consent links lead). A
// request is a JSON post to /<service>/<path>, or to /<path> with the service in the
// Api-Gateway-Path header; answers are {"code": 0, "info", "data"}, compressed (zstd or gzip) as
// the request's Gw-Accept-Compress-Type asks. The SDK reaches it when a run or test points
// HttpGatewayService.host (and AgreementSdk.host for the pages) at url().
package gameservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.github.luben.zstd.Zstd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DcGatewayServer {
    private final HttpServer server;
    /** "game|app_key": the configs of that game. */
    private final Map<String, JSONObject> remoteConfigs = new HashMap<>();
    /** "login_type|third id": the user center's uid. */
    private final Map<String, String> users = new HashMap<>();
    private final List<JSONObject> authReports = new ArrayList<>();
    /** "doc_type|language": {content, version_number} of the consent documents. */
    private final Map<String, JSONObject> documents = new HashMap<>();
    /** Order id: the order as made; no channel server tells the pay center of a payment. */
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final List<String> paths = new ArrayList<>();

    public DcGatewayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets the remote config that the game with this app key gets. */
    public synchronized void putRemoteConfig(String game, String appKey, JSONObject configs) {
        remoteConfigs.put(game + "|" + appKey, configs);
    }

    /** Publishes a consent document (privacy_policy, user_agreement, third_party_checklist, ...) in a language. */
    public synchronized void putDocument(String docType, String language, String version, String content) {
        try {
            documents.put(docType + "|" + language, new JSONObject().put("content", content).put("version_number", version).put("language_code", language));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The service paths asked, in order ("remote-config/sdk/remote/getConfig", "heartbeat"). */
    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    public synchronized List<JSONObject> authReports() {
        return new ArrayList<>(authReports);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String service = exchange.getRequestHeaders().getFirst("Api-Gateway-Path");
        if (service != null) path = service + "/" + path;
        paths.add(path);
        if (path.startsWith("page/")) {
            String[] parts = path.split("/");
            JSONObject document = parts.length == 3 ? documents.get(parts[2] + "|" + parts[1]) : null;
            byte[] page = ("<html><body>" + (document == null ? "" : document.optString("content")) + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(document == null ? 404 : 200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        if (path.equals("heartbeat")) {
            exchange.getResponseHeaders().set("Gw-Code", "0");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        JSONObject answer;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            switch (path) {
                case "remote-config/sdk/remote/getConfig":
                    answer = remoteConfig(request);
                    break;
                case "dc-update/sdk/document/query":
                    answer = document(request);
                    break;
                case "user-center/sdk/login/third":
                    answer = login(request);
                    break;
                case "pay-center/sdk/order/create":
                    answer = createOrder(request);
                    break;
                case "pay-center/sdk/order/check":
                    answer = orders.containsKey(request.optString("order_id"))
                            ? ok(new JSONObject().put("status", orders.get(request.optString("order_id")).optString("status")))
                            : fail(404, "no such order");
                    break;
                case "user-center/sdk/user/auth":
                    authReports.add(request);
                    answer = ok(new JSONObject());
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (JSONException e) {
            answer = fail(400, "not json");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        // The answer goes compressed in the first format that the request accepts.
        String accepted = exchange.getRequestHeaders().getFirst("Gw-Accept-Compress-Type");
        String format = accepted == null ? "" : accepted.split(",")[0].trim().toLowerCase();
        if (format.equals("zstd")) {
            bytes = Zstd.compress(bytes);
        } else if (format.equals("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(bytes);
            }
            bytes = zipped.toByteArray();
        }
        if (!format.isEmpty()) exchange.getResponseHeaders().set("Gw-Compress-Type", format);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject remoteConfig(JSONObject request) throws JSONException {
        JSONObject configs = remoteConfigs.get(request.optString("game") + "|" + request.optString("app_key"));
        if (configs == null) return fail(404, "no remote config for this game");
        return ok(new JSONObject().put("configs", configs));
    }

    /** A channel or social sign-in: the same third-party account always gets the same uid. */
    private JSONObject login(JSONObject request) throws JSONException {
        String token = request.optString("token");
        if (token.isEmpty()) return fail(1001, "the third-party token is missing");
        String third = request.optString("uid");
        if (third.isEmpty()) third = Integer.toHexString(token.hashCode()); // the channel's account behind the session
        String key = request.optString("login_type") + "|" + third;
        boolean first = !users.containsKey(key);
        if (first) users.put(key, String.valueOf(100000 + users.size()));
        return ok(new JSONObject().put("uid", users.get(key)).put("token", UUID.randomUUID().toString())
                .put("refresh_token", UUID.randomUUID().toString()).put("is_tourist", false)
                .put("first_login", first).put("attach", attach(request, third)));
    }

    /** A document in the language asked: 207 when the device holds its version already. */
    private JSONObject document(JSONObject request) throws JSONException {
        JSONObject document = documents.get(request.optString("doc_type") + "|" + request.optString("language_code"));
        if (document == null) return fail(404, "no such document");
        if (document.getString("version_number").equals(request.optString("version_number"))) return fail(207, "the document is unchanged");
        return ok(new JSONObject(document.toString()));
    }

    /** A new order; its extra holds what the channel's SDK needs to pay it (UC: sign and notify URL; WeChat: prepay). */
    private JSONObject createOrder(JSONObject request) throws JSONException {
        String orderId = "dc-order-" + (orders.size() + 1);
        JSONObject extra = new JSONObject();
        String sign = Integer.toHexString((orderId + request.optString("amount")).hashCode());
        if (request.optString("provider").equals("weixin")) {
            extra.put("sp_mch_id", "1900000109").put("prepayId", "wx" + orderId).put("nonce", UUID.randomUUID().toString())
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", sign);
        } else {
            extra.put("sign", sign).put("sync_url", url() + "/pay-center/notify/" + request.optString("provider"))
                    .put("amount", request.optString("amount")).put("cus_info", orderId);
        }
        orders.put(orderId, new JSONObject(request.toString()).put("status", "unpaid"));
        return ok(new JSONObject().put("order_id", orderId).put("extra", extra.toString()));
    }

    /** The sign-in's attach with the third-party account and its real-name state (adult: 1). */
    private static String attach(JSONObject request, String third) throws JSONException {
        String given = request.optString("attach");
        JSONObject attach = given.startsWith("{") ? new JSONObject(given) : new JSONObject();
        return attach.put("third_uid", third).put("adult", 1).toString();
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("info", "ok").put("data", data);
    }

    private static JSONObject fail(int code, String info) {
        try {
            return new JSONObject().put("code", code).put("info", info);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
