// Stand-in for Apache Cordova's host Activity and its web view. It reads the <preference>s and the
// plugins (<feature>s) of the app's res/xml/config.xml, creates and initializes each plugin as Cordova
// does (an "onload" one at start, the others at their first call), hands the page's calls to the
// plugin's execute, and shows and logs what the plugins send to the page; no browser engine runs it.
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

public class CordovaActivity extends Activity implements CordovaInterface {
    private static final String TAG = "CordovaActivity";

    private final CordovaPreferences preferences = new CordovaPreferences();
    private final Map<String, String> pluginClasses = new LinkedHashMap<>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<>();
    private TextView page;
    private int calls;

    private final CordovaWebView webView = new CordovaWebView() {
        @Override
        public CordovaPreferences getPreferences() {
            return preferences;
        }

        @Override
        public void loadUrl(String url) {
            Log.i(TAG, "to page: " + url);
            runOnUiThread(() -> page.append(url + "\n"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new TextView(this);
        setContentView(page);
        for (String service : readConfig()) {
            plugin(service);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /** What the page's cordova.exec(success, error, service, action, args) does. */
    public boolean exec(String service, String action, String args) {
        CallbackContext callback = new CallbackContext(service + (++calls), webView);
        CordovaPlugin plugin = plugin(service);
        try {
            if (plugin != null && plugin.execute(action, new JSONArray(args), callback)) {
                return true;
            }
            // A service that has no plugin gets this same invalid-action error in this stub,
            // whereas Cordova answers an unknown service with a class-not-found status and keeps
            // the invalid-action status for a plugin that does not know the action.
            callback.error("invalid action " + service + "." + action);
        } catch (JSONException e) {
            callback.error(e.getMessage());
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
        super.onDestroy();
    }

    private CordovaPlugin plugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        String className = pluginClasses.get(service);
        if (plugin == null && className != null) {
            try {
                plugin = (CordovaPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create plugin " + className, e);
            }
            plugins.put(service, plugin);
            plugin.initialize(this, webView);
        }
        return plugin;
    }

    /** Reads config.xml; returns the services whose plugins load at start. */
    private List<String> readConfig() {
        List<String> onload = new ArrayList<>();
        int id = getResources().getIdentifier("config", "xml", getPackageName());
        try (XmlResourceParser xml = getResources().getXml(id)) {
            String feature = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = xml.getAttributeValue(null, "name");
                String value = xml.getAttributeValue(null, "value");
                if ("feature".equals(xml.getName())) {
                    feature = name;
                } else if ("preference".equals(xml.getName())) {
                    preferences.set(name, value);
                } else if ("param".equals(xml.getName()) && "android-package".equals(name)) {
                    pluginClasses.put(feature, value);
                } else if ("param".equals(xml.getName()) && "onload".equals(name) && "true".equals(value)) {
                    onload.add(feature);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read res/xml/config.xml", e);
        }
        return onload;
    }
}
