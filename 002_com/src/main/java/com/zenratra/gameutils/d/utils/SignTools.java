/*
 * Groups string and byte helpers for hashing and XOR mixing: MD5 and SHA-1 as lowercase hex,
 * random UUIDs, byte-array concatenation and several XOR variants. getMD5Byte uses mergeBytes to
 * hash the data followed by a suffix, and the other methods stand alone. getBytes() calls use the
 * platform default charset.
 */
package com.zenratra.gameutils.d.utils;

import android.text.TextUtils;

import com.zenratra.utils.DLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class SignTools {

    /**
     * 异或运算
     */
    public static String XOR_operation(String HexString1, String HexString2) {

        String S = "";

        // Both inputs are parsed as hex ints, so values beyond the Integer range throw
        // NumberFormatException.
        String B = Integer.toBinaryString(Integer.valueOf(HexString1, 16));
        String C = Integer.toBinaryString(Integer.valueOf(HexString2, 16));
        //补齐 8 位
        int len = Math.max(8, Math.max(B.length(), C.length()));
        if (B.length() != len) {
            for (int i = B.length(); i < len; i++) {
                B = "0" + B;
            }
        }
        if (C.length() != len) {
            for (int i = C.length(); i < len; i++) {
                C = "0" + C;
            }
        }

        // Equal bits give 0 and differing bits give 1. For example, "0F" and "F0" become 00001111
        // and 11110000, so S is 11111111 and the result is "ff". Leading zeros are lost, so "0F"
        // xor "0E" returns "1".
        for (int i = 0; i < B.length(); i++) {
            if (C.charAt(i) == B.charAt(i)) {
                S = S + "0";
            } else {
                S = S + "1";
            }

        }
        return Integer.toHexString(Integer.parseInt(S, 2));
    }

    /**
     * 获得 MD5 签名
     */
    public static String getMD5(String input) {
        // Null or empty input returns "" rather than the MD5 of no bytes.
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        try {
            byte[] bt = MessageDigest.getInstance("MD5").digest(input.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bt) {
                String tHex = Integer.toHexString(b & 0xFF);
                // A single-digit hex value gets a leading zero, so every byte takes two characters
                // and the digest is 32 characters long.
                if (tHex.length() == 1) {
                    sb.append("0").append(tHex);
                } else {
                    sb.append(tHex);
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMD5Byte(byte[] bytes, String mu) {
        byte[] merged = mergeBytes(bytes, mu.getBytes());
        // An empty bytes array returns "" even when mu is not empty.
        if (bytes.length == 0) {
            return "";
        }
        try {
            byte[] bt = MessageDigest.getInstance("MD5").digest(merged);
            StringBuilder sb = new StringBuilder();
            for (byte b : bt) {
                String tHex = Integer.toHexString(b & 0xFF);
                if (tHex.length() == 1) {
                    sb.append("0").append(tHex);
                } else {
                    sb.append(tHex);
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获得 SHA1
     */
    public static String getSHA1(String strText) {
        String strResult = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            byte byteBuffer[] = messageDigest.digest(strText.getBytes());
            StringBuffer strHexString = new StringBuffer();

            for (int i = 0; i < byteBuffer.length; i++) {
                // Adding 256 forces three hex digits, and dropping the first keeps two; for
                // example, 0x05 becomes "105" and then "05".
                strHexString.append(Integer.toString((byteBuffer[i] & 0xff) + 256, 16).substring(1));
            }
            strResult = strHexString.toString();
        } catch (NoSuchAlgorithmException e) {
            DLog.e(e);
        }
        // The result is null if SHA1 is unavailable.
        return strResult;
    }


    /**
     * 获得 UUID
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static byte[] mergeBytes(byte[] byte1, byte[] byte2) {
        byte[] byte3 = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, byte3, 0, byte1.length);
        System.arraycopy(byte2, 0, byte3, byte1.length, byte2.length);
        return byte3;
    }

    /**
     * XORs buffer in place and returns the same array, cycling through the key bytes. Applying it
     * again with the same key restores the data. An empty key throws on the first byte of a
     * non-empty buffer.
     */
    public static byte[] simple_xor(byte[] buffer, String mi) {
        byte[] mibyte = mi.getBytes();
        int index = 0;
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) (buffer[i] ^ mibyte[index]);
            index++;
            if (index == mibyte.length) {
                index = 0;
            }
        }
        return buffer;
    }

    /**
     * 异或算法函数
     */
    public static String simple_xora(String message,
                                     String mi) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer("");
        int ml = message.length();
        int mil = mi.length();
        int j = 0;
        for (int i = 0; i < ml; i++) {
            // Each UTF-16 char is XORed with the key repeated, and j wraps by modulo so a short
            // key is reused. Running the result through again with the same key gives back the
            // message.
            sb.append((char) (message.charAt(i) ^ mi.charAt(j)));
            j++;
            j = j % mil;
        }
        return sb.toString();
    }

    public static String twoStringXor(String a, String b) {
        byte[] buffer_a = a.getBytes();
        byte[] buffer_b = b.getBytes();
        // The swap makes buffer_a the longer array. Only the overlapping prefix is XORed, and the
        // rest of the longer array is copied unchanged; for example, "ab" and "a" give the bytes
        // 0x00 and 'b'.
        if (buffer_a.length < buffer_b.length) {
            byte[] temp = buffer_a;
            buffer_a = buffer_b;
            buffer_b = temp;
        }
        int index = 0;
        byte[] result = new byte[buffer_a.length];
        for (int i = 0; i < buffer_b.length; i++) { // 取长的byte数组为基准进行轮询异或运算
            result[index] = (byte) (buffer_b[i] ^ buffer_a[i]);
            index++;
        }

        for (int i = index; i < buffer_a.length; i++) {
            result[i] = buffer_a[i];
        }
        return new String(result);
    }

}
