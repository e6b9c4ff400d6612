/*
 * Gzip-compresses payloads longer than 1024 characters or bytes, returns shorter ones unchanged,
 * and reverses this by checking the gzip magic number. hasGzip uses the same 1024 threshold as the
 * compress methods, so callers can tell whether compression happened. unCompress relies on the
 * magic bytes instead and treats any other input as plain UTF-8.
 */
package com.zenratra.gameutils.d.utils;

import com.zenratra.utils.DLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIP {
    public static String compresStr(String data) throws IOException {
        if (data == null) return null;
        int length = data.length();
        if (length <= 1024) {
            return data;
        }
        if (DLog.isDebug()) {
            DLog.d("[YiFans_GZIP] do gzip compress, length = " + length + "; \nstr = " + data);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        gzip.write(data.getBytes("utf-8"));
        // close() finishes the deflater and writes the gzip trailer, so bos is incomplete until
        // then.
        gzip.close();
        // ISO-8859-1 maps each byte to exactly one char, so the compressed bytes survive the trip
        // into a String and back.
        return bos.toString("ISO-8859-1");
    }

    public static byte[] compress(byte[] data) throws IOException {
        if (data == null) return null;
        int length = data.length;
        if (length <= 1024) {
            return data;
        }
        if (DLog.isDebug()) {
            DLog.d("[YiFans_GZIP] do gzip compress, length = " + length + "; \nstr = " + data);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        gzip.write(data);
        gzip.close();
        return bos.toByteArray();
    }


    public static boolean hasGzip(byte[] data) {
        if (data == null) return false;
        int length = data.length;
        if (length <= 1024) {
            return false;
        }
        if (DLog.isDebug()) {
            DLog.d("[YiFans_GZIP] do gzip, length = " + length + "; ");
        }
        return true;
    }

    public static boolean isGzip(byte[] bytes) {
        if (bytes != null && bytes.length >= 2) {
            // The first two bytes are combined big-endian. A gzip stream starts with 0x1f 0x8b,
            // and a negative first byte sign-extends, so it cannot match.
            int magic = bytes[0] << 8 | bytes[1] & 0xFF;
            return magic == 0x1f8b;
        }
        return false;
    }

    public static String unCompress(byte[] bytes) throws IOException {
        if (bytes == null) {
            return null;
        }
        // Inputs of 1024 bytes or fewer arrive uncompressed, so bytes without the magic number are
        // decoded as UTF-8 directly.
        if (!isGzip(bytes)) {
            return new String(bytes, "utf-8");
        }
        if (DLog.isDebug()) {
            DLog.d("[YiFans_GZIP] bytes is gzip bytes, do unCompress");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        GZIPInputStream gZIPInputStream = new GZIPInputStream(in);
        try {
            byte[] buffer = new byte[1024];
            int offset = -1;
            // read returns -1 at end of stream; each read is copied using its actual count.
            while ((offset = gZIPInputStream.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
        } finally {
            gZIPInputStream.close();
        }
        return out.toString("utf-8");
    }
}
