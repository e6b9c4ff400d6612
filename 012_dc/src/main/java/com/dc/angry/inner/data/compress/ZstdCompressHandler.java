/*
 * Compresses and restores byte arrays as Zstandard frames via zstd-jni.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.github.luben.zstd.Zstd;

/** Zstandard bodies. */
@ServiceProvider(value = ICompressHandler.class, extra = "zstd")
public class ZstdCompressHandler implements ICompressHandler {
    @Override
    public byte[] compress(byte[] data) {
        return Zstd.compress(data);
    }

    @Override
    public byte[] decompress(byte[] data) {
        // The output buffer is sized from the content size in the frame header, so the input must
        // be one complete frame as returned by compress.
        return Zstd.decompress(data, (int) Zstd.getFrameContentSize(data));
    }
}
