/*
 * Encrypts and decrypts payload bytes with the DcSecurity object that PublicKeyHub holds for the
 * payload's identity. Both methods are synchronized on this processor and pass empty input
 * straight back. Each reads its result from a one-element out array and treats a null or non-empty
 * error string as failure.
 */
package com.dc.angry.sdk_client.processor;

import android.text.TextUtils;

import com.dc.angry.sdk_client.NCryptException;
import com.dc.angry.sdk_client.auxilliary.IDataOperator;
import com.dc.ee.dcsecurity.DcSecurity;

/**
 * 采用 DcSecurity 完成的数据解加密内容
 */
public class DefaultCryptoProcessor implements ICryptoProcessor {

    public
    DefaultCryptoProcessor() { }

    @Override
    public synchronized
    byte[] encrypt(byte[] data, IDataOperator.Payload payload) throws NCryptException {
        if (data.length == 0) {
            return data;
        }
        // The cipher exists only after PublicKeyHub.generateCPubKey has run for this identity and
        // before release removes it; otherwise this throws cipher-not-found.
        DcSecurity dcSecurity = PublicKeyHub.I.getDCSecurity(payload.getIdentity());
        if (dcSecurity == null) {
            throw NCryptException.Companion.encryptCipherNotFound("加密时，找不到对应的密钥对象");
        }

        byte[][] outBox = new byte[1][];
        String errorMessage = dcSecurity.encrypt(outBox, data);
        if (errorMessage == null || !TextUtils.isEmpty(errorMessage)) {
            throw NCryptException.Companion.encryptEncounterError(errorMessage);
        }

        return outBox[0];
    }

    @Override
    public synchronized
    byte[] decrypt(byte[] data, IDataOperator.Payload payload) throws NCryptException {
        if (data.length == 0) {
            return data;
        }
        // Same lookup rule as encrypt: no generated key for this identity means a decrypt
        // cipher-not-found error.
        DcSecurity dcSecurity = PublicKeyHub.I.getDCSecurity(payload.getIdentity());
        if (dcSecurity == null) {
            throw NCryptException.Companion.decryptCipherNotFound("解密时，找不到对应的密钥对象");
        }

        byte[][] outBox = new byte[1][];
        String errorMessage = dcSecurity.decrypt(outBox, data);
        if (errorMessage == null || !TextUtils.isEmpty(errorMessage)) {
            throw NCryptException.Companion.decryptEncounterError(errorMessage);
        }

        return outBox[0];
    }
}
