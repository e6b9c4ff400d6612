package com.zenratra.guild.codec;

/** A short in two bytes, high byte first, as the chat frames carry their length. */
public class ShortBytes {
    public static int readShort(byte[] bytes, int offset) {
        return (short) (((bytes[offset] & 0xff) << 8) | (bytes[offset + 1] & 0xff));
    }

    public static void writeShort(short value, byte[] bytes, int offset) {
        bytes[offset] = (byte) (value >> 8);
        bytes[offset + 1] = (byte) value;
    }
}
