/*
 * Turns each step of an ad request into one text event for the Analytics singleton. A single
 * private helper builds every line, so all of them share one shape.
 */
package com.zeus.ads.impl.report;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.analytics.impl.base.Analytics;

/** Each step of an ad request for the analytics: load, fill, call, show, click, reward, error. */
public class AdReporter {

    private static void report(String step, AdType type, String scene, String detail) {
        // The line is "ad_" plus the step, the type, then "scene=" with the scene and the detail
        // appended. reportError(type, "level1", 3, "timeout") gives "ad_error <type> scene=level1
        // code=3 msg=timeout", and a null scene prints as "scene=null".
        Analytics.getInstance().recordEvent("ad_" + step + " " + type + " scene=" + scene + detail);
    }

    public static void reportLoad(AdType type, String scene) {
        // Every step except error passes an empty detail, so its line ends at the scene.
        report("load", type, scene, "");
    }

    public static void reportLoadSuccess(AdType type, String scene) {
        report("load_success", type, scene, "");
    }

    public static void reportFill(AdType type, String scene) {
        report("fill", type, scene, "");
    }

    public static void reportCall(AdType type, String scene) {
        report("call", type, scene, "");
    }

    public static void reportShowRequest(AdType type, String scene) {
        report("show_request", type, scene, "");
    }

    public static void reportShow(AdType type, String scene) {
        report("show", type, scene, "");
    }

    public static void reportClick(AdType type, String scene) {
        report("click", type, scene, "");
    }

    public static void reportVideoComplete(AdType type, String scene) {
        report("video_complete", type, scene, "");
    }

    public static void reportReward(AdType type, String scene) {
        report("reward", type, scene, "");
    }

    public static void reportRewardFailed(AdType type, String scene) {
        report("reward_failed", type, scene, "");
    }

    public static void reportError(AdType type, String scene, int code, String msg) {
        // The detail starts with a space so that the code does not run into the scene name.
        report("error", type, scene, " code=" + code + " msg=" + msg);
    }
}
