// Stand-in for the YiFan remote config SDK (closed, not served). init fetches the game's config and
// A/B test values from the config server (host, the YiFan SDK server stand-in in runs and tests);
// the fetched config becomes active at once in auto update mode, else on activeFetchConfig; the A/B
// values become active when they arrive if A/B tests are enabled. Listeners run on the main thread.
package com.zenratra.sdk.cconfig;

import android.app.Activity;

import com.zenratra.sdk.cconfig.listener.ABTestConfigChangedListener;
import com.zenratra.sdk.cconfig.listener.ConfigStatusChangedListener;
import com.zenratra.sdk.cconfig.utils.YLog;
import com.zenratra.utils.http.HttpUtils;

import org.json.JSONObject;

public class YFRemoteConfig {
    /** The config server; null: nothing is fetched. */
    public static String host;
    private static final YFRemoteConfig instance = new YFRemoteConfig();

    private RemoteConfigSettings settings = new RemoteConfigSettings.Builder().build();
    private ConfigStatusChangedListener statusListener;
    private ABTestConfigChangedListener abTestListener;
    private boolean abTestEnabled;
    private JSONObject fetched;
    private JSONObject active = new JSONObject();
    private JSONObject abTests = new JSONObject();

    public static YFRemoteConfig getInstance() {
        return instance;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
    }

    public void setOnNewConfigfecthed(ConfigStatusChangedListener listener) {
        statusListener = listener;
    }

    public void setABTestOnNewConfigfecthed(ABTestConfigChangedListener listener) {
        abTestListener = listener;
    }

    public void setABTestEnble(boolean enabled) {
        abTestEnabled = enabled;
    }

    public void init(Activity activity) {
        if (host == null) {
            YLog.d("no config server");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("package", activity.getPackageName());
        } catch (org.json.JSONException ignored) {
        }
        HttpUtils.postJson(host + "/config/fetch", body, new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) {
                fetched = data.optJSONObject("configs");
                if (settings.autoUpdate) {
                    activeFetchConfig();
                } else if (statusListener != null) {
                    statusListener.onFetchComplete();
                }
                if (abTestEnabled && data.optJSONObject("abtests") != null) {
                    abTests = data.optJSONObject("abtests");
                    if (abTestListener != null) {
                        abTestListener.onActiveComplete();
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                YLog.d("fetch failed: " + code + " " + msg);
            }
        });
    }

    /** Makes the last fetched config the one that getConfigValue reads. */
    public void activeFetchConfig() {
        if (fetched == null) {
            return;
        }
        active = fetched;
        fetched = null;
        if (statusListener != null) {
            statusListener.onActiveComplete();
        }
    }

    public String getConfigValue(String key) {
        return active.has(key) ? active.optString(key) : null;
    }

    public String getABTestValue(String key) {
        JSONObject test = abTests.optJSONObject(key);
        return test == null ? null : test.optString("value");
    }

    public String getExperimentPath(String key) {
        JSONObject test = abTests.optJSONObject(key);
        return test == null ? null : test.optString("experimentPath");
    }
}
