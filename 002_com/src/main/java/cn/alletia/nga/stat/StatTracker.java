/*
 * Builds one statistics event: obtain returns a fresh instance, the setters chain, and commit
 * writes the event as a single info log line. commit does nothing else with it.
 */
package cn.alletia.nga.stat;

import android.util.Log;

/** One statistics event of the ad SDK; commit reports it (tag "NGAdStat"). */
public class StatTracker {
    public enum EventType {
        /**
         * value is the action text that callers pass to setAction, such as "ad" for AD.
         */
        INIT("init"), INIT_RESULT("init_result"), START("start"), START_RESULT("start_result"), AD("ad");

        public final String value;

        EventType(String value) {
            this.value = value;
        }
    }

    private String action = "";
    private String description = "";
    private String result = "";

    public static StatTracker obtain() {
        return new StatTracker();
    }

    public StatTracker setAction(String action) {
        this.action = action;
        return this;
    }

    public StatTracker setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * setError and setSuccess share one result field, so whichever runs last wins.
     */
    public StatTracker setError(int code, String msg) {
        result = "error " + code + " " + msg;
        return this;
    }

    public StatTracker setSuccess() {
        result = "success";
        return this;
    }

    public void commit() {
        // Example: action "ad" and description "x" give "ad x success" after setSuccess, and "ad
        // x" when no result was set.
        Log.i("NGAdStat", action + " " + description + (result.isEmpty() ? "" : " " + result));
    }
}
