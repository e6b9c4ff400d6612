package com.zenratra.guild.codec;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the player did with help requests, kept on the device: the time of the last help message
 * seen in each guild, the help requests already answered, and when the player last asked for help.
 */
public class HelpRecordStore {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("guild_help_record", Context.MODE_PRIVATE);
    }

    public static long getLastTime(String uid, String gid) {
        return prefs == null ? 0 : prefs.getLong("last_" + uid + "_" + gid, 0);
    }

    public static void updateTime(String uid, String gid, long time) {
        if (prefs != null) {
            prefs.edit().putLong("last_" + uid + "_" + gid, time).apply();
        }
    }

    public static boolean containsHelpMid(String uid, String gid, String mid) {
        return prefs != null && prefs.getBoolean("helped_" + uid + "_" + gid + "_" + mid, false);
    }

    public static void updateHelpMid(String uid, String gid, String mid) {
        if (prefs != null) {
            prefs.edit().putBoolean("helped_" + uid + "_" + gid + "_" + mid, true).apply();
        }
    }

    public static void updateHelpTime(String uid, long time) {
        if (prefs != null) {
            prefs.edit().putLong("help_time_" + uid, time).apply();
        }
    }
}
