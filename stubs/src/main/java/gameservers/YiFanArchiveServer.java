// Stand-in for the YiFan save server, on 127.0.0.1: each player's archives (key-values with the time
// of their last save, in seconds as ArchiveManager's callers read it), labels, removal, and reading
// other players' saves. Requests are JSON posts; answers are {"code": 0, "msg", "data"}.
// ArchiveManager reaches it when a run or test points ArchiveManager.host at url().
package gameservers;

import static gameservers.JsonBodies.fail;
import static gameservers.JsonBodies.ok;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiFanArchiveServer {
    private final HttpServer server;
    /** "userid_archiveId": {"time", "data"}. */
    private final Map<String, JSONObject> saves = new HashMap<>();
    private long lastTime;

    public YiFanArchiveServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/archive/save", exchange -> answer(exchange, this::save));
        server.createContext("/archive/query", exchange -> answer(exchange, this::query));
        server.createContext("/archive/time", exchange -> answer(exchange,
                request -> ok(new JSONObject().put("time", saves.containsKey(id(request)) ? saves.get(id(request)).getLong("time") : 0))));
        server.createContext("/archive/destroy", exchange -> answer(exchange,
                request -> saves.remove(id(request)) == null ? fail(404, "no save") : ok(new JSONObject())));
        server.createContext("/archive/label", exchange -> answer(exchange, this::label));
        server.createContext("/archive/cross_batch", exchange -> answer(exchange, this::crossBatch));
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

    /** A save by the social account it stands under, else by its player and archive. */
    private static String id(JSONObject request) {
        String saccount = request.optString("saccount");
        return saccount.isEmpty() ? request.optString("userid") + "_" + request.optInt("archive_id") : saccount;
    }

    private JSONObject save(JSONObject request) throws JSONException {
        if (request.optString("userid").isEmpty()) {
            return fail(401, "no user");
        }
        JSONObject save = saves.get(id(request));
        if (save == null || request.optBoolean("replace")) {
            save = new JSONObject().put("data", new JSONObject());
            saves.put(id(request), save);
        }
        JSONObject values = request.getJSONObject("data");
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            save.getJSONObject("data").put(key, values.get(key));
        }
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis() / 1000);
        save.put("time", lastTime);
        return ok(new JSONObject().put("time", lastTime));
    }

    private static JSONObject pick(JSONObject save, JSONArray keys) throws JSONException {
        JSONObject values = new JSONObject();
        JSONObject data = save.getJSONObject("data");
        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
            String key = it.next();
            boolean asked = keys == null || keys.length() == 0;
            for (int i = 0; !asked && i < keys.length(); i++) {
                asked = key.equals(keys.getString(i));
            }
            if (asked) {
                values.put(key, data.get(key));
            }
        }
        return new JSONObject().put("time", save.getLong("time")).put("data", values);
    }

    private JSONObject query(JSONObject request) throws JSONException {
        JSONObject save = saves.get(id(request));
        return save == null ? fail(404, "no save") : ok(pick(save, request.optJSONArray("keys")));
    }

    private JSONObject label(JSONObject request) throws JSONException {
        JSONObject save = saves.get(id(request));
        if (save == null) {
            return fail(404, "no save");
        }
        save.getJSONObject("data").put(request.getString("name"), request.getString("value"));
        return ok(new JSONObject());
    }

    private JSONObject crossBatch(JSONObject request) throws JSONException {
        JSONObject found = new JSONObject();
        JSONArray users = request.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            JSONObject save = saves.get(id(user));
            if (save != null) {
                found.put(id(user), pick(save, request.optJSONArray("keys")));
            }
        }
        return ok(found);
    }
}
