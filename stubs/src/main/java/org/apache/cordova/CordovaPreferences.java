// Stand-in for Apache Cordova's CordovaPreferences: the <preference> values of config.xml, by name
// regardless of case.
package org.apache.cordova;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CordovaPreferences {
    private final Map<String, String> values = new HashMap<>();

    public void set(String name, String value) {
        values.put(name.toLowerCase(Locale.ENGLISH), value);
    }

    public int getInteger(String name, int defaultValue) {
        String value = values.get(name.toLowerCase(Locale.ENGLISH));
        return value == null ? defaultValue : Integer.decode(value);
    }
}
