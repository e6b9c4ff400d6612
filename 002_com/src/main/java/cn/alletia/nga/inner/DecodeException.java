/*
 * Checked exception that HexCodec.decode and StringDecryptor.decrypt throw on every call.
 */
package cn.alletia.nga.inner;

public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
