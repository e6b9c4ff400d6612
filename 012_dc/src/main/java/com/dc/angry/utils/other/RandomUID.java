/*
 * Holds a 128-bit value as two longs packed from a byte array, and prints it as lowercase hex in
 * 8-4-4-4-12 groups, the layout of a standard UUID string.
 */
package com.dc.angry.utils.other;

import java.security.SecureRandom;

public class RandomUID  {

	private final long mostSigBits;
	private final long leastSigBits;

	/*
	 * Random number generator, in a holder class to defer initialization until needed.
	 */
	public static class Holder {
		public static final SecureRandom numberGenerator = new SecureRandom();
	}
	
	/**
	 * Bytes 0–7 go big-endian into the high long and bytes 8–15 into the low one; bytes past 16
	 * are ignored, and a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public RandomUID(byte[] data) {
		long msb = 0;
		long lsb = 0;
		for (int i=0; i<8; i++)
			msb = (msb << 8) | (data[i] & 0xff);
		for (int i=8; i<16; i++)
			lsb = (lsb << 8) | (data[i] & 0xff);
		this.mostSigBits = msb;
		this.leastSigBits = lsb;
	}

	/**
	 * A leading 1 bit forces zero padding: for val 0xA and 4 digits, hi is 0x10000, the hex of
	 * 0x1000A is "1000a", and dropping the first character gives "000a".
	 */
	private static String digits(long val, int digits) {
		long hi = 1L << (digits * 4);
		return Long.toHexString(hi | (val & (hi - 1))).substring(1);
	}

	@Override
	public String toString() {
		return (digits(mostSigBits >> 32, 8) + "-" +
				digits(mostSigBits >> 16, 4) + "-" +
				digits(mostSigBits, 4) + "-" +
				digits(leastSigBits >> 48, 4) + "-" +
				digits(leastSigBits, 12));
	}

}
