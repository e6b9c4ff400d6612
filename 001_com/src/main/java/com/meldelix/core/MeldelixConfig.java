package com.meldelix.core;

/** The game's settings; Meldelix.initApp fills them from the asset meldelix.json. */
public class MeldelixConfig {
    /** "portrait" or "landscape". */
    public static String ORIENTATION;

    public static void initConfig() {
        ORIENTATION = "landscape";
    }
}
