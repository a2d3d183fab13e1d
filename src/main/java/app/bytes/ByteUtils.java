/*
 * Static helpers for binary encodings: CRC checksums, joining, copying and slicing arrays,
 * big-endian integer reads and writes, and a date parser that tries two patterns. Failures are
 * reported as EncodingException.
 */
package app.bytes;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import csr.error.EncodingException;

public class ByteUtils {

    /**
     * Byte-wise CRC-16 that starts from 0xFFFF and applies no final inversion. Char arithmetic
     * keeps each step within 16 bits, and an empty array returns 65535.
     */
    public static int crc16(byte bytes[]) {
        char crc = 0xFFFF;
	    for (byte aByte : bytes) {
	        char rhs = (char) ((aByte & 0xFF) ^ crc);
	        rhs = (char) (rhs & 0x00FF);
	        rhs = (char) (rhs ^ (rhs << 4));
	        rhs = (char) (rhs & 0x00FF);
	        crc = (char) ((crc >> 8) ^ (rhs << 8) ^ (rhs << 3) ^ (rhs >> 4));
        }
	    return crc;
    }

    /**
     * Bitwise CRC-8 with the reflected polynomial 0x8C, starting at 0 and shifting right once per
     * bit; an empty array returns 0.
     */
    public static int crc8(byte bytes[]) {
	char crc8 = 0;
	for (byte aByte : bytes) {
	    crc8 ^= aByte & 0xFF;
	    for (int j = 0; j < 8; j++) {
		crc8 = (char) ((crc8 >> 1) ^ ((crc8 & 0x1) != 0 ? 0x8C : 0));
	    }
	}
	return crc8;
    }
    
    public static byte[] concat(byte[] bytes, byte[] data) {
	int i = bytes.length;
	int j = data.length;
	byte[] res = new byte[i + j];
	System.arraycopy(bytes, 0, res, 0, i);
	System.arraycopy(data, 0, res, i, j);
	return res;
    }
    
    /**
     * Copies as much of src as fits after offset and returns the count, so 5 source bytes into an
     * 8-byte dest at offset 6 copy only 2.
     */
    public static int copyInto(byte[] src, byte[] dest, int offset) {
	int
	    src_len = src.length,
	    dest_capacity = dest.length - offset,
        n_bytes_to_copy = (src_len <= dest_capacity)? src_len : dest_capacity;
	System.arraycopy(src, 0, dest, offset, n_bytes_to_copy);
	return n_bytes_to_copy;
    }

    /**
     * Reads the bytes as a big-endian two's-complement number and keeps the low 32 bits: {0xFF}
     * gives -1, and {0x01, 0x00} gives 256.
     */
    public static int toInt(byte[] bytes) {
	return new BigInteger(bytes).intValue();
    }

    public static int readUnsignedShort(byte[] bytes) {
        return (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
    }

    public static int readUnsignedShortAt(byte[] bytes, int index) {
        byte[] byteRef = new byte[]{'\0', '\0'};
        System.arraycopy(bytes, index, byteRef, 0, 2);
        return readUnsignedShort(byteRef);
    }

    /**
     * Writes the low byte first, then reverses into big-endian order: 258 with sz 2 yields {0x01,
     * 0x02}. Any value left over after sz bytes throws.
     */
    public static byte[] longToBytes(long num, int sz) throws EncodingException {
        byte[] bytes = new byte[sz];
    	for (int i = 0; i < sz; i++) {
    	    bytes[i] = 0;
        }
	    for (int i = 0; i < sz; i++) {
	        bytes[i] = (byte) (num % 256);
	        num /= 256;
        }
        if (num != 0) {
            throw new EncodingException("The requested number can't be encoded in the specified number of bytes.");
        }
        reverse(bytes);
        return bytes;
    }

    public static void reverse(byte[] bytes) {
	if (bytes.length == 1) { return; }
	for (int i = 0; i < bytes.length / 2; i++) {
	    byte temp = bytes[i];
	    bytes[i] = bytes[bytes.length - 1 - i];
	    bytes[bytes.length - 1 - i] = temp;
	}
    }

    public static Date parseDate(String input) throws EncodingException {
	if (input.length() == 0) { return null; }
	else {
	    Date date;
	    DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	    DateFormat time_formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	    // The date-time pattern is tried first because the date-only pattern would also accept a
	    // string with a time and ignore the rest.
	    try {
		date = time_formatter.parse(input);
	    } catch (ParseException e) {
		try {
		    date = formatter.parse(input);
		}
		catch (ParseException ee) {
		    throw new EncodingException("Error in parsing date.");
		}
	    }
	    return date;
	}
    }

    public static byte[] subBytes(byte[] bytes, int start, int len) throws EncodingException {
        byte[] result = new byte[len];
	    // For example, a 10-byte array with start 8 and len 4 has only 2 bytes left, so it throws.
	    if (bytes.length - start < len) {
	        throw new EncodingException("Cannot generate substring of deisred length");
        }
        System.arraycopy(bytes, start, result, 0, len);
        return result;
    }
    
}
