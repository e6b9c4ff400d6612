// Part of the YiFan game-server stand-ins: JSON posts answered as {"code": 0, "msg", "data"}.
package gameservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonBodies {
    interface Handler {
        JSONObject handle(JSONObject request) throws JSONException;
    }

    /** Serves path on server, one request at a time under lock. */
    static void context(HttpServer server, Object lock, String path, Handler handler) {
        server.createContext(path, exchange -> {
            synchronized (lock) {
                answer(exchange, handler);
            }
        });
    }

    static void answer(HttpExchange exchange, Handler handler) throws IOException {
        JSONObject answer;
        try {
            answer = handler.handle(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "").put("data", data);
    }
}
