/*
 * Writes debug messages to logcat under the tag "Meldelix".
 */
package com.meldelix.utils;

import android.util.Log;

public class MeldelixLog {
    public static void d(String message) {
        Log.d("Meldelix", message);
    }
}
