// Stand-in for the Zeus platform server, on 127.0.0.1: the city of the device (by its address), the
// sign-in of a channel session as a Zeus account (with the id card of a certified player, which
// setIdCard keeps), the check of a player's text against a list of banned words, and the game's
// ad config (its UC ad units per position) and ad scenes (the percent of requests that may show an
// ad), which setAdConfig and setAdScenes change. RequestProxy reaches it when a run or test points
// RequestProxy.host at url().
package gameservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZeusServer {
    /** Address prefix: city code. The machine itself stands for Beijing. */
    private static final Map<String, String> CITIES = Map.of("127.", "110100");
    private static final List<String> BANNED = List.of("赌博", "外挂", "诈骗");

    private final HttpServer server;
    private JSONObject adConfig = new JSONObject(Map.of(
            "adParam", List.of(Map.of("platform", "uc", "appId", "uc-ad-1000005")),
            "adPos", List.of(
                    Map.of("pos", "splash_ad", "type", "SPLASH", "platform", "uc", "posId", "uc_splash_1", "title", "小镇大厨", "desc", "开店做菜"),
                    Map.of("pos", "main_pos_banner", "type", "BANNER", "platform", "uc", "posId", "uc_banner_1"),
                    Map.of("pos", "main_pos_pop", "type", "INTERSTITIAL", "platform", "uc", "posId", "uc_pop_1"),
                    Map.of("pos", "main_pos_pop_video", "type", "FULLSCREEN_VIDEO", "platform", "uc", "posId", "uc_pop_video_1"),
                    Map.of("pos", "main_pos_reward", "type", "VIDEO", "platform", "uc", "posId", "uc_reward_1"),
                    Map.of("pos", "main_pos_native", "type", "NATIVE", "platform", "uc", "posId", "uc_native_1"))));
    private JSONObject adScenes = new JSONObject();
    /** channel + channel user: Zeus user id. */
    private final Map<String, String> users = new HashMap<>();
    /** Zeus user id: the id card that the player was certified with. */
    private final Map<String, String> idCards = new HashMap<>();

    public ZeusServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/client/v1/location/citycode", exchange -> answer(exchange, this::cityCode));
        server.createContext("/api/client/v1/user/login", exchange -> answer(exchange, this::login));
        server.createContext("/api/client/v1/content/check", exchange -> answer(exchange, this::check));
        server.createContext("/api/client/v1/direct/iaa/adconf", exchange -> answer(exchange, (request, query) -> ok(adConfig)));
        server.createContext("/api/client/v1/direct/iaa/sceneconf", exchange -> answer(exchange,
                (request, query) -> new JSONObject().put("success", true).put("message", "").put("data", adScenes.toString())));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The game's ad config: {"adParam": [{platform, appId}], "adPos": [{pos, type, platform, posId, title, desc}]}. */
    public synchronized void setAdConfig(JSONObject adConfig) {
        this.adConfig = adConfig;
    }

    /** The game's ad scenes per format: {"interstitial": [{"sence", "ratio"}], ...}. */
    public synchronized void setAdScenes(JSONObject adScenes) {
        this.adScenes = adScenes;
    }

    /** Certifies a Zeus account: its sign-in answers the id card from then on. */
    public synchronized void setIdCard(String userId, String idCard) {
        idCards.put(userId, idCard);
    }

    private interface Handler {
        JSONObject handle(HttpExchange exchange, Map<String, String> query) throws JSONException;
    }

    private synchronized void answer(HttpExchange exchange, Handler handler) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        JSONObject answer;
        try {
            answer = handler.handle(exchange, query);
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

    private static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "").put("data", data);
    }

    private JSONObject cityCode(HttpExchange exchange, Map<String, String> query) throws JSONException {
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        for (Map.Entry<String, String> city : CITIES.entrySet()) {
            if (address.startsWith(city.getKey())) {
                return ok(city.getValue());
            }
        }
        return fail(404, "no city for " + address);
    }

    /** A channel session is an account of that channel; each account gets one Zeus user id. */
    private JSONObject login(HttpExchange exchange, Map<String, String> query) throws JSONException {
        String channel = query.getOrDefault("channel", "");
        String session = query.getOrDefault("session", "");
        if (channel.isEmpty() || session.isEmpty()) {
            return fail(401, "channel session required");
        }
        String channelUserId = channel + "_" + Integer.toHexString(session.hashCode());
        String userId = users.computeIfAbsent(channel + "/" + channelUserId, key -> String.valueOf(100001 + users.size()));
        return ok(new JSONObject().put("userId", userId).put("userName", "玩家" + userId)
                .put("channelUserId", channelUserId).put("dependable", true).put("idCard", idCards.get(userId)));
    }

    private JSONObject check(HttpExchange exchange, Map<String, String> query) throws JSONException {
        String text = query.getOrDefault("text", "");
        for (String word : BANNED) {
            if (text.contains(word)) {
                return fail(1001, "sensitive word: " + word);
            }
        }
        return ok(text);
    }
}
