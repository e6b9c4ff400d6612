/*
 * Holds the game's SDK settings in one shared instance, loaded from assets/zy_config.properties by
 * init. The getters return null for keys the file lacks, and for every key before init.
 */
package com.ixrorix.sdk.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The game's SDK settings: assets/zy_config.properties. */
public class SDKProperties {
    private static final SDKProperties INSTANCE = new SDKProperties();
    private final Properties properties = new Properties();

    public static SDKProperties get() {
        return INSTANCE;
    }

    /** Throws when the file is missing or cannot be read. */
    public void init(Context context) throws IOException {
        // clear runs only after the file has opened, so a failed open keeps the earlier settings,
        // while a successful load drops keys the new file no longer has.
        try (InputStream in = context.getAssets().open("zy_config.properties")) {
            properties.clear();
            // Read as UTF-8 through a Reader, so non-Latin values are kept intact.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    public String getGameId() {
        return properties.getProperty("gameId");
    }

    public String getGameKey() {
        return properties.getProperty("gameKey");
    }

    public String getMainActivityClass() {
        return properties.getProperty("mainActivityClass");
    }

    public String getGameScreenOrientation() {
        return properties.getProperty("gameScreenOrientation");
    }
}
