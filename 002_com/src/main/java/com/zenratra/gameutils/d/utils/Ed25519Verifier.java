/*
 * Checks Ed25519 signatures through the BouncyCastle provider, which is passed directly to each
 * getInstance call. verify works on raw bytes. verifyString supplies a built-in Base64 public key,
 * decodes it and the signature with this package's Base64, and forwards the UTF-8 bytes of the
 * message to verify.
 */
package com.zenratra.gameutils.d.utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 使用 ed25519 算法进行验签
 */
public class Ed25519Verifier {

    private static final Provider BC_PROVIDER = new BouncyCastleProvider();

    public static boolean verify(byte[] publicKeyData, byte[] challenge, byte[] signature) {
        try {
            // publicKeyData must be an X.509 SubjectPublicKeyInfo encoding, not a bare 32-byte
            // key.
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyData);
            KeyFactory keyFactory = KeyFactory.getInstance("Ed25519", BC_PROVIDER);
            PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);

            // 创建签名实例
            Signature sig = Signature.getInstance("Ed25519", BC_PROVIDER);
            sig.initVerify(publicKey);
            sig.update(challenge);

            return sig.verify(signature);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | SignatureException e) {
            // Each of the listed key or signature failures is printed and turned into a false
            // result instead of being thrown.
            e.printStackTrace();
        }

        return false;
    }

    public static boolean verifyString(String data, String sign) {
        String key = "MCowBQYDK2VwAyEA3TY3o3GJBj5H7InzvHzWVr1hk5GKQEP55fKbevIXht8=";
        // PEM armor lines and all whitespace are stripped, because Base64.decode would reject
        // them.
        key = key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replaceAll("\\s", "");

        byte[] publicKeyData = Base64.decode(key);
        byte[] challenge = data.getBytes(StandardCharsets.UTF_8);
        // A malformed sign string throws IllegalArgumentException from Base64.decode, and nothing
        // here catches it.
        byte[] signature = Base64.decode(sign);
        return verify(publicKeyData, challenge, signature);
    }
}
