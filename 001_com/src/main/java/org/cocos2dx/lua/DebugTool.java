package org.cocos2dx.lua;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugTool {

    private static JSONObject debugInfo = new JSONObject();
    private static boolean midasRelease = true;
    public static boolean getMidasRelease() {
        return midasRelease;
    }

    public static String getDebugInfo(String key) {
        if (key == null || "".equals(key)) return "";

        return debugInfo.optString(key, "");
    }

    /**
     * Parses "a=1&b=2" into a→"1" and b→"2", and later duplicates overwrite earlier ones. A part
     * without '=' is skipped, and anything after a second '=' is dropped. Once midasRelease is set
     * false it never returns to true.
     */
    public static void setDebugInfo(String str) {
        if (str == null) return;
        String[] values = str.split("&");
        String[] info;
        try {
            for (String x : values) {
                info = x.split("=", -1);
                if (info.length < 2) continue;
                if ("midas_release".equals(info[0]) && "false".equals(info[1])) {
                    midasRelease = false;
                }
                debugInfo.put(info[0], info[1]);
            }
            Log.d("DebugTool", "debugInfo: " + debugInfo.toString());
        } catch (JSONException e) {
            Log.e("DebugTool", "set debug info error");
            e.printStackTrace();
        }
    }
}
