/*
 * Converts between bytes and standard Base64 text that uses the A–Z, a–z, 0–9, '+' and '/'
 * alphabet with '=' padding. A static initializer fills ENCODE_MAP and its inverse DECODE_MAP
 * once, and decode and encode only read them. The String helpers wrap the char-array methods and
 * use the platform default charset.
 */
package com.zenratra.gameutils.d.utils;

public class Base64 {
    private static final char[] ENCODE_MAP;

    /**
     * Indexed by ASCII code; -1 marks any character outside the alphabet, which decode rejects.
     */
    private static final byte[] DECODE_MAP;

    static {
        ENCODE_MAP = new char[64];
        int t = 0;
        for (int i = 'A'; i <= 'Z'; i = (char) (i + 1)) {
            ENCODE_MAP[t++] = (char) i;
        }
        for (int i = 'a'; i <= 'z'; i = (char) (i + 1)) {
            ENCODE_MAP[t++] = (char) i;
        }
        for (int i = '0'; i <= '9'; i = (char) (i + 1)) {
            ENCODE_MAP[t++] = (char) i;
        }
        ENCODE_MAP[t++] = '+';
        ENCODE_MAP[t++] = '/';
        DECODE_MAP = new byte[128];
        for (t = 0; t < DECODE_MAP.length; t++) {
            DECODE_MAP[t] = -1;
        }
        for (t = 0; t < 64; t++) {
            DECODE_MAP[ENCODE_MAP[t]] = (byte) t;
        }
    }

    public static byte[] decode(String s) {
        return decode(s.toCharArray());
    }

    public static byte[] decode(char[] data) {
        int len = data.length;
        if (len % 4 != 0)
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        // Trailing '=' are dropped only after the length check, so the input must include its
        // padding to be a multiple of 4.
        while (len > 0 && data[len - 1] == '=')
            len--;
        // Each 4 characters carry 3 bytes; for example "TQ==" leaves len 2, so len2 = 2*3/4 = 1
        // byte.
        int len2 = len * 3 / 4;
        byte[] out = new byte[len2];
        int i = 0;
        int o = 0;
        while (i < len) {
            int i0 = data[i++];
            int i1 = data[i++];
            // A missing third or fourth character in the last group becomes code 65 ('A'), which
            // DECODE_MAP maps to 0, so it adds no bits to the bytes kept.
            int i2 = (i < len) ? data[i++] : 65;
            int i3 = (i < len) ? data[i++] : 65;
            // This check comes before the lookups because DECODE_MAP has only 128 entries.
            if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127)
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            int b0 = DECODE_MAP[i0];
            int b1 = DECODE_MAP[i1];
            int b2 = DECODE_MAP[i2];
            int b3 = DECODE_MAP[i3];
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0)
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            // Four 6-bit values are regrouped into three bytes; for "TQ", b0=19 and b1=16 give c0
            // = 76|1 = 77 (0x4D).
            int c0 = b0 << 2 | b1 >>> 4;
            int c1 = (b1 & 0xF) << 4 | b2 >>> 2;
            int c2 = (b2 & 0x3) << 6 | b3;
            out[o++] = (byte) c0;
            // These len2 checks keep a padded final group from writing past the decoded length.
            if (o < len2)
                out[o++] = (byte) c1;
            if (o < len2)
                out[o++] = (byte) c2;
        }
        return out;
    }

    public static String decodeString(String s) {
        return new String(decode(s));
    }

    public static char[] encode(byte[] data) {
        return encode(data, data.length);
    }

    public static char[] encode(byte[] data, int len) {
        int olen = (len * 4 + 2) / 3;

        char[] out = new char[(len + 2) / 3 * 4];
        int i = 0;
        for (int o = 0; i < len; ) {

            int i0 = data[i++] & 0xFF;
            int i1 = (i < len) ? (data[i++] & 0xFF) : 0;
            int i2 = (i < len) ? (data[i++] & 0xFF) : 0;
            int o0 = i0 >>> 2;
            int o1 = (i0 & 0x3) << 4 | i1 >>> 4;
            int o2 = (i1 & 0xF) << 2 | i2 >>> 6;
            int o3 = i2 & 0x3F;
            out[o++] = ENCODE_MAP[o0];
            out[o++] = ENCODE_MAP[o1];
            // Positions at or past olen get '='; one byte 0x4D gives o0=19, o1=16 and olen=2, so
            // the output is "TQ==".
            out[o] = (o < olen) ? ENCODE_MAP[o2] : '=';
            o++;
            out[o] = (o < olen) ? ENCODE_MAP[o3] : '=';
            o++;
        }
        return out;
    }

    public static String encodeString(String s) {
        return new String(encode(s.getBytes()));
    }
}
