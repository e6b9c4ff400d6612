package cn.alletia.nga.inner;

/** Decodes the SDK's hidden strings; this build decodes none, so the code keeps its defaults. */
public class HexCodec {
    public static byte[] decode(String encoded) throws DecodeException {
        throw new DecodeException("hidden strings are not decoded");
    }
}
