/*
 * Exposes the MD5 hex digest as an Encoder function object.
 */
package com.ixrorix.sdk.libx.encrypt;

import com.ixrorix.sdk.libx.Md5X;

/** Digests by name: EncryptX.md5().encode(text). */
public class EncryptX {
    public interface Encoder {
        String encode(String text);
    }

    public static Encoder md5() {
        return Md5X::getMD5;
    }
}
