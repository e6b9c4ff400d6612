package com.dc.angry.utils.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.dc.angry.utils.sp.PreferManager;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device ids and facts. The SDK's device id is made once and kept in the preferences; a mocked id
 * replaces it. On the mainland the ids are read only after the privacy consent
 * ({@link #preGetDeviceInfo}).
 */
public final class DeviceUtil {
    private static final String DEVICE_ID_KEY = "dc_device_id";
    private static volatile boolean chineseMainland;
    private static volatile String deviceId;
    private static volatile String mockDeviceId;
    private static volatile boolean deviceIdFromCache;

    private DeviceUtil() {
    }

    public static void setChineseMainland(boolean mainland) {
        chineseMainland = mainland;
    }

    /** Reads the ids once consent is given, so that later calls are quick. */
    public static void preGetDeviceInfo() {
        getAndroidID();
        getDeviceId();
    }

    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static synchronized String getDeviceId() {
        if (mockDeviceId != null) return mockDeviceId;
        if (deviceId == null) {
            String stored = PreferManager.get(DEVICE_ID_KEY, "");
            deviceIdFromCache = !StringUtils.isDirtyDeviceId(stored);
            if (deviceIdFromCache) {
                deviceId = stored;
            } else {
                deviceId = UUID.randomUUID().toString();
                PreferManager.set(DEVICE_ID_KEY, deviceId);
            }
        }
        return deviceId;
    }

    public static boolean isDeviceIdFromCache() {
        return deviceIdFromCache;
    }

    public static synchronized void mockADeviceId(String id) {
        mockDeviceId = id;
    }

    /** A value of the engine that the app's manifest meta-data gives, or "". */
    public static String getEngineInfo(String key) {
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The id of this installation, made once and kept in the preferences. */
    public static synchronized String getUUID() {
        String uuid = PreferManager.get("dc_uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            PreferManager.set("dc_uuid", uuid);
        }
        return uuid;
    }

    /** The id of the thread that asks (for example in the name of a thread it makes). */
    public static String getStackThreadId() {
        return String.valueOf(Thread.currentThread().getId());
    }

    /** A new random id (for example of a shared link). */
    public static String getRandomId() {
        return UUID.randomUUID().toString();
    }

    /** Apps cannot read the IMEI since Android 10; "" there. */
    public static String getIMEI() {
        return "";
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = network.getHardwareAddress();
                if (!"wlan0".equals(network.getName()) || mac == null) continue;
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) builder.append(':');
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** 1 on an emulator, 0 on a device. */
    public static int isEmulator() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || fingerprint.contains("robolectric") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
        return emulator ? 1 : 0;
    }

    public static boolean isDeviceRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }
}
