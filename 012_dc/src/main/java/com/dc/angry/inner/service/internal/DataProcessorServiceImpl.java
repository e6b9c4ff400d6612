/*
 * Compresses and decompresses byte arrays for a protobuf compress type. On each call it finds the
 * ICompressHandler registered under that type's extra name and delegates to it.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IDataProcessorService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.sdk_client.GatewayProtobuf;

import java.io.IOException;

/** Compresses and decompresses through the compress handler of the format (extra "zstd", "gzip", "none"). */
@ServiceProvider(IDataProcessorService.class)
public class DataProcessorServiceImpl implements IDataProcessorService {
    @Override
    public byte[] compress(GatewayProtobuf.CompressType type, byte[] data) throws IOException {
        return handler(type).compress(data);
    }

    @Override
    public byte[] decompress(GatewayProtobuf.CompressType type, byte[] data) throws IOException {
        return handler(type).decompress(data);
    }

    private static ICompressHandler handler(GatewayProtobuf.CompressType type) throws IOException {
        String extra;
        // A null type throws NullPointerException at this switch, and any enum constant not listed
        // becomes an IOException.
        switch (type) {
            case ZSTD:
                extra = "zstd";
                break;
            case GZIP:
                extra = "gzip";
                break;
            case NONE_COMPRESS:
                extra = "none";
                break;
            default:
                throw new IOException("unknown compress type " + type);
        }
        ICompressHandler handler = ServiceFinderProxy.findService(ICompressHandler.class, extra);
        // A missing handler becomes an IOException, so callers deal with one failure type.
        // Example: GZIP maps to "gzip", and with no handler registered under "gzip", compress
        // throws.
        if (handler == null) throw new IOException("no compress handler for " + extra);
        return handler;
    }
}
