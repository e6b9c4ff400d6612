/*
 * Passes bodies through unchanged in both directions.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;

/** Bodies sent as they are. */
@ServiceProvider(value = ICompressHandler.class, extra = "none")
public class NoneCompressHandler implements ICompressHandler {
    @Override
    public byte[] compress(byte[] data) {
        // Returns the same array, not a copy, so the caller and the result share it; null stays
        // null.
        return data;
    }

    @Override
    public byte[] decompress(byte[] data) {
        return data;
    }
}
