package cn.alletia.nga.inner;

/** Decrypts the SDK's hidden strings; this build decrypts none, so the code keeps its defaults. */
public class StringDecryptor {
    public static String decrypt(String encrypted) throws DecodeException {
        throw new DecodeException("hidden strings are not decrypted");
    }
}
