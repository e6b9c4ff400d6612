/*
 * Keeps game settings as key-value pairs in one private SharedPreferences file, reached through a
 * statically held Activity. init must run first: it records the activity and, on its first call
 * only, saves the package name and the files directory. Every getter returns the caller's default
 * while no activity is set. Otherwise it tries the typed read, and if that throws it converts
 * whatever object is stored under the key. Setters and delete do nothing without an activity,
 * queue writes with apply, and print any exception instead of throwing it.
 */
package qx.playcity.system;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;
import java.util.Set;

import qx.playcity.common.Logger;

/**
 * 文件名：PrefsBridge
 */
public final class PrefsBridge {
    private static final String TAG = "PrefsBridge";
    /**
     * Replaced on every init call; every read, write and the existence check go through it, so a
     * null here turns them all into defaults or no-ops.
     */
    private static Activity sActivity = null;

    /**
     * Makes package name and files directory be taken once; later init calls only swap the
     * activity.
     */
    private static boolean sInited = false;
    private static String sPackageName;
    private static String sFileDirectory;
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    public static void init(final Activity activity) {
        sActivity = activity;
        if (!sInited) {
            activity.getPackageManager();

            sPackageName = activity.getApplicationInfo().packageName;
            sFileDirectory = activity.getFilesDir().getAbsolutePath();

            sInited = true;
        }
    }
    public static boolean isPrefsFileExists() {
        try {
            if (sActivity == null) {
                return false;
            }

            SharedPreferences settings = sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Builds the usual on-disk location of the prefs file: the app data directory, then
            // shared_prefs, then the file name plus .xml.
            File prefsFile = new File(sActivity.getApplicationInfo().dataDir + "/shared_prefs/" + PREFS_NAME + ".xml");
            Logger.i(TAG, "isPrefsFileExists file path = " + prefsFile.getAbsolutePath() + "\n");

            // With no file on disk, the loaded map decides: any entry counts as existing (each is
            // logged), an empty or null map does not.
            if (prefsFile.exists()) {
                return true;
            } else {
                Map<String, ?> prefsMap = settings.getAll();
                if (prefsMap != null && !prefsMap.isEmpty()) {
                    Set<String> keys = prefsMap.keySet();
                    for (String key : keys) {
                        Object value = prefsMap.get(key);
                        Logger.i(TAG, "isPrefsFileExists key = " + key + " value = " + value + "\n");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * The typed read throws when the key holds another type, for example a ClassCastException for
     * a stored int; the value is then converted below.
     */
    public static boolean getBoolForKey(String key, boolean defaultValue)
    {
        if (sActivity == null) {
            return defaultValue;
        }

        SharedPreferences settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            return settings.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A String becomes true only for "true" in any letter case; Integer or Float count as true
        // when non-zero, so a stored 2 gives true; other types give the default.
        Object obj = settings.getAll().get(key);
        if (obj instanceof String) {
            return Boolean.parseBoolean(obj.toString());
        } else if (obj instanceof Integer) {
            return ((Integer) obj != 0);
        } else if (obj instanceof Float) {
            return ((Float) obj != 0);
        } else {
            return defaultValue;
        }
    }

    /**
     * Goes through the float getter, so precision is that of a float: a stored 0.1 comes back as
     * about 0.10000000149.
     */
    public static double getDoubleForKey(String key, double defaultValue) {
        return (double)getFloatForKey(key, (float)defaultValue);
    }

    public static float getFloatForKey(String key, float defaultValue) {
        if (sActivity == null) {
            return defaultValue;
        }

        SharedPreferences settings = sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            return settings.getFloat(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Object obj = settings.getAll().get(key);
        if (obj instanceof String) {
            // Non-numeric strings are not caught here, so the parse exception reaches the caller.
            return Float.parseFloat(obj.toString());
        } else if (obj instanceof Integer) {
            return (Integer) obj;
        } else if (obj instanceof Boolean && (Boolean) obj) {
            return 1;
        } else {
            return defaultValue;
        }
    }

    public static int getIntegerForKey(String key, int defaultValue) {
        if (sActivity == null) {
            return defaultValue;
        }

        SharedPreferences settings = sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            return settings.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A Float is truncated toward zero, so 3.9 gives 3; only a stored true maps to 1, and
        // unhandled types return the default.
        Object obj = settings.getAll().get(key);
        if (obj instanceof String) {
            return Integer.parseInt(obj.toString());
        } else if (obj instanceof Float) {
            return ((Float) obj).intValue();
        } else if (obj instanceof Boolean && (Boolean) obj) {
            return 1;
        } else {
            return defaultValue;
        }
    }

    public static String getStringForKey(String key, String defaultValue) {
        if (sActivity == null) {
            return defaultValue;
        }

        SharedPreferences settings = sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            return settings.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any stored type is returned through toString, so an Integer 5 yields "5"; a missing key
        // yields the default.
        Object obj = settings.getAll().get(key);
        return obj != null ? obj.toString() : defaultValue;
    }

    public static Activity getActivity() {
        return sActivity;
    }
    /**
     * Null until init has run once.
     */
    public static String getCocos2dxPackageName() {
        return sPackageName;
    }
    /**
     * Absolute path of the app's internal files directory; null before init.
     */
    public static String getCocos2dxWritablePath() {
        return sFileDirectory;
    }

    /**
     * apply updates the in-memory prefs at once and writes to disk in the background, so a read
     * right after returns the new value.
     */
    public static void setBoolForKey(String key, boolean value)
    {
        try {
            if (sActivity == null) {
                return;
            }
            SharedPreferences settings = PrefsBridge.getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDoubleForKey(String key, double value) {
        try {
            if (sActivity == null) {
                return;
            }
            SharedPreferences settings = sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Stored as a float, so getDoubleForKey returns the narrowed value, not the exact
            // double.
            editor.putFloat(key, (float)value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFloatForKey(String key, float value) {
        try {
            if (sActivity == null) {
                return;
            }
            SharedPreferences settings = sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putFloat(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setIntegerForKey(String key, int value) {
        try {
            if (sActivity == null) {
                return;
            }
            SharedPreferences settings = sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void setStringForKey(String key, String value)
    {
        try {
            if (sActivity == null) {
                return;
            }
            SharedPreferences settings = sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removing a key that is not present leaves the file unchanged; later getters then return
     * their defaults.
     */
    public static void deleteValueForKey(String key)
    {
        try {
            if (sActivity == null) {
                return;
            }
            SharedPreferences settings = sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.remove(key);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
