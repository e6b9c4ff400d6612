// Stand-in for the NGA ad platform's server (the SDK's init), on 127.0.0.1. InitRequester reaches it
// when a run or test points InitRequester.host at url(). Each app id gets its own ad network app id.
package gameservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class NgaAdServer {
    private final HttpServer server;

    public NgaAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk/init", this::init);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void init(HttpExchange exchange) throws IOException {
        String answer;
        try {
            String appId = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).optString("appId");
            answer = appId.isEmpty()
                    ? new JSONObject().put("code", 40001).put("msg", "appId missing").toString()
                    : new JSONObject().put("code", 0).put("data", new JSONObject().put("externalAppId", "csj-" + appId).put("debugFlag", 0)).toString();
        } catch (JSONException e) {
            answer = "{\"code\":40000,\"msg\":\"bad request\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
