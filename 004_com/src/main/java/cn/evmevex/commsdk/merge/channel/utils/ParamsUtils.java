package cn.evmevex.commsdk.merge.channel.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The channel config that ships with the game: assets/yyxx_channel.properties. */
public class ParamsUtils {
    private static Properties config;

    /** The value of key, null where the config has none. */
    public static synchronized String getCfgParam(Context context, String key) {
        if (config == null) {
            Properties loaded = new Properties();
            try (InputStream in = context.getAssets().open("yyxx_channel.properties")) {
                loaded.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("no channel config assets/yyxx_channel.properties", e);
            }
            config = loaded;
        }
        return config.getProperty(key);
    }
}
