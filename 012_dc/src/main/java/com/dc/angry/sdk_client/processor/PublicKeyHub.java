/*
 * Keeps one DcSecurity per client identifier in a process-wide singleton and drives the key
 * exchange on it. generateCPubKey creates the object on first use and returns its own public key,
 * and setupSPubKey then gives it the server's key. getDCSecurity hands it to the crypto
 * processors, and release drops it. Every access locks the hub, since SparseArray has no locking
 * of its own.
 */
package com.dc.angry.sdk_client.processor;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dc.angry.sdk_client.NCryptException;
import com.dc.ee.dcsecurity.DcSecurity;

/**
 * 处理客户端相关密钥对交换动作的辅助器
 */
public class PublicKeyHub {

    public static final PublicKeyHub I = new PublicKeyHub();

    /// 保存客户端标识符到 DcSecurity 的映射
    private final SparseArray<DcSecurity> cipherMap = new SparseArray<>();

    private
    PublicKeyHub() {}

    /**
     * 生成客户端公钥
     *
     * @param identifier 客户端的密钥标识符
     */
    public
    String generateCPubKey(int identifier) throws NCryptException {
        synchronized (this) {
            // Repeat calls for an identifier reuse the stored object instead of creating a new
            // one.
            DcSecurity dcSecurity = cipherMap.get(identifier);
            if (dcSecurity == null) {
                synchronized (this) {
                    dcSecurity = new DcSecurity();
                    cipherMap.put(identifier, dcSecurity);
                }
            }

            String[] publicKey = new String[1];
            String errorMessage = dcSecurity.getSelfPublicKey(publicKey);
            if (errorMessage == null || !TextUtils.isEmpty(errorMessage)) {
                throw NCryptException.Companion.generateCPubEncounterError(errorMessage);
            }
            return publicKey[0];
        }
    }

    /**
     * 注册服务端公钥
     *
     * @param identifier 客户端标识符
     * @param publicKey 服务端的公钥
     */
    public synchronized
    void setupSPubKey(int identifier, String publicKey) throws NCryptException {
        // Throws unless generateCPubKey has already run for this identifier and release has not
        // run since.
        DcSecurity cipher = cipherMap.get(identifier);
        if (cipher == null) {
            throw NCryptException.Companion.setSPubCipherNotFound("设置服务端的公钥时，找不到对应的密钥对象");
        }
        String errorMessage = cipher.putRemotePublicKey(publicKey);
        if (errorMessage == null || !TextUtils.isEmpty(errorMessage)) {
            throw NCryptException.Companion.setSPubCipherEncounterError(errorMessage);
        }
    }

    /**
     * 释放对应的加密对象
     *
     * @param identifier 客户端标识符
     */
    public synchronized
    void release(int identifier) {
        // After removal, getDCSecurity returns null for this identifier, so DefaultCryptoProcessor
        // throws cipher-not-found until a new public key is generated.
        cipherMap.remove(identifier);
    }

    public synchronized DcSecurity getDCSecurity(int identifier) {
        return cipherMap.get(identifier);
    }
}
