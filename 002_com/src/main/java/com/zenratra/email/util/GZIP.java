/*
 * Gzip helpers that compress only when the input is longer than 1024 units, plus a decoder that
 * checks for the gzip header before inflating. compresStr, compress and hasGzip share the same
 * 1024 threshold, so hasGzip reports whether compress would have produced compressed output rather
 * than inspecting the bytes. isGzip is the check that actually reads the header, and unCompress
 * relies on it to pass plain data straight through as UTF-8 text.
 */
package com.zenratra.email.util;

import com.zenratra.utils.DLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP工具类
 */
public class GZIP {

    /**
     * 将数据进行GZIP压缩
     *
     * @throws IOException
     */
    public static String compresStr(String inputData) throws IOException {
        if (inputData == null) {
            return null;
        }
        int originDataLen = inputData.length();
        // Here the threshold counts chars, while compress counts bytes, so a multibyte string can
        // exceed 1024 bytes and still be returned unchanged.
        if (originDataLen <= 1024) {
            return inputData;
        } else {
            if (DLog.isDebug()) {
                DLog.d("[Mail_GZIP] do gzip compress, length = "
                        + originDataLen + "; \n" + "str = " + inputData);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(bos);
            gzipOutputStream.write(inputData.getBytes("utf-8"));
            gzipOutputStream.close();
            // ISO-8859-1 maps each byte to exactly one char, so the compressed bytes come back
            // unchanged through getBytes("ISO-8859-1").
            return bos.toString("ISO-8859-1");
        }

    }

    /**
     * 将数据进行GZIP压缩
     *
     * @throws IOException
     */
    public static byte[] compress(byte[] inputData) throws IOException {
        if (inputData == null) {
            return null;
        }
        int originDataLen = inputData.length;
        if (originDataLen <= 1024) {
            return inputData;
        } else {
            if (DLog.isDebug()) {
                DLog.d("[Mail_GZIP] do gzip compress, length = "
                        + inputData.length + "; \n" + "str = " + inputData);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(bos);
            gzipOutputStream.write(inputData);
            gzipOutputStream.close();
            return bos.toByteArray();
        }
    }

    public static boolean hasGzip(byte[] inputData) {
        boolean isZipData = false;
        if (inputData == null) {
            return false;
        }
        int originDataLen = inputData.length;
        // Only the length is tested, so a 2000-byte array yields true whether or not it holds gzip
        // data.
        if (originDataLen <= 1024) {
            return isZipData;
        } else {
            if (DLog.isDebug()) {
                DLog.d("[Mail_GZIP] do gzip, length = "
                        + inputData.length + "; ");
            }
            return true;
        }
    }

    /**
     * 检测数据是否是GZIP压缩过的
     */
    public static boolean isGzip(byte[] compressBytes) {
        if (compressBytes == null || compressBytes.length < 2) {
            return false;
        }
        // Packs the first two bytes big-endian, with the 0xff mask keeping the second byte from
        // sign-extending, so the bytes 0x1f, 0x8b give 0x1f8b.
        int i = ((compressBytes[0] << 8) | (0xff & compressBytes[1]));
        if (i == 0x1f8b) {
            // gzip数据以字节 0x1f 0x8b 开头
            return true;
        }
        return false;
    }

    /**
     * 将数据进行GZIP解压
     *
     * @throws IOException
     */
    public static String unCompress(byte[] inputBytes) throws IOException {
        if (inputBytes == null) {
            return null;
        }
        // Input that is not gzip, including arrays shorter than two bytes, is decoded directly as
        // UTF-8 without inflating.
        if (!isGzip(inputBytes)) {
            return new String(inputBytes, "utf-8");
        } else if (DLog.isDebug()) {
            DLog.d("[Mail_GZIP] bytes is gzip bytes, do unCompress");
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(inputBytes);
        GZIPInputStream gis = new GZIPInputStream(bais);
        try {
            byte[] buffer = new byte[1024];
            int size;
            // read returns -1 at end of stream, and until then each chunk of up to 1024 bytes is
            // copied into the output.
            while ((size = gis.read(buffer)) >= 0) {
                baos.write(buffer, 0, size);
            }
        } finally {
            gis.close();
        }
        return baos.toString("utf-8");
    }


}
