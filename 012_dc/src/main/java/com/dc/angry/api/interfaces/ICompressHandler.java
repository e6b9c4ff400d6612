package com.dc.angry.api.interfaces;

import java.io.IOException;

/** Compresses and decompresses gateway bodies in one format. */
public interface ICompressHandler {
    byte[] compress(byte[] data) throws IOException;

    byte[] decompress(byte[] data) throws IOException;
}
