/*
 * Encrypts and decrypts payload bytes by running KSecureValidation's flip on a KSNetMeta, then
 * reading back its state, output bytes and timestamp. A nonzero state becomes an NCryptException.
 * Encrypt stores the meta's ct in the payload timestamp, and decrypt feeds that payload timestamp
 * back into the meta, so decrypting needs the timestamp that travels with the encrypted data.
 */
package com.dc.angry.sdk_client.processor;

import com.dc.angry.plugin_libs_ksc.KSNetMeta;
import com.dc.angry.plugin_libs_ksc.KSecureValidation;
import com.dc.angry.sdk_client.NCryptException;
import com.dc.angry.sdk_client.auxilliary.IDataOperator;

public class Chacha20CryptoProcessor implements ICryptoProcessor {

    public
    Chacha20CryptoProcessor() {}

    @Override
    public
    byte[] encrypt(byte[] data, IDataOperator.Payload payload) throws NCryptException {
        KSNetMeta meta = new KSNetMeta(data);
        KSecureValidation.GET().flip(meta);
        if (meta.state != 0) {
            throw NCryptException.Companion.encryptEncounterError("ksc encrypt error, code:" + meta.state);
        }
        payload.setTimestamp(meta.ct);
        return meta.dt;
    }

    @Override
    public
    byte[] decrypt(byte[] data, IDataOperator.Payload payload) throws NCryptException {
        KSNetMeta meta = new KSNetMeta(data, payload.getTimestamp());
        KSecureValidation.GET().flip(meta);
        if (meta.state != 0) {
            throw NCryptException.Companion.encryptEncounterError("ksc decrypt error, code:" + meta.state);
        }
        return meta.dt;
    }

}
