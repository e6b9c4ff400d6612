// Stand-in for the xiaoyifei game's servers (the UC login check and the recharge order service),
// on 127.0.0.1. SdkManager reaches it when a run or test points its server settings at url().
package gameservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoyifeiServer {
    /** rechargeId: product name and amount. */
    private static final Map<Integer, String[]> PRODUCTS = Map.of(
            1, new String[] {"60仙玉", "6.00"},
            2, new String[] {"300仙玉", "30.00"});

    private final HttpServer server;
    private int orders;

    public XiaoyifeiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/channel/xiaoyouxi/xiao-yi-fei/jiuyou/login.php", this::login);
        server.createContext("/concubine/home/recharge/create", this::createRecharge);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Checks the UC session id: any non-empty sid is an account. */
    private void login(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String sid = query != null && query.startsWith("sid=") ? query.substring(4) : "";
        try {
            JSONObject answer = new JSONObject();
            if (sid.isEmpty()) {
                answer.put("state", new JSONObject().put("code", 0).put("msg", "sid missing"));
            } else {
                answer.put("state", new JSONObject().put("code", 1).put("msg", "ok"));
                answer.put("data", new JSONObject().put("accountId", "uc" + Integer.toHexString(sid.hashCode())));
            }
            reply(exchange, 200, answer);
        } catch (JSONException e) {
            reply(exchange, 500, new JSONObject());
        }
    }

    /** Creates an order for the rechargeId of the JSON body, for an authorized player. */
    private synchronized void createRecharge(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String[] product = PRODUCTS.get(request.optInt("rechargeId"));
            if (token == null || token.isEmpty()) {
                reply(exchange, 401, new JSONObject().put("state", new JSONObject().put("code", 0).put("msg", "not authorized")));
            } else if (product == null) {
                reply(exchange, 200, new JSONObject().put("state", new JSONObject().put("code", 0).put("msg", "unknown rechargeId")));
            } else {
                String orderId = "XYF" + (++orders);
                JSONObject data = new JSONObject().put("cpOrderId", orderId).put("productName", product[0])
                        .put("amount", product[1]).put("sign", UUID.nameUUIDFromBytes((orderId + product[1] + token).getBytes(StandardCharsets.UTF_8)).toString());
                reply(exchange, 200, new JSONObject().put("state", new JSONObject().put("code", 1)).put("data", data));
            }
        } catch (JSONException e) {
            reply(exchange, 400, new JSONObject());
        }
    }

    private static void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
