package com.dc.angry.api.service.internal;

import com.dc.angry.sdk_client.GatewayProtobuf;

import java.io.IOException;

/** Compresses and decompresses gateway bodies in the format given. */
public interface IDataProcessorService {
    byte[] compress(GatewayProtobuf.CompressType type, byte[] data) throws IOException;

    byte[] decompress(GatewayProtobuf.CompressType type, byte[] data) throws IOException;
}
