/*
 * Static helpers for digests, byte concatenation and XOR mixing of strings and byte arrays, with
 * no state shared between calls. getMD5Byte builds on mergeBytes by appending a client code's
 * bytes before hashing. The MD5 and SHA1 methods both render a digest as lowercase hex, padded to
 * two digits per byte. The XOR helpers come in four forms (hex digits, byte array, chars, and
 * strings as bytes), and each pairs its two inputs in its own way.
 */
package com.zenratra.friend.tools;

import android.text.TextUtils;

import com.zenratra.utils.DLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class SignTools {
	
	/**
	 * Parses both arguments as hex, XORs their 8-digit binary forms character by character, and
	 * returns lowercase hex without leading zeros. Example: "a" and "f" become 00001010 and
	 * 00001111, giving 00000101, returned as "5".
	 */
	public static String XOR_operation(String first,String second)
	{
		final int firstInt = Integer.valueOf(first,16);
		 
		final int secondInt = Integer.valueOf(second,16);
		 
		String firstBinString = Integer.toBinaryString(firstInt);
		 
		String secondBinString = Integer.toBinaryString(secondInt);
		 
		final int len = Math.max(8, Math.max(firstBinString.length(), secondBinString.length()));
		 
		// Prepends zeros up to 8 binary digits, or up to the longer string's length when
		// either is longer, so both strings line up bit for bit.
		if(firstBinString.length() != len)
		{
		    for(int i=firstBinString.length();i < len;i++)
		    {
		    	firstBinString = "0" + firstBinString;
		    }
		}
		
		if(secondBinString.length() != len)
		{
		    for(int i=secondBinString.length();i < len;i++)
		    {
		    	secondBinString = "0" + secondBinString;
		    }
		}
		
		String ret = "";
		 
		for(int i=0;i<firstBinString.length();i++)
		{
		    if(secondBinString.charAt(i) == firstBinString.charAt(i))
		    {
		    	ret += "0";
		    }
		    else
		    {
		    	ret += "1";
		    }
		}
		 
		final int retInt = Integer.parseInt(ret,2);
		 
		String retInt16 = Integer.toHexString(retInt);
		 
		return retInt16;
	}

	/**
	 * Null or empty input returns ""; otherwise the text is encoded with the platform default
	 * charset, and the 16-byte digest becomes 32 hex characters.
	 */
	public static String getMD5(String plainText) {
		if (TextUtils.isEmpty(plainText)) {
			return "";
		}
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] pl = md5.digest(plainText.getBytes());
			StringBuilder buf = new StringBuilder();
			for (byte b : pl) {
				int bt = b & 0xFF;
				String hs = Integer.toHexString(bt);
				// A byte below 0x10 yields a single hex digit, so a zero is prepended; 0x0a
				// becomes "0a".
				if (hs.length() == 1) {
					buf.append("0").append(hs);
				} else {
					buf.append(hs);
				}
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Hashes byteArr followed by ClientCode's default-charset bytes; an empty byteArr returns ""
	 * even when ClientCode is not empty.
	 */
	public static String getMD5Byte(byte[]byteArr,String ClientCode) {
		byte[] bt = mergeBytes(byteArr,ClientCode.getBytes());
		if (byteArr.length == 0) {
			return "";
		}
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] pl = md5.digest(bt);
			StringBuilder buf = new StringBuilder();
			for (byte b : pl) {
				int bt_1 = b & 0xFF;
				String hs = Integer.toHexString(bt_1);
				if (hs.length() == 1) {
					buf.append("0").append(hs);
				} else {
					buf.append(hs);
				}
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * SHA1加密
	 */

	public static String getSHA1(String info) {
		// Returns 40 lowercase hex characters; when SHA1 is unavailable it returns null, not the
		// empty string the MD5 methods use.
		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("SHA1");
            digest.update(info.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < messageDigest.length; i++) {
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			DLog.e(e);
		}
		return null;
	}

	/**
	 * UUID
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Returns a new array holding bt1's bytes followed by bt2's; neither input is altered.
	 */
	public static byte[] mergeBytes(byte[] bt1,byte[] bt2){
		byte[] bt3 = new byte[bt1.length+bt2.length];
		System.arraycopy(bt1, 0, bt3, 0, bt1.length);
		System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
		return bt3;
	}
	
	//一般情况下处理的是二进制数据或者字符串，下面代码展示如果处理二进制数据的异或加密
	public static byte[] simple_xor(byte[] data, String key) {
		// XORs data in place with the key repeated cyclically and returns the same array, so the
		// caller's buffer is overwritten. Running it twice with the same key restores the original
		// bytes.
		byte[] keyBit = key.getBytes();
		int i = 0, j = 0; //i用于标识密文的位置，j用户标识密钥的位置 
		while(i < data.length) { 
			data[i] ^= keyBit[j];
			i++; 
			j++; 
			if (j == keyBit.length) { 
				j = 0; //keyBit已经遍历完一遍，将j置0，从头再来 
				} 
			}
		return data;
		}
	
	/**
	 * Works on UTF-16 chars rather than bytes and cycles the key with j = (j + 1) % lenKey. For 5
	 * data chars and a 2-char key, the key indexes used are 0,1,0,1,0.
	 */
	public static String simple_xora(String data, String key) throws UnsupportedEncodingException {
		StringBuffer sb = new StringBuffer("");
		int lenData = data.length();
		int lenKey = key.length();
		int j = 0;
		int temp;
		for (int i = 0; i < lenData; i++) {
		temp = (int) data.charAt(i) ^ (int) key.charAt(j); // 将data和key中的字符转换为int型后，
		// 进行异或加密的到新的字符
		j = (j + 1) % lenKey; // 加密时循环使用密钥key
		sb.append((char) temp);
		}

		return new String(sb.toString());
	}
	
	/**
	 * XORs the shorter string's bytes into the prefix of the longer one, copies the longer one's
	 * remaining bytes unchanged, then decodes with the default charset. For example, "ab" with "a"
	 * gives a zero byte followed by 'b'. When both have equal length, first is treated as the
	 * longer one.
	 */
	public static String twoStringXor(String first,String second){
        byte[] byte2 = first.getBytes(); 
        byte[] byte1 = second.getBytes();
        byte[] temp1;
        byte[] temp2;
        if(byte2.length<byte1.length){
           temp1 = byte1;
           temp2 = byte2;
        }else{
           temp1 = byte2;
           temp2 = byte1;
        }
        byte[] xor = new byte[temp1.length];
        int i;
        for(i = 0;i<temp2.length;i++){
           xor[i] = (byte) (temp2[i] ^ temp1[i]);
        }
        for(int j = i;j<temp1.length;j++){
           xor[j] = temp1[j];
        }
        String xorStr = new String(xor);
        return xorStr;
    }
}
