/*
 * Compresses and expands byte arrays with the JDK's gzip streams, entirely in memory.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Gzip bodies. */
@ServiceProvider(value = ICompressHandler.class, extra = "gzip")
public class GzipCompressHandler implements ICompressHandler {
    @Override
    public byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream before toByteArray writes its trailer; read any earlier, the
        // output would be cut short. Even empty input yields a header and a trailer.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }

    @Override
    public byte[] decompress(byte[] data) throws IOException {
        // Throws an IOException if data is not a gzip stream.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return gzip.readAllBytes();
        }
    }
}
