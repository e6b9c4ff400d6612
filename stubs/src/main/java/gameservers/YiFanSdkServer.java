// Stand-in for the YiFan SDK server, on 127.0.0.1, behind two closed SDKs: the remote config
// (each game's config values and A/B test values with their experiment path) and the data agent
// (a device id for each device, the events that it sends, the device's region and the network
// time). JSON posts. YFRemoteConfig.host and YFDataAgent.host point the SDK stand-ins at url().
package gameservers;

import static gameservers.JsonBodies.ok;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiFanSdkServer {
    private final HttpServer server;
    private final JSONObject configs = new JSONObject();
    private final JSONObject abTests = new JSONObject();
    private final List<JSONObject> events = new ArrayList<>();
    private int devices;

    public YiFanSdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        json("/config/fetch", request -> ok(new JSONObject().put("configs", configs).put("abtests", abTests)));
        json("/data/init", request -> ok(new JSONObject().put("fid", "fid-" + (++devices))));
        json("/data/events", request -> {
            JSONArray sent = request.getJSONArray("events");
            for (int i = 0; i < sent.length(); i++) {
                events.add(sent.getJSONObject(i));
            }
            return ok(new JSONObject());
        });
        json("/data/region", request -> ok(new JSONObject().put("region", "CN")));
        json("/data/time", request -> ok(new JSONObject().put("time", System.currentTimeMillis())));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setConfig(String key, String value) throws JSONException {
        configs.put(key, value);
    }

    public synchronized void setABTest(String key, String value, String experimentPath) throws JSONException {
        abTests.put(key, new JSONObject().put("value", value).put("experimentPath", experimentPath));
    }

    /** The events that devices sent, oldest first. */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    private void json(String path, JsonBodies.Handler handler) {
        JsonBodies.context(server, this, path, handler);
    }
}
