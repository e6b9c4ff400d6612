/*
 * Gzip helpers in which only inputs longer than 1024 bytes or characters get compressed, while
 * smaller ones pass through untouched. hasGzip applies that same size rule without looking at
 * content. isGzip checks the two-byte gzip header so that unCompress can tell compressed data from
 * plain UTF-8 text.
 */
package com.zenratra.friend.tools;

import com.zenratra.utils.DLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIP {

	public static String compresStr(String str) throws IOException {
		if (str==null){
			return null;
		}
		int length = str.length();
		// Length is counted in chars, not encoded bytes; a string of 1024 chars or fewer is
		// returned as given.
		if (length > 1024){
			if (DLog.isDebug()){
				DLog.d("[YiFans_GZIP] do gzip compress, length = "+ length +"; \nstr = "+ str);
			}
		}else{
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip=new GZIPOutputStream(out);
		gzip.write(str.getBytes("utf-8"));
		gzip.close();
		return out.toString("ISO-8859-1");
	}
	
	/**
	 * 对数据 进行gzip压缩
	 */
	public static byte[] compress(byte[] bytes) throws IOException {
		if (bytes==null){
			return null;
		}
		int length = bytes.length;
		// A 1024-byte input comes back as the very same array; a 1025-byte input is compressed
		// into a new one.
		if (length> 1024){
			if (DLog.isDebug()){
				DLog.d("[YiFans_GZIP] do gzip compress, length = "+ length +"; \nstr = "+ bytes);
			}
		}else{
			return bytes;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip=new GZIPOutputStream(out);
		gzip.write(bytes);
		// close() finishes the deflater and writes the gzip trailer, so it has to happen before
		// toByteArray reads the buffer.
		gzip.close();
		return out.toByteArray();
	}
	
	/**
	 * 检测是否 解析gzip 压缩
	 */
	public static boolean hasGzip(byte[] bytes){
		if (bytes==null){
			return false;
		}
		int length = bytes.length;
		// Only size decides the result: a 2000-byte plain payload still returns true.
		if (length > 1024){
			if (DLog.isDebug()){
				DLog.d("[YiFans_GZIP] do gzip, length = "+ length +"; ");
			}
		}else{
			return false;
        }
		return true;
	}

	/**
	 * 判断是不是gzip 压缩
	 */
	public static boolean isGzip(byte[] bytes){
		if (bytes==null || bytes.length<2){
			return false;
		}
		// Reads the first two bytes big-endian; a negative first byte sign-extends, so the head
		// can never match.
		int head=bytes[0]<<8|(bytes[1]&0x00FF);
		if (head==0x1F8B){
			return true;
		}
		return false;
	}
	/**
	 * 解压缩
	 */
	public static String unCompress(byte[] bytes) throws IOException {
		if (bytes == null) {
			return null;
		}

		if (!isGzip(bytes)) {
			return new String(bytes, "utf-8");
		}

		if (DLog.isDebug()){
			DLog.d("[YiFans_GZIP] bytes is gzip bytes, do unCompress");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		GZIPInputStream ungzip = new GZIPInputStream(in);
		try {
			byte[] buffer = new byte[1024];
			int n;
			// read returns -1 at end of stream, which ends the loop; each chunk is at most 1024 bytes.
			while ((n = ungzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			ungzip.close();
		}
		return out.toString("utf-8");
	}

}
