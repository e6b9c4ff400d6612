package com.ixrorix.sdk.core;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request body for the SDK server: the parameters as JSON, encrypted with AES (ECB, PKCS5) under
 * the MD5 of the game's key, so that only the game's server reads them.
 */
public class ZYAPIEncrypt {
    private final JSONObject params = new JSONObject();

    public static ZYAPIEncrypt on(String key, Object value) {
        return new ZYAPIEncrypt().add(key, value);
    }

    /** A null value is left out. */
    public ZYAPIEncrypt add(String key, Object value) {
        try {
            params.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public ZYAPIEncrypt add(HashMap<String, Object> values) {
        for (Map.Entry<String, Object> value : values.entrySet()) {
            add(value.getKey(), value.getValue());
        }
        return this;
    }

    public EncryptBean encrypt() {
        String plain = params.toString();
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(SDKProperties.get().getGameKey().getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new EncryptBean(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), plain);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class EncryptBean {
        public final byte[] encryptData;
        private final String plain;

        EncryptBean(byte[] encryptData, String plain) {
            this.encryptData = encryptData;
            this.plain = plain;
        }

        /** The parameters before encryption, for the log. */
        @Override
        public String toString() {
            return plain;
        }
    }
}
