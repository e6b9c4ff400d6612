/*
 * Converts strings to and from JavaScript-style URI component escapes by adjusting what URLEncoder
 * and URLDecoder produce in UTF-8; both methods call replace on their argument, so null input
 * throws.
 */
package qx.playcity.common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/** JavaScript's encodeURIComponent and decodeURIComponent, in UTF-8. */
public final class EncodingUtil {

    public static String encodeURIComponent(String value) {
        try {
            // URLEncoder writes a space as + and escapes ! ' ( ) ~, so these replacements turn "a
            // b!" from "a+b%21" into "a%20b!".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("%21", "!").replace("%27", "'")
                    .replace("%28", "(").replace("%29", ")").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decodeURIComponent(String value) {
        try {
            // A literal + is escaped first so that URLDecoder keeps it as + instead of reading it
            // as a space.
            return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
