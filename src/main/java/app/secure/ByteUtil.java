/*
 * Static byte helpers with no shared state: a null-tolerant array comparison, big-endian short
 * conversion in both directions, two checksums and an in-place fill. readShort and shortToBytes
 * both use ByteBuffer's default big-endian order, so readShort(shortToBytes(x), 0) returns x.
 */
package app.secure;

import java.nio.ByteBuffer;

public class ByteUtil {
    public static boolean bytesEqual(byte[] array1, byte[] array2) {
        // The same reference, including two nulls, counts as equal before any null check.
        if (array1 == array2)
            return true;
        if (array1 == null || array2 == null)
            return false;
        if (array1.length != array2.length)
            return false;
        for (int i = 0; i < array1.length; i++) {
            if (array1[i] != array2[i])
                return false;
        }
        return true;
    }

	public static short readShort(byte[] data, int offset) {
		if (offset < 0)
			throw new IllegalArgumentException("INVALID OFFSET");
		if (data == null || (data.length < offset + 2))
			throw new IllegalArgumentException("TOO LESS DATA");
		// Copies from offset to the end, but getShort reads only the first two bytes; {0x01, 0x02}
		// at offset 0 gives 0x0102 = 258.
		byte[] temp = new byte[data.length - offset];
		System.arraycopy(data, offset, temp, 0, temp.length);
		return ByteBuffer.wrap(temp).getShort();
	}

	public static byte[] shortToBytes(short val) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(2);
		byteBuffer.putShort(val);
		return byteBuffer.array();
	}

    // Byte-wise reflected CRC-CCITT update, initial value 0xFFFF, no final XOR
    public static short crc16(byte[] data) {
		char crc = 0xFFFF;
		for(byte b : data) {
            char low = (char) ((crc ^ (b & 0xFF)) & 0xFF);
            char tmp = (char) ((low ^ (low << 4)) & 0xFF);
            crc = (char) (((tmp << 8) ^ (tmp << 3) ^ (tmp >> 4)) ^ (crc >> 8));
        }
        // For an empty array the loop never runs and the result is (short) 0xFFFF, that is -1.
        return (short) crc;
    }

    // Reflected CRC-8 with polynomial 0x8C, initial value 0
    public static byte crc8(byte[] data) {
        char crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++)
                crc = (char) ((crc >> 1) ^ ((crc & 0x01) != 0 ? 0x8c : 0));
        }
        // An empty array gives 0.
        return (byte) crc;
    }

    public static void fill(byte[] data, byte val) {
        if (data == null)
            return;
        for (int i = 0; i < data.length; i++) data[i] = val;
    }

}
