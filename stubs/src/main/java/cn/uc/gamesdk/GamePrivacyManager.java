// Stand-in for the closed UC game SDK's privacy settings: the SDK reads device ids only through the
// app's SdkPrivacyManager, and no OAID once collection is off.
package cn.uc.gamesdk;

import android.util.Log;

import cn.tornevia.sdk.shell.open.SdkPrivacyManager;

public class GamePrivacyManager {
    private static SdkPrivacyManager privacyManager;
    private static boolean oaidDisabled;

    public static void disableOaidCollection() {
        oaidDisabled = true;
    }

    public static void setPrivacyManager(SdkPrivacyManager manager) {
        privacyManager = manager;
    }

    /** The device id that the SDK may use: the app's answer, "" where the app gives none. */
    static String deviceId() {
        String id = privacyManager == null ? null : privacyManager.getAndroidId();
        Log.i("UCGameSdk", "device id " + (id == null ? "withheld" : "given") + (oaidDisabled ? ", no OAID" : ""));
        return id == null ? "" : id;
    }
}
