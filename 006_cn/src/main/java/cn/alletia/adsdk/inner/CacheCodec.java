package cn.alletia.adsdk.inner;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Keeps cached ad placements out of plain sight in the preferences: URL-safe Base64. */
public class CacheCodec {
    public static String encode(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** null where the text is not such an encoding. */
    public static String decode(String encoded) {
        try {
            return encoded == null ? null : new String(Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
