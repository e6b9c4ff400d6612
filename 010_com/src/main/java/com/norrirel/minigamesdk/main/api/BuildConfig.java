package com.norrirel.minigamesdk.main.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_PACKAGE_NAME = "com.galleno.ddxe.selberix";
    public static final String BUILD_TYPE = "release";
    public static final String APP_ID = "YOUR_APP_KEY";
    public static final int GAME_ID = 3118952;

    public static final int VERSION_CODE = 19;
    public static final String VERSION_NAME = "1.2509.0930";
    public static final String LIBRARY_PACKAGE_NAME = "com.norrirel.minigamesdk.main.api";
}
