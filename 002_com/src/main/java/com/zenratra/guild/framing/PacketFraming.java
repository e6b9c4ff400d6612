/*
 * Adds and strips a two-byte length header on byte arrays. wrapFrame writes the body length at
 * offset 0 and the body after it, and unwrapFrame reads that header back and returns exactly that
 * many following bytes.
 */
package com.zenratra.guild.framing;

import com.zenratra.guild.codec.ShortBytes;

public class PacketFraming {
	public static String serverHost = "game-server.example";

	/**
	 * 拆包 - 读取2字节长度包头，得到body
	 */
	public static byte[] unwrapFrame(byte[] body) {
		if (body == null || body.length < 2) {
			throw new IllegalArgumentException("frame too short");
		}
		int length = ShortBytes.readShort(body, 0);
		// A negative length, or one longer than the bytes after the header, is rejected; extra
		// trailing bytes are ignored, so a 6-byte input whose header reads 3 yields bytes 2 to 4.
		if (length < 0 || length > body.length - 2) {
			throw new IllegalArgumentException("invalid frame length: " + length);
		}
		byte[] result = new byte[length];
		System.arraycopy(body, 2, result, 0, length);
		return result;
	}

	/**
	 * 封包 - 加上2字节长度包头（body长度）
	 */
	public static byte[] wrapFrame(byte[] body) {
		byte[] result = new byte[body.length + 2];
		short length = (short) body.length;
		ShortBytes.writeShort(length, result, 0);
		System.arraycopy(body, 0, result, 2, body.length);
		return result;
	}
}
