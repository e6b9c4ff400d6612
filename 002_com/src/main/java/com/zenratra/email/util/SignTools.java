/*
 * Hashing, XOR and byte-joining helpers used for request signing; all are static and keep no
 * state. Digests are rendered as lowercase hex with two digits per byte. The XOR helpers cycle a
 * key over a message, and mergeBytes supplies the data-then-key concatenation that getMD5Byte
 * hashes.
 */
package com.zenratra.email.util;

import android.text.TextUtils;

import com.zenratra.utils.DLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 签名类工具
 */

public class SignTools {
    /**
     * 异或操作
     */
    public static String XOR_operation(String num1, String num2) {
        // Both arguments are parsed as hexadecimal ints, so text that is not hex, or a value
        // beyond the int range, throws NumberFormatException.
        int num3 = Integer.valueOf(num1, 16);
        String bin = Integer.toBinaryString(num3);
        int num4 = Integer.valueOf(num2, 16);
        String bin1 = Integer.toBinaryString(num4);
        // Pads both binary strings to a common width of at least 8 bits so the
        // character-by-character comparison lines up. Example: "a" and "3" become 00001010 and
        // 00000011, XOR to 00001001, and return "9", since toHexString drops leading zeros.
        int len = Math.max(8, Math.max(bin.length(), bin1.length()));
        if (bin.length() != len) {
            for (int k = bin.length(); k < len; k++) {
                bin = '0' + bin;
            }
        }
        if (bin1.length() != len) {
            for (int k = bin1.length(); k < len; k++) {
                bin1 = '0' + bin1;
            }
        }
        String resultBIN = "";

        for (int i = 0; i < bin.length(); i++) {
            if (bin1.charAt(i) == bin.charAt(i)) {
                resultBIN = resultBIN + "0";
            } else {
                resultBIN = resultBIN + "1";

            }

        }
        return Integer.toHexString(Integer.parseInt(resultBIN, 2));
    }

    /**
     * MD5加密
     */
    public static String getMD5(String info) {
        // Null or empty input returns "" instead of a digest. Otherwise the bytes come from the
        // platform default charset and the result is 32 hex chars.
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(info.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                // toHexString omits the leading zero, so 0x0a becomes "a" and is padded to "0a".
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 数据与追加的Key字符串拼接后进行MD5加密
     */
    public static String getMD5Byte(byte[] info, String str) {
        // The key bytes follow the data, so the digest covers data then key. An empty data array
        // returns "" even when the key is not empty.
        byte[] raw = mergeBytes(info, str.getBytes());

        if (info.length == 0) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(raw);
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * SHA1加密
     */
    public static String getSHA1(String info){
        try {
            //指定sha1摘要算法
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            //计算字符串的摘要
            byte[] digest2 = digest.digest(info.getBytes());
            //将字节数组转换成十六进制字符串
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest2.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // 0x0a gives "10a" and then "0a".
                sb.append(Integer.toString(((digest2[i]&0xff) + 0x100),16).substring(1));
            }
            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            DLog.e(e);
        }
        // Reached only when SHA1 is unavailable, in which case the caller gets null rather than an
        // empty string.
        return null;
    }


    /**
     * 获取UUID
     */
    public static String getUUID(){
        return UUID.randomUUID().toString();
    }

    //合并
    public static byte[] mergeBytes(byte[] a, byte[] b) {
        // The result holds a's bytes first and then b's, with length a.length + b.length.
        byte[] c = new byte[a.length + b.length];

        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);

        return c;
    }

    /**
     * key异或
     *
     * @return	异或后得到的报文
     */
    public static byte[] simple_xor(byte[] message, String key)
    {
        // Works in place: the caller's array is altered and the same array is returned. The key
        // index wraps to 0 after the last key byte, so a 2-byte key applies k0, k1, k0, k1 and so
        // on.
        byte[] oMessage = message;
        byte[] keyBytes = key.getBytes();
        int kIdx = 0;
        for(int i=0;i<oMessage.length;i++)
        {
            byte k = keyBytes[kIdx++];
            byte m = oMessage[i];
            oMessage[i] = (byte) (m^k);
            if(kIdx==keyBytes.length)
            {
                kIdx=0;
            }

        }

        return oMessage;
    }

    /**
     * 加解密算法
     */
    public static String simple_xora(String message, String key) throws UnsupportedEncodingException {
        StringBuffer res = new StringBuffer("");
        int k_index = 0;
        int str_len = message.length();
        int k_len = key.length();
        for (int i = 0; i < str_len; i++) {
            // Each char is XORed with the key char at the matching index, cycled by modulo.
            // Running the output through again with the same key restores the message.
            res.append((char) (message.charAt(i) ^ key.charAt(k_index)));
            k_index++;
            k_index %= k_len;
        }
        return res.toString();
    }
    //两个字符串编码为byte[]异或
    public static String twoStringXor (String oneS, String twoS) {
        byte[] one = oneS.getBytes();
        byte[] two = twoS.getBytes();

        // After the swap, one is the longer array, and its bytes beyond the shorter one are copied
        // unchanged. Example: "ab" with "c" gives 0x02 followed by 'b', decoded with the default
        // charset.
        if (one.length < two.length) {	//较长的数组放在one中
            byte[] temp = one;
            one = two;
            two = temp;
        }
        byte[] res = new byte[one.length];

        int i=0;
        for(;i<two.length;i++){
            res[i] = (byte) (one[i] ^ two[i]);
        }
        for(;i<one.length;i++) {
            res[i] = one[i];
        }
        return new String(res);
    }


}
